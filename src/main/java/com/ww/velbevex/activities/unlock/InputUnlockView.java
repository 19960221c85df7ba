/*
 * Holds the views of the manual-entry screen and reacts to typing in the code field. Every edit
 * first switches the field to 32 sp bold text. afterTextChanged then enables the confirm button
 * only for lengths 6 or 9, shows the delete icon while anything is typed, and restores 15 sp
 * normal text once the field is empty.
 */
package com.ww.velbevex.activities.unlock;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.widget.TitleView;

public class InputUnlockView extends BaseViewModule implements TextWatcher {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.iv_toggle_flashlight)
    ImageView mIvToggleFlashlight;
    @BindView(R.id.et_inputBikeSnNumber)
    EditText mEtInputBikeSnNumber;
    @BindView(R.id.btn_confirmInput)
    Button mBtnConfirm;
    @BindView(R.id.iv_deleteInputBikeSnNumber)
    ImageView mIvDelete;
    @BindView(R.id.hint_message_tv)
    TextView mHintMessage;


    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // The code field must already be bound when this runs, since the watcher is attached to it
        // directly.
        mEtInputBikeSnNumber.addTextChangedListener(this);
    }

    public void clearInput() {
        mEtInputBikeSnNumber.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit, including deletions. The empty case is undone afterwards in
        // afterTextChanged.
        mEtInputBikeSnNumber.setTextSize(32);
        mEtInputBikeSnNumber.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, 5 characters leaves the button disabled, 6 enables it, 7 or 8 disable it
        // again and 9 enables it.
        if (editable.length() == 9 || editable.length() == 6) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }

        if (editable.length() > 0) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            // This runs after beforeTextChanged. Clearing the field, as clearInput does, therefore
            // ends at 15 sp normal text rather than the 32 sp bold set a moment earlier.
            mIvDelete.setVisibility(View.GONE);
            mEtInputBikeSnNumber.setTextSize(15);
            mEtInputBikeSnNumber.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}

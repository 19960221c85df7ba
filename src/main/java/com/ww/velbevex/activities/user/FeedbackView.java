/*
 * The feedback form: a title bar, a text field, a character counter and a submit button. A watcher
 * added on attach updates the counter after each edit and enables submit only while the field is
 * non-empty. FeedbackActivity reads the text through getFeedbackIdea.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.widget.TitleView;

import java.util.Locale;

public class FeedbackView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.et_idea)
    EditText etIdea;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        etIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length over 100, for example 12 characters gives "12/100"; the
                // 100 here is only displayed and nothing in this class enforces it. Locale.CHINA
                // fixes how the digits are formatted.
                tvNum.setText(String.format(Locale.CHINA,"%d/%d",etIdea.getText().length(),100));
                // A length of 0 disables submit, and any other length enables it.
                if(etIdea.getText().length() > 0){
                    btnSubmit.setEnabled(true);
                }else{
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    /**
     * The value FeedbackActivity checks for emptiness and sends.
     */
    public String getFeedbackIdea(){
        return getStrText(etIdea);
    }
}

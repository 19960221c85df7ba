/*
 * Form view for the appeal screen, holding the name field, the ID number field, two ID card photo
 * slots and the submit button. Each change to the name or ID field reruns updateSubmitState, and
 * so does each photo path the activity sets, so the button follows the current inputs. Getters
 * hand the activity the values it submits, with spaces removed from the ID number.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class IdCardAuthAppealView extends BaseViewModule {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_id_card)
    IdCardEditText etIdCard;

    @BindView(R.id.iv_id_card_1)
    ImageView ivIdCard1;

    @BindView(R.id.fl_id_card_pic_1)
    View flIdCardPic1;

    @BindView(R.id.iv_id_card_2)
    ImageView ivIdCard2;

    @BindView(R.id.fl_id_card_pic_2)
    View flIdCardPic2;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Empty until the activity delivers a picked path, and an empty path keeps submit disabled.
     */
    String idCardImgPath1 = "";
    String idCardImgPath2 = "";

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        };

        TextViewHelper.setHintText(etName, getResources().getString(R.string.activity_id_card_auth_appeal_1),
                getResources().getDimensionPixelSize(R.dimen.t3_text_size));

        TextViewHelper.setHintText(etIdCard, getResources().getString(R.string.activity_id_card_auth_appeal_2),
                getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
        // The ID field reports changes through its own callback rather than a TextWatcher, but it
        // leads to the same state update.
        etIdCard.setTextChangedListener(new IdCardEditText.TextChangedCallback() {
            @Override
            public void callBack() {
                updateSubmitState();
            }
        });

        etName.addTextChangedListener(watcher);
    }

    private void updateSubmitState() {
        // Enabled only when the name is non-empty, the space-free ID is exactly 18 characters and
        // both image paths are set. For example, a 17-character ID with both photos picked still
        // leaves the button disabled.
        if (TextUtils.isEmpty(getName())
                || TextUtils.isEmpty(getIdCard())
                || getIdCard().length() != 18
                || TextUtils.isEmpty(getIdCardImgPath1())
                || TextUtils.isEmpty(getIdCardImgPath2())) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    public String getName() {
        return getStrText(etName);
    }

    public String getIdCard() {
        // Strips spaces, so a value shown as "1234 5678" comes back as "12345678" and the length
        // check counts only non-space characters.
        return getStrText(etIdCard).replace(" ", "");
    }

    public String getIdCardImgPath1() {
        return idCardImgPath1;
    }

    public String getIdCardImgPath2() {
        return idCardImgPath2;
    }

    public void showIdCardImgPath1(final String idCardImgPath1) {
        // The path is stored before updateSubmitState runs so that the new photo counts toward
        // enabling submit.
        ivIdCard1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.idCardImgPath1 = idCardImgPath1;
        GlideManager.loadImg(idCardImgPath1, ivIdCard1);
        updateSubmitState();
    }

    public void showIdCardImgPath2(final String idCardImgPath2) {
        ivIdCard2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.idCardImgPath2 = idCardImgPath2;
        GlideManager.loadImg(idCardImgPath2, ivIdCard2);
        updateSubmitState();
    }
}

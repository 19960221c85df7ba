/*
 * Form for the real-name authentication step. It collects a name and ID number, plus a group card
 * number and group card photo for users whose group type is not "0". Text changes in any field and
 * each new group card image rerun check(), which enables submit only when the required inputs are
 * present. The caller passes the chosen group to init, which shows or hides the group section and
 * prefills and locks name and ID from an existing record. The caller also passes each picked image
 * path to showGroupCardIv.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserGroup;
import com.ww.velbevex.bean.user.UserRealNameAuthBean;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class IdCardAuthView extends BaseViewModule {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_id_card)
    IdCardEditText etIdCard;

    @BindView(R.id.group_card_number)
    EditText etGroupCardNumber;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.hint_message)
    TextView hintMessage;

    @BindView(R.id.step_view)
    IdCardStepLayout stepView;

    @BindView(R.id.user_group_name_tv)
    TextView userGroupName;

    @BindView(R.id.choose_group_tv)
    TextView tvChooseGroup;

    @BindView(R.id.user_group_layout)
    View userGroupLayout;

    @BindView(R.id.iv_user_group_card_iv)
    ImageView userGroupCardIv;


    /**
     * A null group, or a group of type "0", means the group section is not required; init and
     * check() both apply this rule.
     */
    UserGroup userGroup;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);

        // One watcher is shared by the name and group number fields, since both only need check()
        // to run.
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                check();
            }
        };
        etName.addTextChangedListener(watcher);
        etGroupCardNumber.addTextChangedListener(watcher);
        etIdCard.setTextChangedListener(new IdCardEditText.TextChangedCallback() {
            @Override
            public void callBack() {
                check();
            }
        });
        // Starts disabled because no watcher has fired yet.
        btnSubmit.setEnabled(false);
        stepView.setStep(IdCardStepLayout.STEP_IDENTIFY);
        TextViewHelper.setHintText(etName, getResources().getString(R.string.str_id_card_auth_et_hint_name),
                getResources().getDimensionPixelSize(R.dimen.t3_text_size));
        TextViewHelper.setHintText(etIdCard, getResources().getString(R.string.str_id_card_auth_et_hint_id_card),
                getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
        TextViewHelper.setHintText(etGroupCardNumber, getResources().getString(R.string.str_group_card_hint),
                getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
        // The choose-group text is wrapped in underline markup and parsed with Html.fromHtml so
        // that it renders underlined.
        tvChooseGroup.setText(Html.fromHtml(
                "<u>"
                        + getResources().getString(R.string.str_group_verify_choose_hint)
                        + "</u>"));
        // Places the warning icon alongside the hint message text.
        TextViewHelper.setImage2Text(
                rootView.getContext(),
                hintMessage,
                R.drawable.icon_warning,
                getResources().getString(R.string.str_id_card_hint_message),
                0,
                1
        );
    }

    public void check() {
        // Example: with a name and an 18-character ID, a group type other than "0" and a typed
        // group number, this stays false until showGroupCardIv stores an image path.
        boolean valid = true;
        String name = getStrText(etName);
        String idCard = getIdCard();
        String groupNumber = getGroupCardNumber();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(idCard)
                || idCard.length() != 18) {
            valid = false;
        }
        // Group inputs count only when a group of a type other than "0" is set; otherwise they are
        // ignored even if empty.
        if (userGroup != null
                && !"0".equals(userGroup.getUserGroupType())) {
            if (TextUtils.isEmpty(groupNumber)
                    || TextUtils.isEmpty(groupCardImagePath)) {
                valid = false;
            }
        }
        btnSubmit.setEnabled(valid);
    }

    /**
     * Empty until showGroupCardIv stores a path, and check() treats an empty path as missing.
     */
    String groupCardImagePath = "";

    public void init(UserGroup userGroup) {
        this.userGroup = userGroup;
        if (userGroup != null && !"0".equals(userGroup.getUserGroupType())) {
            userGroupName.setText(userGroup.getUserGroupName());
            userGroupLayout.setVisibility(View.VISIBLE);
        } else {
            userGroupLayout.setVisibility(View.GONE);
        }
        // Reads the stored user through BaseApplication, so a user bean with its obj must already
        // be loaded when init runs.
        UserRealNameAuthBean userRealNameAuthBean = BaseApplication.getInstance().getUserBean().getObj().getRealname_auth();
        // Name and number are copied in and their fields disabled only when both exist. Setting
        // the name fires its watcher, so check() runs with the prefilled values.
        if (null != userRealNameAuthBean
                && !TextUtils.isEmpty(userRealNameAuthBean.getName())
                && !TextUtils.isEmpty(userRealNameAuthBean.getNumber())) {
            etName.setText(userRealNameAuthBean.getName());
            etName.setEnabled(false);
            etIdCard.setText(userRealNameAuthBean.getNumber());
            etIdCard.setEnabled(false);
        }
    }

    public String getName() {
        return getStrText(etName);
    }

    public String getIdCard() {
        // Strips spaces, so the 18-character test in check() counts only non-space characters.
        return getStrText(etIdCard).replace(" ", "");
    }

    public String getGroupCardNumber() {
        return getStrText(etGroupCardNumber);
    }

    public String getGroupCardImagePath() {
        return groupCardImagePath;
    }

    public void showGroupCardIv(String path) {
        // The path is stored before check() runs so that the new image is counted.
        groupCardImagePath = path;
        userGroupCardIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideManager.loadImg(groupCardImagePath, userGroupCardIv);
        check();
    }


}

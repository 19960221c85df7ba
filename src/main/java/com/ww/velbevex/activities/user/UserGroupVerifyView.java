/*
 * Fills the group verification screen from the application's current user as soon as the view is
 * attached. Nothing is filled when there is no user, no user info, or a group type of "0".
 * Otherwise the check status decides the status icon, the message, and whether the verify-again
 * link and cancel button are shown. The group name and serial number are then set in every filled
 * case.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.SchoolEnterpriseAuthBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.widget.TitleView;

public class UserGroupVerifyView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.hint_iv)
    ImageView hintIv;
    @BindView(R.id.hint_message_tv)
    TextView hintMessageTv;
    @BindView(R.id.verify_again_tv)
    TextView verifyAgainTv;
    @BindView(R.id.tv_group_name)
    TextView groupNameTv;
    @BindView(R.id.tv_group_card_number_tv)
    TextView groupCardNumberTv;
    @BindView(R.id.btn_cancel)
    Button cancelBtn;

    @Override
    public void onAttachView(@NonNull View mRootView) {
        super.onAttachView(mRootView);
        updateVerifyStatus();
    }

    /**
     * The early return leaves every view exactly as the layout defines it.
     */
    private void updateVerifyStatus() {
        if (BaseApplication.getInstance().getUserBean() == null
                || BaseApplication.getInstance().getUserBean().getObj() == null
                || "0".equals(BaseApplication.getInstance().getUserBean().getObj().getUserGroupType())) {
            return;
        }
        SchoolEnterpriseAuthBean authBean = BaseApplication.getInstance().getUserBean().getObj().getSchoolEnterpriseAuth();
        GlideManager.loadImg(authBean.getLogo(), logoIv, R.drawable.xiaoqi_img_default);
        //认证被拒绝或已过期
        if (SchoolEnterpriseAuthBean.CHECK_STATUS_FAIL.equals(authBean.getGroupApplyCheckStatus()) || SchoolEnterpriseAuthBean.CHECK_STATUS_OVERDUE.equals(authBean.getGroupApplyCheckStatus())) {
            hintIv.setImageResource(R.drawable.icon_warning);
            // A failed check shows the refusal cause from the server, while an expired one shows a
            // fixed overdue text. Either way, the reason fills the placeholder in
            // str_group_fail_message.
            String reason = SchoolEnterpriseAuthBean.CHECK_STATUS_FAIL.equals(authBean.getGroupApplyCheckStatus()) ? authBean.getRefusalCause()
                    : getResources().getString(R.string.str_group_status_overdue);
            hintMessageTv.setText(getResources().getString(R.string.str_group_fail_message, reason));
            verifyAgainTv.setVisibility(View.VISIBLE);
            // The link text is underlined through an HTML u tag, and a plain ">" is appended after
            // it.
            verifyAgainTv.setText(Html.fromHtml("<u>" + getResources().getString(R.string.str_verify_again) + "</u>"));
            verifyAgainTv.append(">");
            cancelBtn.setVisibility(View.VISIBLE);
        } else if (SchoolEnterpriseAuthBean.CHECK_STATUS_VERIFYING.equals(authBean.getGroupApplyCheckStatus())) {//待审核
            hintIv.setImageResource(R.drawable.xiaoqi_icon_daishenhe);
            hintMessageTv.setText(R.string.str_verifying);
            verifyAgainTv.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        } else if (SchoolEnterpriseAuthBean.CHECK_STATUS_SUCCESS.equals(authBean.getGroupApplyCheckStatus())) {//已认证
            hintIv.setImageResource(R.drawable.xiaoqi_icon_renzheng);
            hintMessageTv.setText(R.string.str_person_id_card_auth_ed);
            verifyAgainTv.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
        // A status that matches none of the branches still updates these two fields and leaves the
        // icon, message and buttons unchanged.
        groupNameTv.setText(authBean.getUserGroupName());
        groupCardNumberTv.setText(authBean.getSerialNumber());
    }

}

/*
 * Fills a personal-info screen from a UserInfoBean: avatar, masked mobile number, credit score,
 * real-name status, and user-group name and status. onAttachView must run before setAvatarPath,
 * because it creates the UserInfoCacheBean that setAvatarPath writes the picked file into.
 * showUserInfo is the main entry point: it hands avatar loading to showAvatar and the group-status
 * wording to getGroupStatusText.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.SchoolEnterpriseAuthBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserInfoCacheBean;
import com.ww.velbevex.bean.user.UserRealNameAuthBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.widget.TitleView;

import java.io.File;

public class PersonCenterInfoView extends BaseViewModule {

    @BindView(R.id.tv_credit)
    TextView tvCreditPoint;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_id_card_auth)
    TextView tvIdCard;
    @BindView(R.id.user_group_name_tv)
    TextView userGroupName;
    @BindView(R.id.user_group_status_tv)
    TextView userGroupStatus;

    /**
     * Created in onAttachView with its id card set to null, and holds the locally picked avatar
     * file.
     */
    UserInfoCacheBean userInfoCache;
    /**
     * True when the last showUserInfo call saw a non-null, non-empty real-name record. It does not
     * depend on the status string that drives tvIdCard.
     */
    boolean realNameAuthed;

    @Override
    public void onAttachView(@NonNull View root) {
        super.onAttachView(root);
        userInfoCache = new UserInfoCacheBean();
        userInfoCache.setIdCard(null);
    }

    public void setAvatarPath(String filePath) {
        showAvatar("file://" + filePath);
        userInfoCache.setAvatar(new File(filePath));
    }

    public void showAvatar(String url) {
        // R.drawable.ucenter_pic_head is the placeholder image for the given URL.
        GlideManager.loadImg(url, ivAvatar, R.drawable.ucenter_pic_head);
    }

    public void showUserInfo(UserInfoBean info) {
        showAvatar(info.getAvatar());
        tvPhoneNumber.setText(TextFormatter.transMobile(info.getMobile()));
        // The credit score is substituted into the R.string.str_credit format.
        tvCreditPoint.setText(getResources().getString(R.string.str_credit, info.getCredit_score()));

        String status = info.getRealname_auth_status();
        // Only the exact string "3" shows the authenticated text; null, empty or any other value
        // shows the not-authenticated text.
        if (TextUtils.equals("3", status)) {
            tvIdCard.setText(R.string.str_person_id_card_auth_ed);
        } else {
            tvIdCard.setText(R.string.str_person_id_card_auth_invalid);
        }
        UserRealNameAuthBean realNameAuth = info.getRealname_auth();
        realNameAuthed = realNameAuth != null && !realNameAuth.isEmpty();

        // Group type "0" gets the generic group title and a fixed no-status text. Any other value,
        // null included, shows the group name sent with the info.
        if (TextUtils.equals("0", info.getUserGroupType())) {
            userGroupName.setText(R.string.title_user_group);
            userGroupStatus.setText(R.string.str_person_center_user_group_status_null);
        } else {
            userGroupName.setText(info.getUserGroupTypeName());
            // Without a school/enterprise auth record, the status view keeps whatever text it had
            // before.
            if(info.getSchoolEnterpriseAuth()!=null){
                userGroupStatus.setText(getGroupStatusText(info.getSchoolEnterpriseAuth().getGroupApplyCheckStatus()));
            }
        }

    }

    /**
     * Compares the status against the four SchoolEnterpriseAuthBean constants in turn and returns
     * the matching string. A null or unmatched status yields an empty string, which clears the
     * view.
     */
    private String getGroupStatusText(String status) {
        String statusTxt = "";
        if (TextUtils.equals(SchoolEnterpriseAuthBean.CHECK_STATUS_SUCCESS, status)) {
            statusTxt = getResources().getString(R.string.str_person_center_user_group_status_success);
        } else if (TextUtils.equals(SchoolEnterpriseAuthBean.CHECK_STATUS_FAIL, status)) {
            statusTxt = getResources().getString(R.string.str_person_center_user_group_status_fail);
        } else if (TextUtils.equals(SchoolEnterpriseAuthBean.CHECK_STATUS_VERIFYING, status)) {
            statusTxt = getResources().getString(R.string.str_person_center_user_group_status_verifying);
        } else if (TextUtils.equals(SchoolEnterpriseAuthBean.CHECK_STATUS_OVERDUE, status)) {
            statusTxt = getResources().getString(R.string.str_person_center_user_group_status_overdue);
        }
        return statusTxt;
    }

}

/*
 * Shows and edits the user's profile: avatar, phone number, identity verification, user group and
 * credit. The stored user bean fills the view on attach and again on every resume. Picking an
 * avatar needs storage and camera permissions and goes through ImagePick. The chosen path is
 * written into the view module's cache and submitted at once. submitInfo sends that cache with
 * modifyInfo and stores the returned info in the saved user bean. A successful phone change, or a
 * posted event carrying the group-phone close action, closes this screen.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.ToastUtils;

import java.util.ArrayList;

import ww.com.core.exception.StorageSpaceException;
import ww.com.core.pick.ImagePick;

public class PersonCenterInfoActivity extends PresenterActivity<PersonCenterInfoView, UserInfoModel> implements ImagePick.OnImagePickListener {


    /**
     * Created in onAttach. onActivityResult forwards every request code except mobileRequestCode
     * to it, so it must exist before any result arrives.
     */
    ImagePick imagePick;
    /**
     * Request code for the phone-change screen. onActivityResult uses it to tell that result apart
     * from image-pick results.
     */
    private static final int mobileRequestCode = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.person_center_info_layout;
    }

    @Override
    public void onAttach(View decorView) {
        super.onAttach(decorView);
        imagePick = ImagePick.init(this, this);
        // Reads the stored user's info object, which must be non-null here.
        viewModule.showUserInfo(getUserBean().getObj());
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume so that edits saved to the user bean by screens opened from here show
        // up on return.
        viewModule.showUserInfo(getUserBean().getObj());
    }

    @OnClick({R.id.avatar_layout, R.id.phone_number_layout, R.id.id_card_layout, R.id.user_group_layout, R.id.credit_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout://拍照和相册
                // The album opens only after both permissions are granted. A denial only shows a
                // toast.
                PermissionChecker.checkPermission(this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        imagePick.startAlbumSingle(true);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast(getString(R.string.str_no_permission));
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            case R.id.phone_number_layout://跳转手机号更换界面
                Intent intent = new Intent(context, MobileMessageActivity.class);
                // Started for a result so that onActivityResult can close this screen once the
                // number has changed.
                startActivityForResult(intent, mobileRequestCode);
                break;
            case R.id.id_card_layout://实名认证
                // Verified users see their details. Everyone else starts verification with the
                // stored mobile number.
                if (viewModule.realNameAuthed) {
                    IdCardAuthDetailsActivity.start(PersonCenterInfoActivity.this);
                } else {
                    IdCardAuthActivity.start(PersonCenterInfoActivity.this, app.getUserBean().getObj().getMobile());
                }
                break;
            case R.id.user_group_layout://用户组
                if (isLogin()) {
                    // A user group type of "0" leads to choosing a group. Any other value,
                    // including null, opens the verify-message screen.
                    if ("0".equals(getUserBean().getObj().getUserGroupType())) {
                        ActivityNavigator.start(context, ChooseUserGroupActivity.class);
                    } else {
                        ActivityNavigator.start(context, UserGroupVerifyMessageActivity.class);
                    }
                } else {
                    LoginActivity.start(PersonCenterInfoActivity.this);
                }

                break;
            case R.id.credit_layout:
                if (isLogin()) {
                    MyCreditActivity.start(PersonCenterInfoActivity.this);
                } else {
                    LoginActivity.start(PersonCenterInfoActivity.this);
                }
                break;
        }
    }

    @Override
    public void onMultiPaths(ArrayList<String> paths) {

    }

    @Override
    public void onSinglePath(String path) {
        // Null or empty paths are ignored. A real path is stored in the view module and submitted
        // at once, so picking an avatar saves it without pressing submit.
        if (!TextUtils.isEmpty(path)) {
            viewModule.setAvatarPath(path);
            submitInfo();
        }
    }

    @Override
    public void onPostEvent(Bundle args) {
        super.onPostEvent(args);
        // Closes only for the group-phone close action; other events reach just the superclass.
        if ("ww.action.ACTION_CLOSE_GROUP_PHONE".equals(args.getString("action"))) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK closes this screen; a cancelled phone change leaves it open.
        if (requestCode == mobileRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //更换手机号成功,关闭当前界面
                finish();
            }
        } else {
            try {
                // All other request codes go to ImagePick. A storage-space failure is logged and
                // shown as a toast instead of ending the app.
                imagePick.onActivityResult(requestCode, resultCode, data);
            } catch (StorageSpaceException e) {
                e.printStackTrace();
                showToast(getString(R.string.toast_sdcard_exception));
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        submitInfo();
    }

    private void submitInfo() {
        // Sends the view module's cached edits. The request is dropped if the activity is
        // destroyed before it finishes.
        model.modifyInfo(viewModule.userInfoCache, bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<UserInfoBean>(this, true) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        showToast(getString(R.string.toast_person_center_info_modify_success));
                        // Replaces only the info object in the stored user bean and saves it, so
                        // later getUserBean() calls and onResume see the new data.
                        UserBean userBean = getUserBean();
                        userBean.setObj(userInfoBean);
                        saveUserBean(userBean);
                    }

                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ImagePick's image cache for this context once the activity is destroyed.
        ImagePick.clearImgCache(this);
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, PersonCenterInfoActivity.class);
        context.startActivity(intent);
    }
}

/*
 * The real-name identity check screen, which runs in one of two modes. It reads a mobile number
 * and an optional UserGroup from the intent and sets up an image picker. A group that is null or
 * has type "0" submits only name and ID number; any other group also sends the group id, the group
 * card number and a picked card image. Launching goes through the static start and
 * startActivityForResult methods, which refuse to open the screen without a mobile number. On
 * success the screen may open the VIP or deposit payment screen, then sets RESULT_OK and finishes.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserGroup;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import ww.com.core.exception.StorageSpaceException;
import ww.com.core.pick.ImagePick;

/**
 * 实名制认证
 */

public class IdCardAuthActivity extends PresenterActivity<IdCardAuthView, RealNameAuthPresenter> implements ImagePick.OnImagePickListener {

    /**
     * Created in onAttach and used both to open the album and to take results back in
     * onActivityResult.
     */
    private ImagePick imagePick;
    /**
     * Null when launched through start(Context, String); null is handled the same as type "0".
     */
    UserGroup userGroup;
    String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.id_card_auth_layout;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // An empty string is turned into null so that "no number" reaches the model in one form
        // only.
        mobile = getIntent().getStringExtra("mobile");
        userGroup = (UserGroup) getIntent().getSerializableExtra("userGroup");
        if (TextUtils.isEmpty(mobile)) {
            mobile = null;
        }
        imagePick = ImagePick.init(this, this);
        viewModule.init(userGroup);
        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // sends one request.
        RxView.clicks(viewModule.btnSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSubmit(viewModule.btnSubmit);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);

    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onMultiPaths(ArrayList<String> arrayList) {

    }

    @Override
    public void onSinglePath(final String path) {
        // The one picked image path is passed to the view, which both shows it and later returns
        // it for the group upload.
        viewModule.showGroupCardIv(path);
    }


    @OnClick(value = {R.id.iv_user_group_card_iv, R.id.choose_group_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_group_card_iv:
                // The album opens only after storage and camera permissions are granted; if they
                // are denied, a toast is shown and nothing opens.
                PermissionChecker.checkPermission(IdCardAuthActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The card photo is used as picked, with no crop step.
                        imagePick.setCrop(false);
                        imagePick.startAlbumSingle(true);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast(getString(R.string.str_no_permission));
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            case R.id.choose_group_tv:
                // This screen closes so the group picker replaces it instead of sitting under it.
                ActivityNavigator.start(activity, ChooseUserGroupActivity.class);
                finish();
                break;
        }
    }

    public void onSubmit(View view) {
        StatUtils.clickEvent(activity,"ButtonClicked","realNameIdentificationButtonClicked");
        // Example: a group with type "0" sent from ChooseUserGroupActivity, or no group at all,
        // goes the normal path; any other type goes the group path.
        if (userGroup == null || "0".equals(userGroup.getUserGroupType())) {
            submitNormalAuth();
        } else {
            submitGroupAuth();
        }
    }

    private void submitNormalAuth() {
        String name = viewModule.getName();
        String idCard = viewModule.getIdCard();
        model.authIdCardNormal(mobile, name, idCard, bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<ResponseBean>(this, true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        String msg = responseBean.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.str_id_card_auth_toast_auth_success);
                        }
                        showToast(msg);
                        //如果弹出vip 则弹出 vip 如果弹出押金 则弹出押金
                        if(getUserInfo().isShowVip()){
                            ChargeDepositActivity.start(activity,ChargeDepositActivity.TYPE_VIP);
                        }
                        else if (getUserInfo().isShowDeposit() && !getUserInfo().depositEnable()) {
                            ChargeDepositActivity.start(activity,ChargeDepositActivity.TYPE_DEPOSIT);
                        }
                        // RESULT_OK is what makes a waiting ChooseUserGroupActivity close as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                });


    }

    private void submitGroupAuth() {
        String name = viewModule.getName();
        String idCard = viewModule.getIdCard();
        // Sends the group id from the intent's UserGroup, with the card number and the picked card
        // image wrapped as a File, along with the name and ID number.
        model.authIdCardGroup(mobile, name, idCard, userGroup.getUserGroupId(), viewModule.getGroupCardNumber(),
                new File(viewModule.getGroupCardImagePath()), bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<ResponseBean>(this, true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        String msg = responseBean.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.str_id_card_auth_toast_auth_success);
                        }
                        showToast(msg);
                        // Group verification skips the VIP check and opens the deposit screen
                        // whenever deposit is not enabled.
                        if(!getUserBean().getObj().depositEnable()){
                            ChargeDepositActivity.start(activity,ChargeDepositActivity.TYPE_DEPOSIT);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are forwarded to the image picker; when storage space runs out, its
            // StorageSpaceException message is shown as a toast instead of crashing.
            imagePick.onActivityResult(requestCode, resultCode, data);
        } catch (StorageSpaceException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }

    }

    /**
     * Opens the screen with no group, which means normal verification. An empty mobile only shows
     * a toast and launches nothing.
     */
    public static final void start(Context context, @Nullable String mobile) {
        Intent intent = new Intent(context, IdCardAuthActivity.class);
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("mobile", mobile);
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context.getResources().getString(R.string.str_mobile_is_null));
        }
    }

    /**
     * With an empty mobile, buildIntent returns null, so nothing is started.
     */
    public static final void start(Context context, UserGroup userGroup, @Nullable String mobile) {
        Intent intent = buildIntent(context, userGroup, mobile);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, UserGroup userGroup, @Nullable String mobile) {
        Intent intent = buildIntent(activity, userGroup, mobile);
        if (intent != null) {
            // Request code 0; the caller's onActivityResult sees RESULT_OK after a successful
            // submission.
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Returns null and shows a toast when mobile is empty; otherwise the intent carries both
     * extras, and userGroup may itself be null.
     */
    @Nullable
    private static Intent buildIntent(Context context, UserGroup userGroup, @Nullable String mobile) {
        Intent intent = new Intent(context, IdCardAuthActivity.class);
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("mobile", mobile);
            intent.putExtra("userGroup", userGroup);
        } else {
            intent = null;
            ToastUtils.showToast(context.getResources().getString(R.string.str_mobile_is_null));
        }
        return intent;
    }


}

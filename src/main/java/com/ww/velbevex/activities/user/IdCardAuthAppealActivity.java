/*
 * Appeals a real-name authentication: the user enters a name and ID number and attaches two ID
 * card photos. Tapping either photo frame asks for storage and camera permission, remembers which
 * frame was tapped, and starts a single album pick with no crop. The picked path comes back
 * through onActivityResult into ImagePick, and onSinglePath routes it to the matching view setter.
 * Submit passes the view's name, ID number and both image paths to the presenter, and that request
 * is bound to the activity's DESTROY event.
 */
package com.ww.velbevex.activities.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ToastUtils;

import java.util.ArrayList;

import ww.com.core.exception.StorageSpaceException;
import ww.com.core.pick.ImagePick;

/**
 * 实名认证申诉
 */
public class IdCardAuthAppealActivity extends PresenterActivity<IdCardAuthAppealView, RealNameAuthPresenter>
        implements ImagePick.OnImagePickListener {

    /**
     * Frame whose tap started the current pick. It is set only after permission is granted and is
     * read when the path returns, so a result with no tapped frame is ignored.
     */
    private View clickedView;
    private ImagePick imagePick;

    @Override
    protected int getLayoutId() {
        return R.layout.id_card_auth_appeal_layout;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        // ImagePick gets this activity as both host and result listener, and the tap handler and
        // onActivityResult use the instance created here.
        imagePick = ImagePick.init(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    public void onMultiPaths(ArrayList<String> pathList) {

    }

    @Override
    public void onSinglePath(String path) {
        if (clickedView != null) {
            // Any other view id falls through, so the path is dropped.
            switch (clickedView.getId()) {
                case R.id.fl_id_card_pic_1:
                    viewModule.showIdCardImgPath1(path);
                    break;
                case R.id.fl_id_card_pic_2:
                    viewModule.showIdCardImgPath2(path);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A StorageSpaceException from the picker is logged and its message is shown as a toast
        // instead of propagating.
        try {
            imagePick.onActivityResult(requestCode, resultCode, data);
        } catch (StorageSpaceException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    @OnClick({R.id.fl_id_card_pic_1, R.id.fl_id_card_pic_2})
    public void onChooseIdCardImg(final View view) {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionChecker.checkPermission(this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                // Stored only inside onGranted, so a denied request leaves the previously tapped
                // frame in place.
                clickedView = view;
                imagePick.setCrop(false);
                imagePick.startAlbumSingle(true);
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(getString(R.string.str_no_permission));
            }
        }, permission);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // The view keeps submit disabled until name, an 18-character ID and both paths are set, so
        // this sends the form as it stands; on success it shows a toast and closes the screen.
        model.realnameAuthAppeal(viewModule.getName(), viewModule.getIdCard(),
                viewModule.getIdCardImgPath1(), viewModule.getIdCardImgPath2(),
                bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<UserBean>(this, true) {
                    @Override
                    public void onNext(UserBean userBean) {
                        showToast("提交成功");
                        finish();
                    }
                });
    }

    /**
     * Launches the appeal screen with no extras.
     */
    public static final void start(Context context) {
        context.startActivity(new Intent(context, IdCardAuthAppealActivity.class));
    }
}

/*
 * Presents a share panel over a background mask for a ShareResponse passed in the intent, and
 * shares it through the UMeng ShareAction to Weibo, WeChat or WeChat Moments, or copies it as a
 * link. Type 1 responses are shared or copied as plain text and type 2 as a web page from
 * target_url; other types close the panel. Every exit path, including back, background taps,
 * cancel and share callbacks, goes through onBackPressed, which plays the exit animation and only
 * then finishes. startForResult hides the link option, and a successful share returns RESULT_OK.
 */
package com.ww.velbevex.activities.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.bean.ShareResponse;
import com.ww.velbevex.listeners.AnimatorEndListener;
import com.ww.velbevex.utils.AnimatorHelper;
import com.ww.velbevex.utils.ToastUtils;

import ww.com.core.utils.NumberUtils;

public class WWShareActivity extends BaseActivity {

    @BindView(R.id.llay_share)
    LinearLayout llayShare;

    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.view_link)
    View viLink;

    /**
     * Read from the "ShareResponse" extra in initData; the activity finishes at once when it is
     * null.
     */
    ShareResponse shareResponse;

    private boolean showLink;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initData() {
        shareResponse = (ShareResponse) getIntent().getSerializableExtra("ShareResponse");

        if (shareResponse == null) {
            finish();
        } else {
            // The link option defaults to shown when the extra is absent; INVISIBLE keeps its slot
            // in the row.
            showLink = getIntent().getBooleanExtra("link", true);
            if (!showLink) {
                viLink.setVisibility(View.INVISIBLE);
            } else {
                viLink.setVisibility(View.VISIBLE);
            }
            enterWithAnimation();
        }
    }

    private void exitWithAnimation() {
        ValueAnimator animator = AnimatorHelper.getMaskExitAnimator(viewBg);

        // Finishing waits for the mask animation to end so the menu_out animation on the panel can
        // play alongside it.
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                WWShareActivity.this.finish();
            }
        });

        animator.start();

        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_out);
        llayShare.startAnimation(outAnimation);
    }

    private void enterWithAnimation() {
        AnimatorHelper.getMaskEnterAnimator(viewBg).start();

        int startState = View.INVISIBLE;
        int endState = View.VISIBLE;
        // Animates the panel's visibility property from INVISIBLE to VISIBLE over 100 ms while
        // menu_up slides it in.
        ValueAnimator animator = ObjectAnimator.ofInt(llayShare, "visibility", startState, endState);
        animator.setDuration(100);
        animator.start();

        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_up);
        llayShare.startAnimation(inAnimation);
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @OnClick(R.id.view_weibo)
    public void onShareWeibo(View view) {
        share(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.view_wchat)
    public void onShareWeChat(View view) {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.view_wchat_circle)
    public void onShareWeChatCircle(View view) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.view_link)
    public void onShareLink(View view) {
        String content = null;

        // Type 1 copies the text itself, type 2 copies the target URL; any other type shows a
        // toast and closes without copying.
        if (1 == shareResponse.getType()) {
            content = shareResponse.getText();
        } else if (2 == shareResponse.getType()) {
            content = shareResponse.getTarget_url();
        } else {
            showToast("未知类型");
            onBackPressed();
            return;
        }

        // An empty value closes the panel silently, without a toast.
        if (TextUtils.isEmpty(content)) {
            onBackPressed();
        } else {
            NumberUtils.copy(content, this);
            showToast(getString(R.string.str_copy_success_toast));
            onBackPressed();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.view_bg})
    public void onCancel() {
        onBackPressed();
    }

    /**
     * Shares the response to one platform; the SDK callback then closes the panel in every
     * outcome.
     */
    private void share(SHARE_MEDIA medie) {
        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(medie);

        if (1 == shareResponse.getType()) {
            shareAction.withText(shareResponse.getText());
        } else if (2 == shareResponse.getType()) {
            UMWeb web = new UMWeb(shareResponse.getTarget_url());

            // A blank title falls back to the app name; the thumbnail is always the launcher icon.
            if (TextUtils.isEmpty(shareResponse.getTitle())) {
                web.setTitle(getString(R.string.app_name));
            } else {
                web.setTitle(shareResponse.getTitle());
            }

            web.setDescription(shareResponse.getDescription());
            web.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources(), R
                    .mipmap.ic_launcher)));

            shareAction.withMedia(web);
        } else {
            // Unknown types close the panel without calling the share SDK.
            onBackPressed();
            return;
        }

        shareAction.setCallback(new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast(getString(R.string.str_share_success));
                // Only success sets RESULT_OK; error and cancel leave the result unset, so a
                // startForResult caller receives RESULT_CANCELED.
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast(getString(R.string.str_share_err));
                onBackPressed();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast(getString(R.string.str_share_cancel));
                onBackPressed();
            }
        });

        shareAction.share();
    }

    public static final void start(Context context, ShareResponse shareResponse, boolean showLink) {
        // A null response starts nothing, and the caller gets no feedback in that case.
        if (shareResponse != null) {
            Intent intent = new Intent(context, WWShareActivity.class);
            intent.putExtra("ShareResponse", shareResponse);
            intent.putExtra("link", showLink);
            context.startActivity(intent);
        }
    }

    public static final void startForResult(Activity activity, ShareResponse shareResponse, int requestCode) {
        if (shareResponse != null) {
            Intent intent = new Intent(activity, WWShareActivity.class);
            intent.putExtra("ShareResponse", shareResponse);
            // The result-returning variant always hides the copy-link option.
            intent.putExtra("link", false);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

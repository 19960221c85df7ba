/*
 * The feedback screen. Its submit button is wired by Butter Knife to submit, which reads the text
 * from FeedbackView and refuses to send it when empty. Otherwise it posts the text through the
 * presenter with a progress subscriber cut off at destroy. On success it shows the server message,
 * or a local success string when the message is empty, and closes the screen.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;

/**
 * 意见反馈
 */

public class FeedbackActivity extends PresenterActivity<FeedbackView,SuggestPresenter>{
    @Override
    protected int getLayoutId() {
        return R.layout.feedback_layout;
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

    @OnClick(R.id.btn_submit)
    public void submit(){
        String fenkui = viewModule.getFeedbackIdea();
        if(TextUtils.isEmpty(fenkui)){
            showToast(getString(R.string.str_feedback_toast_idea));
            return;
        }

        // Tying the call to DESTROY keeps a late reply from calling showToast or finish on a dead
        // activity.
        model.suggest(fenkui,bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this,true){
            @Override
            public void onNext(ResponseBean responseBean) {
                String msg = responseBean.getMsg();
                // A response without a message still gives the user a success toast.
                if(TextUtils.isEmpty(msg)){
                    msg = getString(R.string.str_feedback_submit_success);
                }
                showToast(msg);
                finish();
            }
        });

    }
    /**
     * Plain launcher; it needs no extras.
     */
    public static final void start(Context context){
        Intent intent = new Intent(context,FeedbackActivity.class);
        context.startActivity(intent);
    }
}

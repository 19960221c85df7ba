/*
 * Shows the user's credit score and a paged list of credit log entries. On attach it creates the
 * log adapter, hands it to the refresh view, asks for the first page and animates the score.
 * Refresh and load-more both call model.logList and differ only in the page they ask for. Results
 * go through a PagingSubscriber back to that same refresh view. The rules link opens a web page
 * whose URL comes from the app's system config.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.adapter.CreditLogAdapter;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.listeners.LoadDataListener;

public class MyCreditActivity extends PresenterActivity<MyCreditView, CreditLogModel> implements LoadDataListener {

    private CreditLogAdapter logAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_credit_layout;
    }

    @Override
    public void onAttach(View decorView) {
        super.onAttach(decorView);
        logAdapter = new CreditLogAdapter(this);
        // Passes this activity, which implements LoadDataListener, together with the adapter. The
        // adapter must exist before this call, and onRefresh runs only after it.
        viewModule.refreshView.initLoadConfig(this, logAdapter, false);
        onRefresh();
        viewModule.showUserInfo(getUserBean().getObj());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the title view held by viewModule, so that view must already be bound when
        // super.onCreate returns.
        initTitleView(viewModule.titleView);

    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @OnClick(R.id.tv_credit_rules)
    public void onClick(View view) {
        // Reads the rules URL from the system config held by BaseApplication. The config and its
        // webview section must be non-null at this point.
        WebViewActivity.start(this, getString(R.string.title_right_my_credit), BaseApplication.getInstance().getSystemConfigBean().webview.credit_rules);

    }


    public static final void start(Context context) {
        Intent intent = new Intent(context, MyCreditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Always asks for page "1" as a string. The subscription is dropped when the activity is
        // destroyed, so a late response is not delivered to it.
        model.logList("1", bindUntilEvent(ActivityEvent.DESTROY),
                new PagingSubscriber<>(context, viewModule.refreshView));
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the current one, converted to a string. If the paging bean's
        // nextPage() returns 3, the request carries "3".
        model.logList(viewModule.refreshView.getPagingBean().nextPage() + "", bindUntilEvent(ActivityEvent.DESTROY),
                new PagingSubscriber<>(context, viewModule.refreshView));
    }
}

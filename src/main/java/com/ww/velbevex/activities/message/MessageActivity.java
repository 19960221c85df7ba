/*
 * Shows a paged list of notices with pull-to-refresh and load-more. onAttach takes the refresh
 * view from the inherited v, gives it a MessageAdapter and registers this activity as its swipe
 * listener. A header pull loads page "1" and a footer pull loads the next page. Both hand their
 * results to a PageSubscriber on the same refresh view and are bound to the DESTROY event, so a
 * request still running ends with the activity.
 */
package com.ww.velbevex.activities.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.rx.PageSubscriber;
import com.ww.velbevex.adapter.message.MessageAdapter;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.RefreshView;
import com.ww.velbevex.bean.msg.NoticeBean;

import ww.com.core.widget.CustomSwipeRefreshLayout;

public class MessageActivity extends PresenterActivity<RefreshView, MessageModel> implements CustomSwipeRefreshLayout.OnSwipeRefreshLayoutListener {
    RefreshView refreshView;
    MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        refreshView = v;
        adapter = new MessageAdapter(this);
        refreshView.setAdapter(adapter);
        refreshView.setOnSwipeRefreshListener(this);
        refreshView.refreshDelay();
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @Override
    public void onFooterRefreshing() {
        // The page number comes from the paging bean that PageSubscriber.onNext stored after the
        // last load, so a footer load follows at least one earlier page. It is turned into a
        // String because noticeLog takes its page that way.
        m.noticeLog(refreshView.getPagingBean().nextPage() + "", bindUntilEvent(ActivityEvent.DESTROY), new PageSubscriber<NoticeBean>(refreshView));
    }

    @Override
    public void onHeaderRefreshing() {
        // A header refresh always asks for page "1". PageSubscriber then picks addList or
        // appendList from the returned paging's isTop.
        m.noticeLog("1", bindUntilEvent(ActivityEvent.DESTROY), new PageSubscriber<NoticeBean>(refreshView));
    }

    /**
     * Launches this screen without extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}

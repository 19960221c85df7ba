/*
 * Shows a friends ranking list and lets the user share it, vote for a friend and import phone
 * contacts. onAttach builds the RankingAdapter and calls onRefresh, which loads the ranking
 * through model, stores it in friendCircle, fills the adapter and switches RinkingView between its
 * empty and content states. The share action depends on that stored result, and a successful
 * contact import calls onRefresh again. Every request is bound to the activity's DESTROY event, so
 * no result is delivered after the activity is destroyed.
 */
package com.ww.velbevex.activities.user.friends;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.adapter.RankingAdapter;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.contact.ContactsBean;
import com.ww.velbevex.bean.ranking.FriendCircleBean;
import com.ww.velbevex.bean.user.FriendDataBean;
import com.ww.velbevex.listeners.LoadDataListener;
import com.ww.velbevex.listeners.ShareResultListener;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ContactsUtils;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ShareUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.http.rx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class RinkingActivity extends PresenterActivity<RinkingView, FriendPresenter>
        implements LoadDataListener {

    /**
     * Holds the latest ranking result from onRefresh. It is null until the first load succeeds,
     * and onTitleRight reads it to find the share link.
     */
    private FriendCircleBean friendCircle;

    @Override
    protected int getLayoutId() {
        return R.layout.rinking_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
    }

    @Override
    public void onTitleRight() {
        super.onTitleRight();
        // Sharing needs the loaded ranking's share URL. Before the first successful load, or when
        // the server sent no URL, a toast appears instead.
        if (friendCircle != null && friendCircle.getObj() != null
                && !TextUtils.isEmpty(friendCircle.getObj().getShare_url())) {
            ShareUtils.share(this, 1, friendCircle.getObj().getShare_url(), null, "#青禾骑行#"
                    , "我在青禾骑行冲上榜单，不服来骑。", new ShareResultListener() {

                    });
        } else {
            showToast("排行数据未加载完成");
        }
    }

    /**
     * Only the adapter is redrawn and the ranking is not reloaded. The change shows because the
     * row already holds the same bean instance that doVote updates.
     */
    public void requestDoVote(FriendDataBean data) {
        // doVote marks the row's bean voted with the new count; the list is redrawn to show it.
        model.doVote(data, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<FriendDataBean>(this, true) {
            @Override
            public void onNext(FriendDataBean responseBean) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    /**
     * Created in onAttach. onRefresh and requestDoVote both use it, so neither may run before the
     * view is attached.
     */
    private BaseQuickAdapter adapter;

    @Override
    public void onAttach(View contentView) {
        super.onAttach(contentView);
        viewModule.showNormalView();
        // getUserBean() must return a bean by the time the view attaches, because its obj is
        // passed straight to the adapter.
        adapter = new RankingAdapter(this, getUserBean().getObj());
        viewModule.initLoadConfig(this, adapter, false);
        // The first load happens here rather than in onCreate, because it needs the adapter that
        // was just created.
        onRefresh();
    }

    @OnClick(R.id.btn_import)
    public void onImportContacts() {
        // Confirming the dialog starts the permission check; cancelling does nothing.
        DialogUtils.showDialog(activity, "是否导入好友？", getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                checkContactsPermission();
            }
        }, getString(R.string.dialog_btn_cancel), null);
    }

    private void checkContactsPermission() {
        // Contacts are read only after READ_CONTACTS is granted. On denial a toast is shown and
        // nothing is imported.
        PermissionChecker.checkPermission(this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                loadPhoneContacts();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(getString(R.string.str_no_permission));
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void loadPhoneContacts() {
        // The loading dialog opened here is closed by dismissDialog in the subscriber, once the
        // contact list arrives.
        showDialog();
        // Reading the contacts is wrapped in an Observable so that it goes through the cutMain
        // schedulers and the activity's DESTROY binding like the network calls.
        Observable.create(new Observable.OnSubscribe<List<ContactsBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactsBean>> subscriber) {
                // The read is skipped if the subscription has already been cancelled, for example
                // by the DESTROY binding.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(ContactsUtils.readPhoneContacts(RinkingActivity.this, true));
                }
            }
        }).compose(RxSchedulers.<List<ContactsBean>>cutMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<List<ContactsBean>>() {
                    @Override
                    public void call(List<ContactsBean> list) {
                        dismissDialog();
                        importContactList(list);
                    }
                });
    }

    private void importContactList(List<ContactsBean> list) {
        // A null or empty contact list shows an error toast and sends no request.
        if (list != null && !list.isEmpty()) {
            model.importContacts(list, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {
                @Override
                public void onNext(ResponseBean responseBean) {
                    RinkingActivity.this.showToast(responseBean.getMsg());
                    // The server's message is shown, then the ranking is reloaded so that the
                    // imported contacts appear.
                    RinkingActivity.this.onRefresh();
                }
            });
        } else {
            showToast(getString(R.string.str_contacts_error));
        }
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh spinner is stopped on both success and error. On success
        // friendCircle is replaced before the adapter gets the new items.
        model.rankingList(bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<FriendCircleBean>(this, false) {
            @Override
            public void onNext(FriendCircleBean responseBean) {
                viewModule.mSwipeRefreshLayout.setRefreshing(false);
                friendCircle = responseBean;
                // A null or empty item list shows the import prompt through showEmptyView;
                // otherwise showContentView hides the prompt and reveals share.
                if (responseBean.getItems() == null || responseBean.getItems().isEmpty()) {
                    viewModule.showEmptyView();
                } else {
                    viewModule.showContentView();
                }
                adapter.setNewData(responseBean.getItems());
                // showContentView has already shown the share action. It is hidden again when the
                // result has no share URL, so the title button only appears when onTitleRight can
                // use it.
                if (responseBean.getObj() == null || TextUtils.isEmpty(responseBean.getObj().getShare_url())) {
                    viewModule.hideShare();
                }
            }

            @Override
            public void onError(Throwable e) {
                viewModule.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Load-more requests are ignored, because the ranking arrives as one whole list from
     * onRefresh.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Launches the ranking screen with a plain intent that carries no extras.
     */
    public static final void start(Context context) {
        context.startActivity(new Intent(context, RinkingActivity.class));
    }
}

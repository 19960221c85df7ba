/*
 * Shows the wallet log as a paged list. onAttach creates the adapter, passes it to the refresh
 * view together with this activity as load listener, and loads the first page. onRefresh always
 * asks the model for page "1", while onLoadMoreRequested asks for the paging bean's next page.
 * Both feed a PagingSubscriber that is tied to the destroy event.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.adapter.WalletDetailsAdapter;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.listeners.LoadDataListener;
import com.ww.velbevex.widget.TitleView;

public class WalletDetailsActivity extends PresenterActivity<BaseRefreshView, WalletLogQuery>
		implements LoadDataListener {

	@BindView(R.id.title_view)
	TitleView titleView;
	WalletDetailsAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleView(titleView);
	}

	@Override
	public void onTitleLeft() {
		super.onTitleLeft();
		finish();
	}

	public static final void start(Context context) {
		context.startActivity(new Intent(context, WalletDetailsActivity.class));
	}

	@Override
	public void onAttach(View view) {
		super.onAttach(view);
		adapter = new WalletDetailsAdapter(this);
		viewModule.initLoadConfig(this, adapter);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		model.log("1", bindUntilEvent(ActivityEvent.DESTROY),
				new PagingSubscriber<>(activity, viewModule));
	}

	@Override
	public void onLoadMoreRequested() {
		// The next page value is concatenated into text to match the string "1" used by onRefresh;
		// for example, page 2 is sent as "2".
		model.log(viewModule.getPagingBean().nextPage() + "", bindUntilEvent(ActivityEvent.DESTROY),
				new PagingSubscriber<>(activity, viewModule));
	}
}

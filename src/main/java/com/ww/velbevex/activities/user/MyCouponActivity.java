/*
 * Shows the user's coupons as a paged list and lets them redeem a coupon code. onAttach creates
 * the adapter, hands it and this listener to the view, and loads page 1. Refresh and load-more
 * call back into loadCoupons, which fills the view through a PagingSubscriber. Submitting a
 * non-empty code calls model.exchangeCoupon and shows a dialog with the outcome; on success the
 * list is reloaded from page 1. The delete icon clears the input.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.adapter.CouponAdapter;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.listeners.LoadDataListener;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ToastUtils;

public class MyCouponActivity extends PresenterActivity<MyCouponView, UserCenterModel> implements LoadDataListener {

    CouponAdapter couponAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupon_layout;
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
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        couponAdapter = new CouponAdapter(this);
        viewModule.initLoadConfig(this, couponAdapter);
        // Loads the first page right away, so the list fills without a manual refresh.
        onRefresh();
    }

    @OnClick({R.id.btn_submit, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitExchange();
                break;
            case R.id.iv_delete:
                viewModule.clearInput();
                break;
            default:
                break;
        }
    }

    private void submitExchange() {
        // An empty code is rejected with a toast, and no request is sent.
        if (TextUtils.isEmpty(viewModule.getCodeExchange())) {
            ToastUtils.showToast(getResources().getString(R.string.str_coupon_not_null));
            return;
        }
        model.exchangeCoupon(viewModule.getCodeExchange(), bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(MyCouponActivity.this, true) {
            @Override
            public void onNext(ResponseBean responseBean) {
                DialogUtils.showDialog(MyCouponActivity.this, getString(R.string.dialog_exchange_coupon_msg), getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, "", null, false);
                // After a successful exchange, the list is loaded again from page 1.
                loadCoupons("1");
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // The failure dialog shows the message carried in the response.
                DialogUtils.showDialog(MyCouponActivity.this, responseBean.getMsg(), getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, "", null, false);
            }
        });
    }

    private void loadCoupons(String page) {
        // Page numbers are passed as strings, and the PagingSubscriber delivers the results to the
        // view.
        model.list(page, this.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY), new PagingSubscriber<>(activity, viewModule));
    }

    /**
     * Also bound to btn_submit, so a submit tap runs onClick and then this empty method.
     */
    @OnClick(R.id.btn_submit)
    public void onCouponExchange() {

    }


    public static final void start(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }

    @Override
    public void onRefresh() {
        loadCoupons("1");
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page number comes from the view's paging bean; for example, nextPage()
        // returning 3 requests page "3".
        loadCoupons(viewModule.getPagingBean().nextPage() + "");
    }
}

/*
 * Screen where the user picks a membership price and then goes on to pay. On creation it sends a
 * report call with the launch type and loads the price list into the choose view, closing itself
 * if loading fails. The open button passes the selected price to the payment screen, and a
 * successful result from there closes this screen too.
 */
package com.ww.velbevex.activities.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.observer.RequestObserver;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.VipPricesBean;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.utils.ActivityLauncher;

public class VipPriceChooseActivity extends PresenterActivity<VipChooseView, VipPricePresenter> {


    @Override
    protected int getLayoutId() {
        return R.layout.vip_choose_price_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(view.titleView);

        // The launch type comes from start() and is 0 when the extra is absent; the response is
        // ignored.
        presenter.report(getIntent().getIntExtra("type",0), new RequestObserver<Object>(this,false) {
            @Override
            public void onNext(Object o) {

            }
        });

        // Bound to DESTROY, so a response that arrives after the screen is gone is not delivered.
        presenter.getVipPricesList(bindUntilEvent(ActivityEvent.DESTROY),new RequestObserver<PageItemsBean<VipPricesBean>>(this,true) {
            @Override
            public void onNext(PageItemsBean<VipPricesBean> vipPricesBeanPageItemsBean) {
                view.setData(vipPricesBeanPageItemsBean.getItems());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        });

    }

    @Override
    protected Integer getPageType() {
        return 1;
    }


    @OnClick(R.id.btn_open)
    public void onClick(View view){
        // Passes whatever getSelectPriceBean returns, which is null if no slot has been selected.
        ChargeDepositActivity.startForResult(this,4,this.view.getSelectPriceBean());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code closes the screen as long as the result is RESULT_OK.
        if (Activity.RESULT_OK==resultCode){
            finish();
        }
    }

    public static void start(Context context,int type){
        Intent intent=new Intent(context, VipPriceChooseActivity.class);
        intent.putExtra("type",type);
        ActivityLauncher.start(context,intent);
    }
}

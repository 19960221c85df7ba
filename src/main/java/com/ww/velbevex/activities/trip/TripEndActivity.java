/*
 * Shown when a trip ends: it stops TripService, starts location upload, and shows either the ended
 * trip from a "TripEndBean" extra or an earlier unpaid trip from a "user_payment_bean" extra. The
 * pay button sends model.payTrip the id of whichever bean is present, and the detail button opens
 * TripDetailsActivity for a result. A successful payment, or RESULT_OK from either request code,
 * leads to MainActivity.
 */
package com.ww.velbevex.activities.trip;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.callback.ResponseCallback;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserPaymentBean;
import com.ww.velbevex.service.TripService;

/**
 * 行程结束界面
 */

public class TripEndActivity extends PresenterActivity<TripEndView, TripModel> {

  private static final int REQUEST_PAY_CODE = 77;
  /**
   * TripDetailsActivity returns RESULT_OK under this code once it has been paid.
   */
  private static final int REQUEST_DETAIL_CODE = 88;

  /**
   * When present, it takes precedence over userPaymentBean in every method.
   */
  TripEndBean tripEndBean;
  /**
   * Read from "user_payment_bean", an extra that start() below never sets.
   */
  private UserPaymentBean userPaymentBean;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_trip_end;
  }

  @Override
  public void onAttach(View rootView) {
    super.onAttach(rootView);
    initTitleView(viewModule.mTitleView);
    // 停止行程
    TripService.stop(this);
    // Location upload is started right after the trip service is stopped.
    BaseApplication.getInstance().getLocUploadService().start();
    viewModule.onAttachActivity(this);
    tripEndBean = (TripEndBean) getIntent().getSerializableExtra("TripEndBean");
    userPaymentBean = (UserPaymentBean) getIntent().getSerializableExtra("user_payment_bean");

    showTripState();
  }

  private void showTripState() {
    //============================= 接收上次缴费的状态 =============================
    if (tripEndBean != null) { //行程信息
      viewModule.showTripEndBean(tripEndBean);
      // When isTypeFour accepts the status, the pay button is hidden; otherwise it is shown with a
      // prompt to pay manually.
      if (isTypeFour(tripEndBean.getObj().getTrip_status())) { //行程已支付
        showToast("行程已支付");
        viewModule.hidePayButton();
      } else { //当前行程需要补缴车费
        showToast("余额不足，请您手动完成支付");
        viewModule.showPayButton();
      }
    } else if (userPaymentBean != null) {
      showToast("请先支付上次行程，再继续操作");
      viewModule.showNoPayTripEndBean(userPaymentBean);
    }
  }

  /**
   * 点击前往支付
   */
  public void payTripBill() {
    // Stays null when neither bean exists, and is still passed to payTrip.
    String tripId = null;
    if (tripEndBean != null) { //行程信息
      tripId = tripEndBean.getObj().getId();
    } else if (userPaymentBean != null) {
      tripId = userPaymentBean.getId();
    }
    model.payTrip(tripId, bindUntilEvent(ActivityEvent.DESTROY), new ResponseCallback(this, true, REQUEST_PAY_CODE) {
      @Override
      public void onNext(ResponseBean res) {
        TripEndActivity.this.showToast(res.getMsg());
        TripEndActivity.this.goToMain();
      }

      @Override
      protected UserPaymentBean getPayment(UserBean user) {
        if (tripEndBean == null) {
          return userPaymentBean;
        }
        UserPaymentBean trip = new UserPaymentBean();
        trip.setId(tripEndBean.getObj().getId());
        trip.setPrice(tripEndBean.getObj().getPrice());
        return trip;
      }
    });
  }

  private void goToMain(){
    MainActivity.start(activity);
  }

  //支付及行程明细按钮
  @OnClick({R.id.btn_goToTripDetail, R.id.btn_goToPay})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_goToTripDetail:  //行程明细
        goToTripDetails();
        break;

      case R.id.btn_goToPay: //支付车费
        payTripBill();
        break;
    }
  }

  /**
   * 行程明细
   */
  public void goToTripDetails() {
    String tripId = null;
    if (tripEndBean != null){
      tripId = tripEndBean.getObj().getId();
    }else if(userPaymentBean != null){
      tripId = userPaymentBean.getId();
    }
    // The id may be null here, just as in payTripBill.
    TripDetailsActivity.startForResult(activity, tripId, REQUEST_DETAIL_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes lead to the main screen, but only on RESULT_OK.
    if(RESULT_OK == resultCode){
      switch (requestCode){
        case REQUEST_PAY_CODE:
          goToMain();
          break;
        case REQUEST_DETAIL_CODE:
          goToMain();
          break;
      }
    }
  }

    /*============================= startActivity =============================*/

  /**
   * 启动行程结束界面
   */
  public static final void start(Context context, TripEndBean tripEndBean) {
    // Sets only the "TripEndBean" extra.
    Intent starter = new Intent(context, TripEndActivity.class);
    starter.putExtra("TripEndBean", tripEndBean);
    context.startActivity(starter);
  }

}

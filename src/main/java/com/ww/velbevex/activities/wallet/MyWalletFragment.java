/*
 * Shows the wallet page and routes its taps to charging, deposit, coupons and VIP. When the host
 * is not MainActivity, user info is refreshed on resume. Inside MainActivity it is refreshed on
 * onTableAppear for a logged-in user. A failed refresh falls back to the stored user bean. The
 * deposit row offers a refund through the controller created in onAttach, or opens the deposit
 * payment screen, depending on the stored deposit state.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.marno.flycotab.b_2;

import com.trello.rxlifecycle.FragmentEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.activities.user.MyWalletActivity;
import com.ww.velbevex.activities.user.PersonCenterModel;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.ToastUtils;

/**
 * 我的钱包页面
 */
public class MyWalletFragment extends PresenterFragment<MyWalletView, PersonCenterModel>
    implements b_2 {

  /**
   * Created in onAttach; the refund dialog's confirm action calls it.
   */
  WalletPaymentBase controller;

  @Override protected int getLayoutId() {
    return R.layout.fragment_my_wallet;
  }

  public static MyWalletFragment newIns() {
    return new MyWalletFragment();
  }

  @Override public void onResume() {
    super.onResume();
    // Inside MainActivity this is skipped and onTableAppear refreshes instead.
    if (!(activity instanceof MainActivity)) {
      refreshUserInfo();
    }
  }

  @Override public void onAttach(View rootView) {
    super.onAttach(rootView);
    initTitleView(viewModule.titleView);
    bindTitleListener(viewModule.titleView);
    controller = new DepositPayment();
    controller.onAttach();
  }

  private void refreshUserInfo() {
    // Bound until PAUSE, so a refresh still in flight is unsubscribed when the fragment pauses.
    model.infoRefresh(bindUntilEvent(FragmentEvent.PAUSE),
        new PersonCenterModel.UserSubscriber(activity, true) {
          @Override public void onSuccess(UserBean userBean) {
            viewModule.showUserInfoBean(userBean.getObj());
          }

          @Override public void onFail(ResponseBean data) {
            // On failure the locally stored user bean is shown, so the page still has data.
            UserInfoBean userInfoBean = getUserBean().getObj();
            viewModule.showUserInfoBean(userInfoBean);
          }
        });
  }

  @Override protected void onDetailsClick() {

    WalletDetailsActivity.start(activity);
  }

  @Override protected void onBackClick() {

    // Back acts only when hosted by MyWalletActivity and is ignored in any other host.
    if(activity instanceof MyWalletActivity){
      activity.onBackPressed();
    }
  }

  @OnClick({ R.id.pledge_layout, R.id.btn_charge, R.id.ll_vip, R.id.coupon_layout })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_charge:
        ChargeWalletActivity.start(activity);
        break;
      case R.id.pledge_layout:
        StatUtils.clickEvent(activity,"OtherClicked","myDepositClicked");
        // The refund-or-pay decision uses the stored user info, not a fresh request.
        UserInfoBean userInfoBean = getUserBean().getObj();
        if (userInfoBean.isDepositEnough()) {
          StatUtils.countEvent(activity,"clickEvent","returnDepositViewAppearCount");
          String dialogMsg = userInfoBean.getDeposit_msg();
          // An empty or missing server message falls back to the default refund text.
          DialogUtils.showDialog(activity, TextUtils.isEmpty(dialogMsg) ? getString(R.string.dialog_give_back_deposit) : dialogMsg,
              getString(R.string.dialog_give_back_deposit_btn_sure), 1,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  controller.refundDeposit(
                      bindUntilEvent(FragmentEvent.DESTROY),
                      new ProgressSubscriber<UserInfoBean>(activity, true) {
                        // The refreshed info replaces the stored bean's obj and is saved before
                        // the page redraws, so later deposit checks see the new state.
                        @Override public void onNext(UserInfoBean userInfoBean) {
                          //更新用户信息
                          UserBean oldBean = getUserBean();
                          oldBean.setObj(userInfoBean);
                          saveUserBean(oldBean);
                          ToastUtils.showToast(getResources().getString(R.string.give_back_deposit_success));
                          viewModule.showUserInfoBean(userInfoBean);
                        }

                        @Override public void onFail(ResponseBean bean) {
                          ToastUtils.showToast(bean.getMsg());
                        }
                      });
                }
              }, getString(R.string.dialog_btn_cancel), 0, null);
        } else {
          ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_DEPOSIT);
        }
        break;
      case R.id.coupon_layout:
        ActivityNavigator.start(activity, MyCouponActivity.class, true);
        StatUtils.clickEvent(activity,"OtherClicked","couponsClicked");
        break;
      case R.id.ll_vip:
        // Users who are already VIP get a toast, and return skips opening the VIP payment screen.
        if (getUserInfo().isVip()){
          ToastUtils.showToast("您已经是VIP会员了");
          return;
        }
        ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_VIP);
        break;
    }
  }

  /**
   * Opens MyWalletActivity. CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack
   * and removes the screens above it instead of stacking a new one.
   */
  public static final void start(Context context) {
    Intent intent = new Intent(context, MyWalletActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override public void onTableAppear() {
    // Refreshes only for a logged-in user and only inside MainActivity, which is the case onResume
    // skips.
    if (isLogin()) {
      if (activity instanceof MainActivity) {
        refreshUserInfo();
      }
    }
  }

  @Override public void onTableDisappear() {

  }
}

/*
 * Runs the personal-center tab: it shows the user header and menu rows, loads extra links once,
 * and sends each menu tap to another screen. onResume redraws the header from the stored user, or
 * resets it when nobody is logged in. The first onTableAppear fetches an EParamBean. If that bean
 * carries a sale-order URL, the bill row becomes visible and opens that URL, sending guests to
 * login first. onClick switches on the tapped view id and gates some entries on login or on the
 * identity-verification state held by the view module.
 */
package com.ww.velbevex.activities.user;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.marno.flycotab.b_2;

import com.velbevex.customer.CustomerServiceActivity;
import com.trello.rxlifecycle.FragmentEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.map.MapDataHelper;
import com.ww.velbevex.activities.notice.NoticeCenterActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.friends.RinkingActivity;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.api.EParamBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatUtils;

public class PersonCenterFragment extends PresenterFragment<PersonCenterLayout, MapDataHelper> implements b_2 {
    /**
     * Set on the first onTableAppear, so the EParam request runs at most once per fragment
     * instance.
     */
    private boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.person_center_layout;
    }

    private void loadEParam() {
        // The request is tied to the fragment's DESTROY event, so its result is dropped once the
        // fragment is destroyed.
        model.getEParam(bindUntilEvent(FragmentEvent.DESTROY), new ProgressSubscriber<EParamBean>(context, false) {
            @Override
            public void onNext(EParamBean eParamBean) {
                if (eParamBean != null) {
                    eParamBean.getMyRightUrl();
                    final String billUrl = eParamBean.getMySaleorderUrl();
                    // When the URL is null or empty, the bill row keeps the visibility the layout
                    // gave it and gets no listener.
                    if (!TextUtils.isEmpty(billUrl)) {
                        viewModule.mStvBill.setVisibility(View.VISIBLE);
                        viewModule.mStvBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Login is checked when the row is tapped, not when the URL is
                                // loaded.
                                openWebUrl(billUrl);
                            }
                        });
                    }
                }
            }
        });
    }

    private void openWebUrl(String url) {
        // Guests are sent to login instead of the page, and the URL is not kept for after they log
        // in.
        if (!this.isLogin()) {
            LoginActivity.start(context);
            return;
        }
        WebViewActivity.start(context, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows whatever user data is stored when the tab
        // comes back to the foreground.
        if (isLogin()) {
            viewModule.updateView(getUserBean());
        } else {
            viewModule.resetView();
        }
    }

    /**
     * Plain factory: no arguments are put in a Bundle.
     */
    public static PersonCenterFragment newIns() {
        return new PersonCenterFragment();
    }

    @OnClick({R.id.iv_avatar, R.id.tv_authentication, R.id.iv_identify, R.id.stv_item_wallet, R.id.tv_credit_point, R.id.stv_item_notice, R.id.stv_item_help, R.id.stv_item_setting, R.id.stv_item_trip, R.id.stv_item_friend, R.id.stv_item_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            // Guests go to login. A logged-in user gets a click event recorded and then the info
            // screen.
            case R.id.iv_avatar://没登录进入登录页面，否则进入个人中心
                if (!BaseApplication.getInstance().isLogin()) {
                    ActivityNavigator.startLoginActivity(context);
                } else {
                    //埋点
                    StatUtils.clickEvent(getContext(), "ButtonClicked", "personCenterHeaderClicked");
                    ActivityNavigator.start(context, PersonCenterInfoActivity.class);
                }
                break;
            // The text and the icon share one branch. Verified users see their verification
            // details, and everyone else chooses a user group first.
            case R.id.tv_authentication://实名认证
            case R.id.iv_identify:
                if (viewModule.isIdCardAuth()) {
                    IdCardAuthDetailsActivity.start(context);
                } else {//进入选择用户类型页面
                    ActivityNavigator.start(context, ChooseUserGroupActivity.class);
                }
                break;
            case R.id.tv_credit_point://我的信用
                //埋点
                StatUtils.clickEvent(getContext(), "ButtonClicked", "personCenterCreditClicked");
                ActivityNavigator.start(context, MyCreditActivity.class, true);
                break;
            case R.id.stv_item_wallet://没实名认证给一个弹框提示去认证，否则直接跳转到我的钱包
                //埋点
                StatUtils.clickEvent(getContext(), "OtherClicked", "personCenterWalletClicked");
                // Unverified users get a confirm dialog whose positive button starts verification
                // with the stored mobile number. The cancel button is given no listener.
                if (!viewModule.isIdCardAuth()) {
                    DialogUtils.showDialog(context, getString(R.string.dialog_no_id_card), getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IdCardAuthActivity.start(context, getUserInfo().getMobile());
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
                } else {
                    ActivityNavigator.start(context, MyWalletActivity.class, true);
                }
                break;
            case R.id.stv_item_trip://行程记录
                //埋点
                StatUtils.clickEvent(getContext(), "OtherClicked", "personCenterTripRecordsClicked");
                ActivityNavigator.start(context, MyTripListActivity.class, true);
                break;
            case R.id.stv_item_friend://好友排行
                //埋点
                StatUtils.clickEvent(getContext(), "OtherClicked", "personCenterFriendsRankClicked");
                ActivityNavigator.start(context, RinkingActivity.class, true);
                break;
            case R.id.stv_item_notice://通知中心
                ActivityNavigator.start(context, NoticeCenterActivity.class, true);
                break;
            case R.id.stv_item_kefu://客服
                CustomerServiceActivity.start(context);
                break;
            case R.id.stv_item_help://帮助中心
                //埋点
                StatUtils.clickEvent(getContext(), "OtherClicked", "personCenterHelpClicked");
                SystemConfigBean config = application.getSystemConfigBean();
                // Opens help only when the config, its webview section and the faq URL are all
                // present. Otherwise the tap only records its event.
                if (config != null && config.webview != null && !TextUtils.isEmpty(config.webview.faq)) {
                    WebViewActivity.start(context, context.getString(R.string.title_help_center), config.webview.faq);
                }
                break;
            case R.id.stv_item_setting:
                //埋点
                StatUtils.clickEvent(getContext(), "OtherClicked", "personCenterSettingClicked");
                // Uses request code 100, which any result handling for the settings screen must
                // match.
                ActivityNavigator.startForResult(context, SettingActivity.class, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTableAppear() {
        // The flag is set right after the call, whether or not the request later succeeds, so a
        // failed load is not repeated while this instance lives.
        if (!dataLoaded) {
            loadEParam();
            dataLoaded = true;
        }
    }

    @Override
    public void onTableDisappear() {

    }
}

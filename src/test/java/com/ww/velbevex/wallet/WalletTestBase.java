package com.ww.velbevex.wallet;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.api.RechargeApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;

import org.junit.Before;

import okhttp3.ResponseBody;
import rx.Observable;

/** The app started, a user logged in with real-name verification (the wallet asks for it), on the map. */
public abstract class WalletTestBase extends PhoneTest {

    static final String MOBILE = "13800138020";

    @Before
    public void setUp() {
        AMapLocationClient.clearDevicePosition();
        phone.launch(LauncherActivity.class);
        phone.login(MOBILE);
        save(UserApi.inputRealnameAuth(MOBILE, "张三", "11010519491231002X", null, null));
    }

    private static String data(Observable<ResponseBody> request) {
        return request.map(new ApiModel.ResponseBodyFunc()).toBlocking().first().getData();
    }

    private static void save(Observable<ResponseBody> userRequest) {
        BaseApplication.getInstance().setUserBean(JSONObject.parseObject(data(userRequest), UserBean.class));
    }

    /** The user as the server keeps it; the app's copy is updated too. */
    UserInfoBean serverUser() {
        save(UserApi.info("1", null, null));
        return BaseApplication.getInstance().getUserBean().getObj();
    }

    /** An order for deposit ("2", 199) or VIP ("4", 30) paid by the payment platform, as after an earlier visit. */
    void paidBefore(String type, String price) {
        data(RechargeApi.wechatDeposit(null, null, price, type, "4".equals(type) ? "1" : null));
        phone.server.payLatestOrder(MOBILE);
        serverUser();
    }

    /** The wallet tab, opened anew (it reads /user/info each time it appears). */
    void openWalletTab() {
        phone.tap("出行");
        phone.tap("钱包");
        phone.waitSeconds(1);
    }

    String text(String view) {
        return ((TextView) phone.find(view)).getText().toString();
    }
}

/*
 * Drives the login screen on the simulated phone against the test server: a code is requested for
 * a fixed mobile, read back from the server's record of sent SMS codes, typed in, and the login
 * checked through the app's state and an authenticated user-info request. It then clears the
 * stored user and expects the server to demand a new login. A second test checks that no code is
 * sent without a mobile and that a wrong code leaves the user on the login screen.
 */
package com.ww.velbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;

import org.junit.Test;

/** Login with the SMS code, the token on later requests, and what the login screen refuses. */
public class LoginTest extends PhoneTest {

    private static final String MOBILE = "13800138000";

    /**
     * Fetches the user through the API and blocks for the first result; as the catch below
     * expects, a refused request surfaces as RequestException.
     */
    private ResponseBean userInfo() {
        return UserApi.info("1", null, null).map(new ApiModel.ResponseBodyFunc()).toBlocking().first();
    }

    @Test
    public void logsInWithTheSmsCodeAndSendsTheToken() {
        Activity login = phone.launch(LoginActivity.class);
        phone.type("et_mobile", MOBILE);
        phone.tap("btn_get_captcha");
        String code = phone.server.lastSmsCode(MOBILE);
        assertNotNull(code);
        // Right after a code is sent, its button is disabled.
        assertFalse(phone.find("btn_get_captcha").isEnabled());
        phone.type("et_captcha", code);
        phone.tap("btn_login");

        assertTrue(BaseApplication.getInstance().isLogin());
        assertTrue(login.isFinishing());
        UserBean user = JSONObject.parseObject(userInfo().getData(), UserBean.class);
        assertEquals(MOBILE, user.getObj().getMobile());

        // Clearing the stored user logs the app out; the same request must now come back with a
        // re-login demand.
        BaseApplication.getInstance().setUserBean(null);
        try {
            userInfo();
            throw new AssertionError("a logged-out request must be refused");
        } catch (RequestException e) {
            assertTrue(e.getResponseBean().isNeedReLogin());
        }
    }

    @Test
    public void refusesAWrongCodeAndAnEmptyMobile() {
        phone.launch(LoginActivity.class);
        assertFalse(phone.find("btn_get_captcha").isEnabled());
        phone.tap("btn_login");
        // No code went out, since no mobile was typed.
        assertNull(phone.server.lastSmsCode(MOBILE));
        assertFalse(BaseApplication.getInstance().isLogin());

        phone.type("et_mobile", MOBILE);
        phone.tap("btn_get_captcha");
        String code = phone.server.lastSmsCode(MOBILE);
        // Whatever the real code is, a different one is typed: 1111 when it was 0000, otherwise
        // 0000.
        phone.type("et_captcha", code.equals("0000") ? "1111" : "0000");
        phone.tap("btn_login");
        assertFalse(BaseApplication.getInstance().isLogin());
        // The failed login leaves LoginActivity in front.
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}

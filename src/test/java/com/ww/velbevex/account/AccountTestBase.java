package com.ww.velbevex.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** The app started on a phone whose user allowed storage and camera; the account screens from the "me" tab. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AccountTestBase extends PhoneTest {

    static final String MOBILE = "13800138040", ID = "11010519491231002X";

    @Before
    public void setUp() {
        phone.launch(LauncherActivity.class);
        if (phone.find("iv_close_noticeDialog") != null) phone.tap("iv_close_noticeDialog");
    }

    /** Logged in, on the "me" tab. */
    void meTab() {
        phone.login(MOBILE);
        phone.tap("我的");
    }

    static UserInfoBean user() {
        return BaseApplication.getInstance().getUserBean().getObj();
    }

    /** The app's copy of the user as the server keeps it, as after the home's next refresh. */
    static void refreshUser() {
        BaseApplication.getInstance().setUserBean(JSONObject.parseObject(UserApi.info("1", null, null)
                .map(new ApiModel.ResponseBodyFunc()).toBlocking().first().getData(), UserBean.class));
    }

    String text(String view) {
        return ((TextView) phone.find(view)).getText().toString();
    }

    boolean enabled(String view) {
        return phone.find(view).isEnabled();
    }

    Class<?> top() {
        return phone.top().getClass();
    }

    /** The user picks a photo in the gallery that the app opened. */
    void pick() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        if (!phone.answerExternal(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)), Intent.ACTION_GET_CONTENT)) {
            throw new AssertionError("no gallery is open");
        }
    }

    /** The URL the web screen in front loaded. */
    String loadedUrl() {
        return shadowOf((WebView) phone.find("webview")).getLastLoadedUrl();
    }

    /** Requests the server got since the last call, as "POST /path". */
    String requests() {
        return String.join("\n", phone.server.takeLog());
    }
}

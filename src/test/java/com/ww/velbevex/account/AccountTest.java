/*
 * Exercises the account screens reached from the "me" tab on a logged-in phone, checking what the
 * screens show, which activity is in front, the URLs the web screen loads and the requests the
 * test server logs. Each test starts at the tab; rows are tapped by view id, and assertOpens
 * checks the screen a row opens and goes back so the next row starts from the same place. Server
 * state is changed directly, such as a balance, a second login or an unlocked bike, and
 * refreshUser copies it into the app before the screens are read.
 */
package com.ww.velbevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.velbevex.customer.CustomerServiceActivity;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.notice.NoticeCenterActivity;
import com.ww.velbevex.activities.trip.TripListFragment;
import com.ww.velbevex.activities.user.FeedbackActivity;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.MyCreditActivity;
import com.ww.velbevex.activities.user.MyTripListActivity;
import com.ww.velbevex.activities.user.PersonCenterInfoActivity;
import com.ww.velbevex.activities.user.SettingActivity;
import com.ww.velbevex.activities.user.friends.RinkingActivity;
import com.ww.velbevex.api.CaptchaApi;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.system.SystemConfigBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The "me" tab, the profile, and the settings. */
public class AccountTest extends AccountTestBase {

    /**
     * The system config the app holds; the expected help, terms, about and download URLs come from
     * it, so the tests fix none of them.
     */
    private static SystemConfigBean config() {
        return BaseApplication.getInstance().getSystemConfigBean();
    }

    /**
     * The row id is the assertion message, so a failure names the row; back returns to the screen
     * the row was on.
     */
    private void assertOpens(String row, Class<?> screen) {
        phone.tap(row);
        assertEquals(row, screen, top());
        phone.back();
    }

    @Test
    public void meTabShowsTheStoredUserAndOpensEachRow() {
        meTab();
        // The balance is set on the server and copied into the app, so the tab's amount comes from
        // the stored user.
        phone.server.setBalance(MOBILE, "12.50");
        refreshUser();
        phone.tap("stv_item_bill");
        // The bill row opens the web screen on the sale-order page.
        assertTrue(loadedUrl().endsWith("/h5/my_saleorder"));
        // Back in front, the tab shows the stored user.
        phone.back();
        // Masked mobile: the first 3 and the last 4 digits of 13800138040, with four stars
        // between.
        assertEquals("138****8040", text("tv_phone_number"));
        assertEquals("信用分 100", text("tv_credit_point"));
        assertEquals("0", text("tv_carbon_emissions"));
        assertEquals("0", text("tv_sports_achievement"));
        // The balance set as "12.50" must appear as "12.5元"; the view is looked up by that shown
        // text.
        assertTrue(phone.find("12.5元").isShown());
        // Not verified yet: the badge is unselected and the verify link is shown.
        assertFalse(phone.find("iv_identify").isSelected());
        assertTrue(phone.find("tv_authentication").isShown());

        phone.tap("stv_item_help");
        assertEquals(config().webview.faq, loadedUrl());
        phone.back();
        phone.tap("stv_item_trip");
        // The fragment inside is checked as well as the activity class, so the trip screen really
        // holds the trip list.
        assertTrue(((FragmentActivity) phone.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_trip_list) instanceof TripListFragment);
        assertEquals(MyTripListActivity.class, top());
        phone.back();
        assertOpens("iv_avatar", PersonCenterInfoActivity.class);
        assertOpens("tv_credit_point", MyCreditActivity.class);
        assertOpens("stv_item_friend", RinkingActivity.class);
        assertOpens("stv_item_notice", NoticeCenterActivity.class);
        assertOpens("stv_item_kefu", CustomerServiceActivity.class);
        assertOpens("stv_item_setting", SettingActivity.class);
        // The wallet wants the real name first.
        phone.tap("stv_item_wallet");
        // The dialog's message is the no-ID-card text; its confirm button leads to verification.
        assertEquals(phone.app().getString(R.string.dialog_no_id_card), text("tv_message"));
        assertOpens("btn_confirm", IdCardAuthActivity.class);
    }

    @Test
    public void rowsSendAUserWhoseLoginEndedToLogin() {
        meTab();
        // The same number logs in on another phone: this phone's token ends.
        CaptchaApi.get(MOBILE, null, CaptchaApi.TYPE_DEFAULT).toBlocking().first();
        // UserApi.start with the code just sent gives the server a new session for the number.
        UserApi.start(MOBILE, phone.server.lastSmsCode(MOBILE), null).toBlocking().first();
        // The credit row's request is refused; confirming the dialog that follows opens login and
        // drops the stored user.
        phone.tap("tv_credit_point");
        phone.tap("btn_confirm");
        assertEquals(LoginActivity.class, top());
        assertFalse(BaseApplication.getInstance().isLogin());
        // Backing out of login and the screen under it reaches MainActivity, whose tab now shows
        // the logged-out text.
        phone.back();
        phone.back();
        assertEquals(MainActivity.class, top());
        assertEquals(phone.app().getString(R.string.person_center_no_login), text("tv_phone_number"));
        // Logged out, each of these rows opens login instead of its own screen.
        for (String row : new String[]{"iv_avatar", "stv_item_bill", "stv_item_trip", "stv_item_friend", "stv_item_notice"}) {
            assertOpens(row, LoginActivity.class);
        }
    }

    @Test
    public void changesTheAvatar() throws Exception {
        meTab();
        // The avatar opens the profile, which shows the same masked mobile.
        phone.tap("iv_avatar");
        assertEquals("138****8040", text("tv_phone_number"));
        phone.tap("avatar_layout");
        // pick answers the gallery request with a small JPEG, which the app uploads.
        pick();
        assertEquals(phone.app().getString(R.string.toast_person_center_info_modify_success), phone.latestToast());
        String avatar = user().getAvatar();
        // The stored avatar is an upload URL on the local test server, on any port, ending in
        // .jpg.
        assertTrue(avatar, avatar.matches("http://127\\.0\\.0\\.1:\\d+/upload/.+\\.jpg"));
        // The "me" tab shows the new avatar from the server.
        requests();
        phone.back();
        StringBuilder seen = new StringBuilder();
        // Each poll takes the log again, so the parts are appended to seen; waitFor keeps polling
        // until a GET for the avatar's path, with scheme and host cut off, appears.
        phone.waitFor(() -> seen.append(requests()).indexOf("GET " + avatar.replaceFirst("^http://[^/]+", "")) >= 0);
    }

    @Test
    public void settingsClearTheCacheOfferTheNewVersionAndLogOut() throws Exception {
        meTab();
        // The phone holds an older release than the one the server announces.
        shadowOf(phone.app().getPackageManager()).getInternalMutablePackageInfo(phone.app().getPackageName()).versionName = "0.9";
        // A 4096-byte file in the cache's img folder gives clear-cache something to delete.
        File cached = new File(phone.app().getCacheDir(), "img/cached.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        phone.tap("stv_item_setting");
        // The version row shows the installed version, then the announced one in brackets.
        assertEquals("0.9(" + config().version_info.version + ")", right("ll_check_ver"));

        phone.tap("ll_clear_cache");
        phone.tap("btn_confirm");
        assertFalse(cached.exists());
        assertEquals(phone.app().getString(R.string.toast_clear_cache_success), phone.latestToast());
        // After clearing, the size row shows zero bytes as Formatter writes it for the app's
        // locale.
        assertEquals(Formatter.formatFileSize(phone.app(), 0), right("ll_clear_cache"));

        phone.tap("ll_check_ver");
        phone.tap("btn_confirm");
        // The last outside request the app made is the one that opens the download URL in a
        // browser.
        Intent browser = phone.externalRequests().get(phone.externalRequests().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(config().version_info.download_url, browser.getDataString());

        phone.tap("ll_user_protocols");
        assertEquals(config().webview.terms_of_use, loadedUrl());
        phone.back();
        phone.tap("ll_call_us");
        assertEquals(config().webview.about_us, loadedUrl());
        phone.back();
        assertOpens("ll_feedback", FeedbackActivity.class);

        // Empties the log so the logout request is the only one looked for.
        requests();
        phone.tap("btn_logout");
        phone.tap("btn_confirm");
        // The server was told of the logout, the app dropped the user and the main screen shows
        // its scan button again.
        assertTrue(requests().contains("POST /user/logout"));
        assertFalse(BaseApplication.getInstance().isLogin());
        assertEquals(MainActivity.class, top());
        assertTrue(phone.find("iv_scan").isShown());
    }

    @Test
    public void logoutIsRefusedWhileRiding() {
        meTab();
        // The rider unlocked a bike.
        TripApi.start(null, null, "200000001", "").map(new ApiModel.ResponseBodyFunc()).toBlocking().first();
        // refreshUser copies the riding state into the app before settings opens.
        refreshUser();
        phone.tap("stv_item_setting");
        // Empties the log before the logout tap.
        requests();
        phone.tap("btn_logout");
        // While riding, logout shows a warning instead; confirming it keeps the user on settings,
        // logged in, with no logout request sent.
        assertEquals(phone.app().getString(R.string.dialog_setting_logout_triping), text("tv_message"));
        phone.tap("btn_confirm");
        assertEquals(SettingActivity.class, top());
        assertTrue(BaseApplication.getInstance().isLogin());
        assertFalse(requests().contains("/user/logout"));
    }

    /**
     * The value a settings row shows, read from the tv_right text inside that row.
     */
    private String right(String item) {
        return ((TextView) phone.find(item).findViewById(R.id.tv_right)).getText().toString();
    }
}

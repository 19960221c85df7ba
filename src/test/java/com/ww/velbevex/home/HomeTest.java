/*
 * Launches the app on a fixed 360x640 dp screen and checks the home's tab bar, the startup notice
 * dialog, channel and web pages with their JavaScript bridge, and the scan screen's help dialog.
 * Each test starts with the device position cleared. tabs() reads titles from the live tab bar, so
 * it follows the layout of each tab item. Tests that tap home controls close the notice dialog
 * first, since the launch shows it over the home.
 */
package com.ww.velbevex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.map.WebFragment;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The start, the home's tabs, the startup notice, web tabs and pages, and the scan explanation. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends PhoneTest {

    @Before
    public void setUp() {
        // Clears any position a previous test set, so the map starts unlocated.
        AMapLocationClient.clearDevicePosition();
    }

    /**
     * Reads titles in bar order; the casts require each tab to be a LinearLayout whose child 1 is
     * its title TextView.
     */
    private List<String> tabs() {
        ViewGroup bar = (ViewGroup) phone.find("tablayout");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) ((LinearLayout) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    private WebView webView() {
        return (WebView) phone.find("webview");
    }

    @Test
    public void theLauncherLoadsTheSettingsAndOpensTheHomeWithItsDefaultTabs() {
        phone.launch(LauncherActivity.class);
        assertEquals(MainActivity.class, phone.top().getClass());
        // The launcher loads the system config before home opens, and the default bar has four
        // tabs.
        assertNotNull(BaseApplication.getInstance().getSystemConfigBean());
        assertEquals(java.util.Arrays.asList("出行", "行程", "钱包", "我的"), tabs());
        assertNotNull(phone.find("map_view"));
    }

    @Test
    public void theStartupNoticeShowsTheFirstPopupNoticeAndOpensItsDetails() {
        phone.launch(LauncherActivity.class);
        // The dialog shows the server's first popup notice; its details open that notice's page by
        // id, and back returns home with the dialog gone.
        assertEquals("春季骑行活动开启", ((TextView) phone.find("tv_title")).getText().toString());
        phone.tap("ll_details");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertTrue(shadowOf(webView()).getLastLoadedUrl().endsWith("/h5/notice_detail?id=1"));
        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertNull(phone.find("tv_title"));
    }

    @Test
    public void withoutAnswerOrChannelsTheHomeKeepsItsFourTabs() {
        // With the server stopped no config or channel answers arrive, and the home still builds
        // its default four tabs.
        phone.server.stop();
        phone.launch(LauncherActivity.class);
        assertEquals(java.util.Arrays.asList("出行", "行程", "钱包", "我的"), tabs());
    }

    @Test
    public void aLoginTabSendsTheLoggedOutUserToLoginAndTellsTheTabWhenItAppears() {
        phone.launch(LauncherActivity.class);
        phone.tap("iv_close_noticeDialog");
        // Logged out, a login tab opens LoginActivity instead of switching, and back leaves the
        // map showing.
        phone.tap("行程");
        assertEquals(LoginActivity.class, phone.top().getClass());
        phone.back();
        assertNotNull(phone.find("map_view"));

        phone.login("13700137000");
        phone.server.takeLog();
        // Logged in, the same tab replaces the map, and the tab is told it appeared, which posts
        // /trip/log.
        phone.tap("行程");
        assertNull(phone.find("map_view"));
        assertTrue(phone.server.takeLog().contains("POST /trip/log"));
    }

    @Test
    public void aChannelTabAndAWebPageLoadTheirPagesWithTheBridge() {
        // One channel from the server turns the bar into three tabs, the channel standing between
        // the first and last default tabs.
        phone.server.addChannel("7", "活动", false);
        phone.launch(LauncherActivity.class);
        phone.tap("iv_close_noticeDialog");
        assertEquals(java.util.Arrays.asList("出行", "活动", "我的"), tabs());

        // The channel's page loads when its tab first shows; its script can switch tabs.
        phone.tap("活动");
        WebView channel = webView();
        assertTrue(shadowOf(channel).getLastLoadedUrl().endsWith("/h5/channel?id=7"));
        WebFragment bridge = (WebFragment) shadowOf(channel).getJavascriptInterface("NativeObject");
        // A bridge call with channelId -2 brings back the map tab, as map_view shows after
        // settling.
        bridge.changeChannelPage("{\"channelId\":-2}");
        phone.settle();
        assertNotNull(phone.find("map_view"));

        // A page opened from the map; when it cannot load, the bundled error page shows.
        phone.tap("骑行指南");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        WebView page = webView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/guide"));
        assertNotNull(shadowOf(page).getJavascriptInterface("NativeObject"));
        // Error code -2 with the refused-connection text makes the page's client load the bundled
        // error page, whose button closes the screen.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_CONNECTION_REFUSED", "");
        assertEquals("file:///android_asset/html/error.html", shadowOf(page).getLastLoadedUrl());
        phone.tap("返回");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void theScanScreenExplainsHowToScan() {
        // Opens the scan screen directly, without the home.
        phone.launch(ScanUnlockActivity.class);
        phone.tap("说明");
        assertNotNull(phone.find("如何扫码开锁"));
        phone.tap("iv_close_explainDialog");
        assertNull(phone.find("如何扫码开锁"));
        // Closing the help dialog leaves the scan screen open.
        assertFalse(phone.top().isFinishing());
    }
}

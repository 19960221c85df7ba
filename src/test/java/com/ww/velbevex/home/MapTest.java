package com.ww.velbevex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.ParkItemBean;
import com.ww.velbevex.bean.map.ShopItemBean;
import com.ww.velbevex.host.MapHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The map tab: locating, nearby bikes and places, walking routes, banner, top tabs, marquee and the scan gates. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapTest extends PhoneTest {

    /**
     * The user logged in by the marquee and scan tests.
     */
    private static final String MOBILE = "13900139000";

    @Before
    public void setUp() {
        AMapLocationClient.clearDevicePosition();
        // Every test starts from the home with the notice dialog closed.
        phone.launch(LauncherActivity.class);
        phone.tap("iv_close_noticeDialog");
    }

    private void geo(double lat, double lon) {
        AMapLocationClient.setDevicePosition(lat, lon);
        // Two seconds lets the locate and its first scope request finish.
        phone.waitSeconds(2);
    }

    private AMap map() {
        return MapHost.map(phone);
    }

    /**
     * Keeps markers whose attached object is of this class; markers with no object never match, as
     * isInstance(null) is false.
     */
    private List<Marker> markers(Class<?> kind) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : map().getMarkers()) {
            if (kind.isInstance(m.getObject())) list.add(m);
        }
        return list;
    }

    private void tapMarker(Marker marker) {
        map().performMarkerClick(marker);
        phone.settle();
    }

    /**
     * takeLog empties the log, so a later read sees none of these lines.
     */
    private int scopeRequests() {
        int n = 0;
        for (String line : phone.server.takeLog()) {
            if (line.equals("POST /bicycle/scope")) n++;
        }
        return n;
    }

    private void pan(double lat, double lon) {
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        phone.settle();
    }

    /**
     * Resolves the id by name in the app package and searches only under root, for views such as
     * the info window inside map_view.
     */
    private String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())))
                .getText().toString();
    }

    private String webPage() {
        return shadowOf((WebView) phone.find("webview")).getLastLoadedUrl();
    }

    @Test
    public void locatesAndShowsTheBikesShopsAndParkingsAroundTheMapCentre() {
        // Before any position, no bikes and no scope request.
        assertTrue(markers(BicycleMapBean.class).isEmpty());
        assertEquals(0, scopeRequests());

        geo(30.66, 104.06);
        // Locating sends exactly one scope request and centres the camera on the user.
        assertEquals(1, scopeRequests());
        LatLng centre = map().getCameraPosition().target;
        assertEquals(30.66, centre.latitude, 1e-6);
        assertEquals(6, markers(BicycleMapBean.class).size());
        for (Marker bike : markers(BicycleMapBean.class)) {
            // Six bikes, all within 500 m of the centre, plus one shop and one parking point.
            assertTrue(AMapUtils.calculateLineDistance(centre, bike.getPosition()) <= 500);
        }
        assertEquals(1, markers(ShopItemBean.class).size());
        assertEquals(1, markers(ParkItemBean.class).size());

        // The locate button moves the camera back to the user and turns into a refresh button; tapped again it reloads.
        pan(30.661, 104.06);
        phone.tap("iv_map_location");
        assertEquals(30.66, map().getCameraPosition().target.latitude, 1e-6);
        phone.server.takeLog();
        phone.tap("iv_map_location");
        // The second tap reloads: at least one scope request, and the same six bikes.
        assertTrue(scopeRequests() >= 1);
        assertEquals(6, markers(BicycleMapBean.class).size());

        // Where no bike stands, the map says so.
        pan(31.5, 105.5);
        // Far from every bike the list comes back empty and a toast says so.
        assertTrue(markers(BicycleMapBean.class).isEmpty());
        assertEquals("附近暂无可用车辆", phone.latestToast());
    }

    @Test
    public void tappingABikePlansAWalkingRouteThatTheMapOrBackCancels() {
        geo(30.66, 104.06);
        Marker bike = null;
        for (Marker m : markers(BicycleMapBean.class)) {
            // Picks the one bike near latitude 30.66072 so the info texts are fixed; if none
            // matched, bike stays null and the tap fails.
            if (Math.abs(m.getPosition().latitude - 30.66072) < 1e-4) bike = m;
        }
        tapMarker(bike);
        assertTrue(bike.isInfoWindowShown());
        View mapView = phone.find("map_view");
        assertEquals("距离144米", text(mapView, "tv_info_distance"));
        assertEquals("步行2分钟", text(mapView, "tv_info_duration"));
        // The tap shows the info window and draws one polyline for the walking route.
        assertEquals(1, map().getPolylines().size());

        // A tap on the map hides the window, removes the route and drops the info views.
        phone.tap("map_view");
        assertFalse(bike.isInfoWindowShown());
        assertTrue(map().getPolylines().isEmpty());
        assertNull(phone.find("tv_info_distance"));

        // Back closes an open route first; only then does it offer to quit.
        tapMarker(markers(BicycleMapBean.class).get(1));
        assertEquals(1, map().getPolylines().size());
        phone.back();
        assertTrue(map().getPolylines().isEmpty());
        assertNull(phone.latestToast());
        phone.back();
        assertEquals("再按一次退出", phone.latestToast());

        // A parking point is named; a shop opens its page.
        tapMarker(markers(ParkItemBean.class).get(0));
        assertEquals("推荐停车点", phone.latestToast());
        tapMarker(markers(ShopItemBean.class).get(0));
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertTrue(webPage().endsWith("/h5/shop"));
    }

    @Test
    public void bannerTopTabsAndMarqueeOpenTheirPages() {
        // The banner shows and title_view is absent; the banner opens its page with id 1.
        assertTrue(phone.find("banner_layout").isShown());
        assertNull(phone.find("title_view"));
        phone.tap("bga_banner");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertTrue(webPage().endsWith("/h5/banner?id=1"));
        phone.back();

        // A top tab opens its own page.
        phone.tap("活动专区");
        assertTrue(webPage().endsWith("/h5/activity"));
        phone.back();

        // The marquee is the user's: it shows once logged in, and a tap opens the message on show.
        assertNull(phone.find("ll_marquee_container"));
        phone.login(MOBILE);
        assertEquals(MainActivity.class, phone.top().getClass());
        // Samples after 1 s and then every 7 s, reading whichever message is on show, so the test
        // holds whatever order the messages come in; the failure message names the text.
        for (int i = 0; i < 3; i++) {
            phone.waitSeconds(i == 0 ? 1 : 7);
            String shown = ((TextView) phone.find("tv_marquee")).getText().toString();
            phone.tap("ll_marquee_container");
            assertTrue(shown, webPage().endsWith(shown.startsWith("用户138") ? "/h5/activity" : "/h5/guide"));
            phone.back();
        }
    }

    @Test
    public void theCameraRefreshesBikesOnlyAfterFiveSecondsOrTwoHundredMetres() throws Exception {
        // Locate gives 1 request; panning 0.0009° (about 100 m) within 5 s gives none; 0.0028°
        // (about 311 m) from the last refresh gives one; after 5.1 s a pan of 0.0002° (about 22 m)
        // still gives one.
        geo(30.66, 104.06);
        assertEquals(1, scopeRequests());
        pan(30.6609, 104.06);
        assertEquals(0, scopeRequests());
        pan(30.6628, 104.06);
        assertEquals(1, scopeRequests());
        Thread.sleep(5100);
        pan(30.6630, 104.06);
        assertEquals(1, scopeRequests());
        // Bikes more than 250 m from the centre went; those within 500 m came back.
        for (Marker bike : markers(BicycleMapBean.class)) {
            assertTrue(AMapUtils.calculateLineDistance(map().getCameraPosition().target, bike.getPosition()) <= 500);
        }
        // Three bikes remain after the last refresh.
        assertEquals(3, markers(BicycleMapBean.class).size());
    }

    @Test
    public void theScanButtonAsksForLoginThenForRealNameVerification() throws Exception {
        // Logged out, the scan button opens a login prompt whose button leads to LoginActivity.
        geo(30.66, 104.06);
        phone.tap("iv_scan");
        phone.waitSeconds(1);
        assertNotNull(phone.find("您还未登录，请先登录"));
        phone.tap("去登录");
        assertEquals(LoginActivity.class, phone.top().getClass());
        phone.back();

        // Logged in without real-name verification, it prompts for that instead, and confirm opens
        // IdCardAuthActivity.
        phone.login(MOBILE);
        Thread.sleep(1000); // the button ignores a press within a second of the last one
        phone.tap("iv_scan");
        phone.waitSeconds(1);
        assertNotNull(phone.find("您还未实名认证，认证后即可用车"));
        phone.tap("btn_confirm");
        assertEquals(IdCardAuthActivity.class, phone.top().getClass());
    }
}

/*
 * Drives whole rides through the app's screens. A V2 bike is scanned and unlocks over Bluetooth,
 * and closing its lock ends the trip. A fare is paid from the balance or, when the balance falls
 * short, on the pay screen. A number is typed in, V3 password locks are used with Bluetooth on and
 * off, the trip trace is uploaded and drawn, and a trip is paid and shared from the trip list. The
 * tests share the phone's lock, server and map host, read screen text through text(), and call
 * log() before an action so the next read sees only new entries. In these tests refreshUser
 * reports platform status "4" while a trip is unpaid and "1" once it is paid.
 */
package com.ww.velbevex.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.share.WWShareActivity;
import com.ww.velbevex.activities.trip.ShowPasswordActivity;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.trip.TripEndActivity;
import com.ww.velbevex.activities.unlock.InputUnlockActivity;
import com.ww.velbevex.activities.user.MyTripListActivity;
import com.ww.velbevex.activities.wallet.PayTripActivity;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.ParkItemBean;
import com.ww.velbevex.bean.map.ShopItemBean;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.db.BicycleDbHelper;
import com.ww.velbevex.host.MapHost;
import com.ww.wxpay.wxapi.WechatPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The ride from scan to payment, through the app's screens, with the stand-in locks and server. */
public class RideTest extends RideTestBase {

    @Test
    public void scanUnlocksOverBluetoothRidesAndClosingTheLockEndsTheTrip() throws Exception {
        log();
        rideV2();
        assertTrue(phone.lock.isOpen(V2));
        assertEquals("1.0", text("tv_price_total"));
        // The server log line records the trip's start with the bike's number and the battery the
        // lock reported.
        assertTrue(log().contains("trip 1 started: bike 200000001, battery 80"));
        // The finish button reads the lock over Bluetooth: still open, so the ride goes on.
        phone.tap("tv_finish_cycling");
        // The lock is still open, so the toast asks for it to be closed and the map stays on top.
        assertEquals(string(R.string.str_end_trip_bluetooth_toast), phone.latestToast());
        assertEquals(MainActivity.class, phone.top().getClass());

        phone.lock.close(null);
        assertEquals(TripEndActivity.class, phone.top().getClass());
        // The end entry records connectType 1, one minute and 1.00, and the 10 balance is charged
        // down to 9.00.
        assertTrue(log().contains("trip 1 ended (connectType 1): 1 min, 1.00"));
        assertEquals("00:01:00", text("tv_cycling_time"));
        assertEquals("1.00", text("tv_price_total"));
        // The balance covered the fare: the server charged it at the end.
        assertEquals("行程已支付", phone.latestToast());
        assertNull(phone.find("btn_goToPay"));
        assertEquals("9.00", BaseApplication.getInstance().getUserBean().getObj().getMoney());

        // Back on the map, the bikes, the shop and the parking around it show again.
        phone.back();
        phone.waitSeconds(2);
        assertEquals(MainActivity.class, phone.top().getClass());
        // Markers are counted by the bean attached to them: bikes separately from shops and
        // parking places.
        int bikes = 0, places = 0;
        for (Marker marker : MapHost.map(phone).getMarkers()) {
            if (marker.getObject() instanceof BicycleMapBean) bikes++;
            if (marker.getObject() instanceof ShopItemBean || marker.getObject() instanceof ParkItemBean) places++;
        }
        assertEquals(6, bikes);
        assertEquals(2, places);
    }

    @Test
    public void aShortBalanceIsPaidOnThePayScreenOpenedFromTheEndPage() throws Exception {
        rideV2();
        // The balance drops to 0.50 after the ride, so the charge at the end cannot cover the 1.00
        // fare.
        phone.server.rides.setBalance(MOBILE, "0.50");
        phone.lock.close(null);
        assertEquals("余额不足，请您手动完成支付", phone.latestToast());
        phone.tap("btn_goToPay");
        assertEquals(PayTripActivity.class, phone.top().getClass());
        phone.tap("btn_pay");
        // Without a paid result set for WechatPay, the first payment fails and the trip stays
        // unpaid, with status "4".
        assertEquals(string(R.string.str_toast_pay_trip_pay_err), phone.latestToast());
        assertEquals("4", refreshUser().getObj().getPlatform_status());

        WechatPay.setNextResultPaid(true);
        phone.tap("btn_pay");
        // The server marks the latest order paid, and after a second the app goes back to the map
        // with status "1". The balance stays 0.50 because the fare was paid through WechatPay.
        assertNotNull(phone.server.payLatestOrder(MOBILE));
        phone.waitSeconds(1);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("1", refreshUser().getObj().getPlatform_status());
        assertEquals("0.50", refreshUser().getObj().getMoney());
    }

    @Test
    public void aTypedNumberUnlocksAndAnEmptyOneIsRefused() throws Exception {
        // A camera with a flash is registered as camera "0" so the flashlight toggle has a torch
        // to switch on.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) phone.app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);
        phone.tap("iv_scan");
        phone.tap("iv_open_input2Unlock");
        assertEquals(InputUnlockActivity.class, phone.top().getClass());
        phone.tap("iv_toggle_flashlight");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The button waits for 6 or 9 characters; the keyboard's Done sends an empty number, which is dropped.
        assertFalse(phone.find("btn_confirmInput").isEnabled());
        log();
        ((TextView) phone.find("et_inputBikeSnNumber")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.settle();
        assertFalse(log().contains("/bicycle/scan"));
        assertEquals(InputUnlockActivity.class, phone.top().getClass());

        // The screen takes 6 or 9 characters, so a bike with a 9-character number.
        phone.server.addBike("200000101", "2", "C8:FD:19:20:01:01", "", 30.6601, 104.0601);
        assertFalse(phone.lock.isOpen("200000101"));
        phone.type("et_inputBikeSnNumber", "200000101");
        phone.tap("btn_confirmInput");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("200000101", text("tv_bike_id"));
        assertTrue(phone.lock.isOpen("200000101"));
    }

    @Test
    public void aPasswordLockWithBluetoothOffStartsWhenOpenedByHandAndEndsWhenClosed() throws Exception {
        // With Bluetooth off, the V3 scan shows the password screen with the manual hint and keeps
        // waiting for 20 seconds.
        phone.lock.setBluetooth(false);
        scan(V3);
        assertEquals(ShowPasswordActivity.class, phone.top().getClass());
        // password() joins the digits shown, one per child view, into "1021".
        assertEquals("1021", password());
        assertEquals(string(R.string.str_manual_unlock_hint), text("hint_message_tv"));
        phone.waitSeconds(20);
        assertEquals(ShowPasswordActivity.class, phone.top().getClass());

        // Opening the lock by hand starts the ride within ten seconds, and closing it ends the
        // ride at the 1.00 fare.
        phone.lock.open(null);
        phone.waitSeconds(10);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(V3, text("tv_bike_id"));
        phone.lock.close(null);
        phone.waitSeconds(10);
        assertEquals(TripEndActivity.class, phone.top().getClass());
        assertEquals(V3, text("tv_bike_id"));
        assertEquals("1.00", text("tv_price_total"));
    }

    @Test
    public void aPasswordLockWithBluetoothOnShowsThePasswordAndTheFinishButtonEndsTheRide() throws Exception {
        scan(V3);
        assertEquals(ShowPasswordActivity.class, phone.top().getClass());
        // With Bluetooth on, the screen shows the hint used when the Bluetooth unlock has failed.
        assertEquals(string(R.string.str_manual_ble_fail_unlock_hint), text("hint_message_tv"));
        phone.lock.open(null);
        phone.waitSeconds(20);
        assertEquals(V3, text("tv_bike_id"));
        log();
        // Its lock cannot be read over Bluetooth (no V3 protocol): the ride ends with the state unknown.
        phone.tap("tv_finish_cycling");
        phone.waitSeconds(10);
        assertEquals(TripEndActivity.class, phone.top().getClass());
        // The server logs the end with connectType 0, unlike the 1 a V2 lock read over Bluetooth
        // gives.
        assertTrue(log().contains("ended (connectType 0)"));
    }

    @Test
    public void theEndedTripShowsItsTraceAndIsPaidFromTheBalance() throws Exception {
        // The short balance keeps the trip unpaid. The two 16-second waits on either side of a
        // position change let points be recorded at two places.
        rideV2();
        phone.server.rides.setBalance(MOBILE, "0.50");
        phone.waitSeconds(16);
        AMapLocationClient.setDevicePosition(30.6615, 104.0615);
        phone.waitSeconds(16);
        phone.lock.close(null);
        // The end screen uploads the stored points and deletes them.
        assertTrue(BicycleDbHelper.getInstance().findTripIdByNoUpload(BaseApplication.getInstance()
                .getUserBean().getObj().getId()).isEmpty());
        phone.tap("btn_goToTripDetail");
        assertEquals(TripDetailsActivity.class, phone.top().getClass());
        // Counts the trace points the server stored for trip 1. There must be at least two, and
        // the drawn line must have the same number.
        int points = JSONObject.parseObject(TripApi.logInfo("1").map(new ApiModel.ResponseBodyFunc()).toBlocking()
                .first().getData()).getJSONObject("obj").getJSONArray("tripTrace").size();
        assertTrue(points >= 2);
        AMap map = MapHost.map(phone);
        // The details map holds two markers and one polyline, whose points come from the uploaded
        // trace.
        assertEquals(2, map.getMarkers().size());
        assertEquals(points, map.getPolylines().get(0).getPoints().size());
        assertEquals(V2, text("tv_bicycle_code"));
        assertEquals("去支付", text("btn_pay"));

        phone.back();
        // Refreshing the user after raising the balance to 10 lets the pay button succeed: 10 -
        // 1.00 = 9.00, with status back to "1".
        phone.server.rides.setBalance(MOBILE, "10");
        refreshUser();
        phone.tap("btn_goToPay");
        assertEquals("支付成功", phone.latestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("9.00", refreshUser().getObj().getMoney());
        assertEquals("1", refreshUser().getObj().getPlatform_status());
    }

    @Test
    public void theTripListPaysOpensAndSharesATrip() throws Exception {
        rideV2();
        // The balance is short at the end so the trip stays unpaid, then raised to 10 so the
        // list's pay button succeeds and leaves 9.00.
        phone.server.rides.setBalance(MOBILE, "0.50");
        phone.lock.close(null);
        phone.server.rides.setBalance(MOBILE, "10");
        phone.back();
        phone.tap("行程");
        assertEquals("去支付", text("btn_pay"));
        phone.tap("btn_pay");
        assertEquals(string(R.string.toast_trip_pay_success), phone.latestToast());
        assertEquals("9.00", refreshUser().getObj().getMoney());
        phone.tap("行程");
        // After payment the trip list shows no pay button for this trip.
        assertNull(phone.find("btn_pay"));

        phone.tap("btn_share");
        assertEquals(WWShareActivity.class, phone.top().getClass());
        phone.tap("view_wchat");
        // The share to WeChat from the list's share sheet raises the credit score to 101.
        assertEquals("101", refreshUser().getObj().getCredit_score());

        phone.tap("我的");
        phone.tap("stv_item_trip");
        assertEquals(MyTripListActivity.class, phone.top().getClass());
        phone.tap("rl_container");
        assertEquals(TripDetailsActivity.class, phone.top().getClass());
        // The trip opened from the "我的" trip list is already paid, so its details show no pay
        // button.
        assertNull(phone.find("btn_pay"));
    }

    /**
     * Joins the text of each child of vi_give_lock_pwd in child order. For example, children
     * showing 1, 0, 2 and 1 give "1021".
     */
    private String password() {
        ViewGroup digits = (ViewGroup) phone.find("vi_give_lock_pwd");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.getChildCount(); i++) sb.append(((TextView) digits.getChildAt(i)).getText());
        return sb.toString();
    }
}

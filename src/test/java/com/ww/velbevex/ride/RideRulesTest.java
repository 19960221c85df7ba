/*
 * Builds on RideTestBase's scan, rideV2, text, log and refreshUser to check the rules rides depend
 * on. A lock set to another key never opens, and no trip starts. With Bluetooth off, the V2 unlock
 * waits until Bluetooth is back, and an unpaid trip then stops the next scan with a dialog that
 * leads to trip details. The riding panel charges per started half hour. A trip already ended
 * through the API still ends from the finish button. A V3 bike opened by another rider is refused.
 */
package com.ww.velbevex.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.trip.OpenLockActivity;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.trip.TripEndActivity;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.base.ApiModel;

import java.util.Arrays;

import org.junit.Test;

/** The rules a ride rests on: lock frames, Bluetooth and payment gates, fare, trips ended elsewhere, bikes in use. */
public class RideRulesTest extends RideTestBase {

    @Test
    public void aLockUnderAnotherKeyIgnoresTheAppsFramesAndTheAppOffersARetry() throws Exception {
        // A 16-byte key of all sevens is one the app does not hold, so the lock ignores the frames
        // it sends.
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        phone.lock.setKey(V2, key);
        // Reading the log here first means the later read holds only entries from this scan
        // onwards.
        log();
        scan(V2);
        assertEquals(OpenLockActivity.class, phone.top().getClass());
        // Twenty seconds let the unlock attempt run out, so the retry message shows.
        phone.waitSeconds(20);
        assertNotNull(phone.find("开锁失败！请重试！"));
        assertFalse(phone.lock.isOpen(V2));
        assertFalse(log().contains("/trip/start"));
    }

    @Test
    public void bluetoothOffIsAskedToBeTurnedOnAndAnUnpaidTripHoldsTheNextScan() throws Exception {
        phone.lock.setBluetooth(false);
        scan(V2);
        assertEquals(OpenLockActivity.class, phone.top().getClass());
        assertFalse(phone.lock.isOpen(V2));
        phone.lock.setBluetooth(true);
        phone.waitSeconds(1);
        assertEquals(V2, text("tv_bike_id"));
        // A balance of 0.50 is below the 1.0 fare, so closing the lock leaves the trip unpaid.
        phone.server.rides.setBalance(MOBILE, "0.50");
        phone.lock.close(null);
        phone.back();
        phone.tap("iv_scan");
        assertNotNull(phone.find(string(R.string.dialog_map_order_no_pay)));
        phone.tap(string(R.string.dialog_btn_sure));
        assertEquals(TripDetailsActivity.class, phone.top().getClass());
        assertEquals("去支付", text("btn_pay"));
    }

    @Test
    public void theRidingPanelCountsEveryStartedHalfHourAsTheServerBills() throws Exception {
        rideV2();
        assertEquals("1.0", text("tv_price_total"));
        // Backdating by 31 minutes puts the one-minute ride at 32 minutes, in its second half
        // hour: two started half hours at 1.0 each give 2.0. This matches the 00:32:00 and 2.00 on
        // the end screen.
        phone.server.rides.backdate(MOBILE, 31);
        // A balance of 1.50 is below the new 2.0 fare, and after the user is refreshed the panel
        // shows the dialog checked below.
        phone.server.rides.setBalance(MOBILE, "1.50");
        refreshUser();
        phone.waitFor(() -> text("tv_price_total").equals("2.0"));
        assertNotNull(phone.find(string(R.string.str_map_trip_dialog_content)));
        phone.tap(string(R.string.dialog_btn_sure));
        phone.lock.close(null);
        assertEquals(TripEndActivity.class, phone.top().getClass());
        assertEquals("00:32:00", text("tv_cycling_time"));
        assertEquals("2.00", text("tv_price_total"));
    }

    @Test
    public void aTripEndedElsewhereEndsOnTheFinishButton() throws Exception {
        rideV2();
        // The rider's other phone ends it: the server then answers this phone's end with trip_is_over.
        TripApi.endTrip("1", 2, null, "104.06", "30.66").map(new ApiModel.ResponseBodyFunc()).toBlocking().first();
        log();
        phone.tap("tv_finish_cycling");
        // The app still sends its end request, and the trip_is_over answer takes it to the end
        // screen with the original 1.00 fare.
        assertTrue(log().contains("/trip/endTrip"));
        assertEquals(TripEndActivity.class, phone.top().getClass());
        assertEquals("1.00", text("tv_price_total"));
    }

    @Test
    public void aPasswordBikeInUseByAnotherRiderIsRefusedWithoutItsPassword() throws Exception {
        phone.login("13800138031");
        phone.server.rides.setRider("13800138031", "10");
        refreshUser();
        // The other rider has Bluetooth off, so the lock is opened by hand and the app returns to
        // the map after 20 seconds.
        phone.lock.setBluetooth(false);
        scan(V3);
        phone.lock.open(null);
        phone.waitSeconds(20);
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.login(MOBILE);
        refreshUser();
        phone.waitSeconds(1);
        scan(V3);
        assertNotNull(phone.find("该车正在使用中"));
        assertEquals(ScanUnlockActivity.class, phone.top().getClass());
        // The refused scan left MOBILE with platform status "1", as before the scan.
        assertEquals("1", refreshUser().getObj().getPlatform_status());
    }
}

/*
 * Covers two forms. Feedback is opened from the settings. Whitespace-only text is counted but
 * refused before any request is sent, while real text is sent and returns the user to settings. A
 * bike problem is reported from the travel tab through openReport, which fills the bike code by
 * typing it or by feeding a generated QR image to the scanner. The submit button enables only once
 * a fault type is chosen. The report test then submits once with a photo, repeats for the same
 * bike, and tries an unknown number, checking whether the screen closes, its result code, and what
 * the server stored.
 */
package com.ww.velbevex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.marno.kkqrcode.ScannerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ww.velbevex.activities.user.FeedbackActivity;
import com.ww.velbevex.activities.user.ReportExceptionActivity;
import com.ww.velbevex.activities.user.SettingActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Feedback from the settings, and a bike problem reported from the map's button. */
public class FeedbackReportTest extends MiscTestBase {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        openFromMe("stv_item_setting");
        phone.tap("ll_feedback");
        // Submit starts disabled while the text field is empty.
        assertFalse(phone.find("btn_submit").isEnabled());
        phone.type("et_idea", "   ");
        // Three spaces count as 3 of 100 characters, so the counter does not trim; the refusal
        // happens only on submit.
        assertEquals("3/100", ((android.widget.TextView) phone.find("tv_num")).getText().toString());
        phone.tap("btn_submit");
        assertEquals("请输入您的意见", phone.latestToast());
        // No request went out, so the empty text is refused on the phone itself.
        assertEquals(0, requests("/feedback/suggest"));
        assertEquals(FeedbackActivity.class, phone.top().getClass());

        phone.type("et_idea", "希望多设几个停车点");
        phone.tap("btn_submit");
        assertEquals("提交成功，感谢您的反馈", phone.latestToast());
        assertEquals(SettingActivity.class, phone.top().getClass());
        assertEquals("希望多设几个停车点", phone.server.misc.suggestions().get(0).getString("content"));
    }

    /** The bike code is typed, or scanned from the bike's QR code when it is a URL. */
    private Activity openReport(String bike) throws Exception {
        phone.tap("出行");
        phone.tap("btn_menu_exception");
        Activity report = phone.top();
        assertEquals(ReportExceptionActivity.class, report.getClass());
        // A value starting with "http" goes through the scanner. The report later expects only the
        // code parameter of the URL as the stored qrcode.
        if (bike.startsWith("http")) {
            phone.tap("iv_scanToGetBikeSnCode");
            // Each module set in the 240 by 240 matrix is painted black (0) and each unset one
            // white (0xffffff), which gives a plain black-on-white code.
            BitMatrix m = new QRCodeWriter().encode(bike, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
            File qr = File.createTempFile("bikeqr", ".png");
            ImageIO.write(image, "png", qr);
            // The file is fed to the scanner as its camera image and cleared after one second.
            // That leaves time for a decode but stops later frames, and the report screen must
            // still be on top afterwards.
            ScannerView.setCameraImage(qr);
            phone.waitSeconds(1);
            ScannerView.setCameraImage(null);
            assertEquals(report, phone.top());
        } else {
            phone.type("et_bikeSnCode", bike);
        }
        // With the code filled but no fault type chosen, submit stays disabled.
        assertFalse(phone.find("btn_submit").isEnabled());
        phone.tap("车锁故障");
        assertTrue(phone.find("btn_submit").isEnabled());
        return report;
    }

    @Test
    public void reportsABikeWithAPictureOnceAndRefusesAnUnknownBike() throws Exception {
        // Sets the device position and waits so the app has a fix before reporting. Its latitude,
        // 30.66, is what the server is expected to store.
        AMapLocationClient.setDevicePosition(30.66, 104.06);
        phone.waitSeconds(2);

        Activity report = openReport("http://example.com/bike?code=200000001");
        phone.type("et_exception_info_append", "锁打不开");
        phone.tap("iv_take_photo");
        File picture = File.createTempFile("bike", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The photo button must have started a GET_CONTENT request, and this answer returns the
        // temporary JPG to it.
        assertTrue(phone.answerExternal(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)), Intent.ACTION_GET_CONTENT));
        phone.tap("btn_submit");
        assertEquals("上报成功，感谢您的反馈", phone.latestToast());
        assertTrue(report.isDestroyed());
        JSONObject sent = phone.server.misc.reports().get(0);
        assertEquals("200000001", sent.getString("qrcode"));
        // Type "2" is what the "车锁故障" option, picked in openReport, sends.
        assertEquals("2", sent.getString("type"));
        assertEquals("锁打不开", sent.getString("summary"));
        assertEquals(30.66, sent.getDoubleValue("lat"), 1e-6);
        // The picture field holds an upload path, so the photo was uploaded before the report was
        // sent.
        assertTrue(sent.getString("picture").contains("/upload/"));

        // The same bike again: the server answers had_feedback, and the screen closes with RESULT_OK as on success.
        report = openReport("200000001");
        phone.tap("btn_submit");
        assertEquals("您已上报过该车辆的故障，我们会尽快处理", phone.latestToast());
        assertTrue(report.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // Still one stored report: the repeat for the same bike was refused and not stored again.
        assertEquals(1, phone.server.misc.reports().size());

        // Any other refusal leaves the form open.
        report = openReport("99999999");
        phone.tap("btn_submit");
        assertEquals("车辆编号不存在", phone.latestToast());
        assertEquals(report, phone.top());
        // RESULT_CANCELED is Android's result when an activity never sets one, so this refusal set
        // no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(report).getResultCode());
    }
}

package com.ww.velbevex.ride;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.user.UserBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.marno.kkqrcode.ScannerView;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** The app started, a verified VIP rider with a balance logged in, on the map at the seeded bikes. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class RideTestBase extends PhoneTest {

    static final String MOBILE = "13800138030";
    /** Seeded bikes: a Bluetooth (batch "2") lock and a password (batch "3") lock. */
    static final String V2 = "200000001", V3 = "200000003";

    @Before
    public void setUp() {
        AMapLocationClient.clearDevicePosition();
        ScannerView.setCameraImage(null);
        phone.launch(LauncherActivity.class);
        phone.tap("iv_close_noticeDialog");
        phone.login(MOBILE);
        phone.server.rides.setRider(MOBILE, "10");
        refreshUser();
        AMapLocationClient.setDevicePosition(30.66, 104.06);
        phone.waitSeconds(2);
    }

    /** The app's copy of the user as the server keeps it, as after the map's next refresh. */
    static UserBean refreshUser() {
        UserBean user = JSONObject.parseObject(UserApi.info("1", null, null).map(new ApiModel.ResponseBodyFunc())
                .toBlocking().first().getData(), UserBean.class);
        BaseApplication.getInstance().setUserBean(user);
        return user;
    }

    /** The scan screen from the map's scan button, the camera on a bike's QR code. */
    void scan(String code) throws Exception {
        phone.tap("iv_scan");
        ScannerView.setCameraImage(qr("https://velbevex.example/app?code=" + code));
        phone.waitSeconds(1);
    }

    static File qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        }
        File f = File.createTempFile("bike", ".png");
        f.deleteOnExit();
        ImageIO.write(image, "png", f);
        return f;
    }

    /** Scans a Bluetooth bike: the lock opens and the map shows the ride. */
    void rideV2() throws Exception {
        scan(V2);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(V2, text("tv_bike_id"));
    }

    String text(String view) {
        return ((TextView) phone.find(view)).getText().toString();
    }

    String string(int id) {
        return phone.app().getString(id);
    }

    /** What the server did since the last look. */
    String log() {
        return String.join("\n", phone.server.takeLog());
    }
}

package com.ww.velbevex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.wallet.WalletDetailsActivity;
import com.ww.velbevex.api.CaptchaApi;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.listeners.LoadDataListener;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/** The answer envelope and the error paths, as ProgressSubscriber shows them. */
public class EnvelopeTest extends PhoneTest {

    /** A server of the test's own that answers every request with rawStatus and rawBody. */
    private HttpServer raw;
    /**
     * Set by the test thread between requests and read by the server's handler thread, hence
     * volatile.
     */
    private volatile int rawStatus;
    private volatile String rawBody;
    /**
     * Written by the subscriber and polled by waitFor; request() clears it before each call.
     */
    private Throwable failure;

    @After
    public void tearDown() {
        // Only failuresShowTheirText creates the raw server, so other tests leave it null.
        if (raw != null) {
            raw.stop(0);
        }
    }

    @Test
    public void failuresShowTheirText() throws Exception {
        String local = phone.app().getString(R.string.local_exception);
        String standIn = System.getProperty("velbevex.server");
        System.setProperty("velbevex.server", rawServer());

        rawStatus = 503;
        rawBody = "Service Unavailable";
        // Opening the screen already sends a request that the 503 fails, showing the
        // local-exception text.
        Activity screen = phone.launch(WalletDetailsActivity.class);
        assertEquals(local, phone.latestToast());
        // A 503 reaches onFail as "network error 102", while the toast shows the local text.
        assertEquals("network error 102", request(screen, UserApi.info("1", null, null)).getMessage());
        assertEquals(local, ShadowToast.getTextOfLatestToast());

        rawStatus = 200;
        rawBody = "<html>Bad Gateway</html>";
        // A 200 with an HTML body fails to parse and reaches onFail as ParseException.
        assertTrue(request(screen, UserApi.info("1", null, null)) instanceof ParseException);
        assertEquals(local, ShadowToast.getTextOfLatestToast());
        // A failure without a message shows its code.
        rawBody = "{\"code\":\"server_busy\",\"msg\":\"\",\"status\":\"0\",\"data\":{}}";
        request(screen, UserApi.info("1", null, null));
        assertEquals("server_busy", ShadowToast.getTextOfLatestToast());

        System.setProperty("velbevex.server", standIn);
        request(screen, CaptchaApi.get("12345", null, CaptchaApi.TYPE_DEFAULT));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // TripApi.status reads for 10 s at most; this socket takes the request and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("velbevex.server", "http://127.0.0.1:" + silent.getLocalPort());
            // The silent socket's request ends as "network error 103", again toasted as the local
            // text.
            assertEquals("network error 103", request(screen, TripApi.status("1")).getMessage());
            assertEquals(local, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void reLoginCodeClearsTheLoginAndOpensTheLoginScreen() {
        // Logs in, then ends the session with a direct blocking logout, closing its body.
        phone.login("13800138002");
        assertTrue(BaseApplication.getInstance().isLogin());
        // The session ends on the server (as after a login on another phone); the app still holds it.
        UserApi.logout().toBlocking().first().close();

        Activity screen = phone.launch(WalletDetailsActivity.class);
        // The screen's first request is refused, which clears the login and shows the re-login
        // dialog.
        assertFalse(BaseApplication.getInstance().isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(phone.find("登录已失效，请重新登录"));

        // While that dialog is up, another refused request shows a toast, not a second dialog.
        ShadowToast.reset();
        ((LoadDataListener) screen).onRefresh();
        phone.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Confirming the dialog opens LoginActivity.
        phone.tap(phone.app().getString(R.string.dialog_btn_sure));
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    /** Sends the request through ProgressSubscriber on the screen; answers what reached onFail(Throwable). */
    private Throwable request(Activity screen, Observable<ResponseBody> call) {
        // Both reset so waitFor and the toast checks see only this call's outcome.
        failure = null;
        ShadowToast.reset();
        call.map(new ApiModel.ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .subscribe(new ProgressSubscriber<ResponseBean>(screen, true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        // A success is stored as an error, so the wait still ends and the caller's
                        // check fails with the answer in its message.
                        failure = new AssertionError("succeeded: " + responseBean);
                    }

                    @Override
                    public synchronized void onFail(Throwable e) {
                        // Recorded first, then passed to super so the usual toast or dialog still
                        // appears.
                        failure = e;
                        super.onFail(e);
                    }
                });
        phone.waitFor(() -> failure != null);
        return failure;
    }

    private String rawServer() throws Exception {
        // Port 0 takes a free port; the handler reads rawStatus and rawBody on each request, so
        // changing them changes the next answer without a restart.
        raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", ex -> {
            byte[] body = rawBody.getBytes(StandardCharsets.UTF_8);
            // Declares the exact body length before writing the body.
            ex.sendResponseHeaders(rawStatus, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        raw.start();
        return "http://127.0.0.1:" + raw.getAddress().getPort();
    }
}

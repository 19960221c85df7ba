/*
 * The tests add a web channel to the server and open it, then take the WebFragment registered as
 * the page's "NativeObject" JavaScript interface. They call that interface the way the page would,
 * and read each result from the last JavaScript the WebView evaluated. pay() runs every call off
 * the main thread, as a page's call arrives, and waits for it before checking.
 */
package com.ww.velbevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.map.WebFragment;
import com.ww.wxpay.wxapi.WechatPay;

import java.util.List;

import org.junit.Test;

/** Payments asked for by an H5 page through the NativeObject bridge, and their results back to the page. */
public class WebPayTest extends PhoneTest {

    @Test
    public void thePageLearnsEachPaymentResult() throws InterruptedException {
        phone.server.addChannel("8", "商城", false);
        phone.launch(LauncherActivity.class);
        phone.tap("商城");
        WebView page = (WebView) phone.find("webview");
        // The bridge object is the fragment itself, found through the name the page uses.
        WebFragment bridge = (WebFragment) shadowOf(page).getJavascriptInterface("NativeObject");

        pay(bridge, "{\"payType\":\"AliPay\",\"payNo\":\"H501\",\"aliPayInfo\":{\"pay_no\":\"H501\",\"pay_info\":\"out_trade_no=H501\"}}");
        // Nothing arms this Alipay payment, so the page is told 0 for payNo H501.
        assertEquals("javascript:appJs.setNativePayResult('H501',0)", shadowOf(page).getLastEvaluatedJavascript());

        // WeChat answers through the "wxpay" event and its "status" key.
        WechatPay.setNextResultPaid(true);
        pay(bridge, "{\"payType\":\"WechatPay\",\"payNo\":\"H502\",\"wechatPayInfo\":{\"prepayid\":\"H502\"}}");
        // The armed WeChat payment reaches the page as 1 for H502.
        assertEquals("javascript:appJs.setNativePayResult('H502',1)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void onlyTheChannelsOwnSiteOpensBesideTheBridge() {
        phone.server.addChannel("8", "商城", false);
        phone.launch(LauncherActivity.class);
        phone.tap("商城");
        WebView page = (WebView) phone.find("webview");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A URL on the channel's own site, built from the URL that was loaded, opens in place in
        // the WebView.
        String goods = shadowOf(page).getLastLoadedUrl().replace("channel?id=8", "goods?id=1");
        client.shouldOverrideUrlLoading(page, goods);
        assertEquals(goods, shadowOf(page).getLastLoadedUrl());

        // A URL on another site is not loaded into the page: the last loaded URL stays the goods
        // page. It goes out instead as the newest external request.
        client.shouldOverrideUrlLoading(page, "https://example.com/offer");
        phone.settle();
        assertEquals(goods, shadowOf(page).getLastLoadedUrl());
        List<Intent> requests = phone.externalRequests();
        assertEquals(Uri.parse("https://example.com/offer"), requests.get(requests.size() - 1).getData());
    }

    /** The page's call arrives on the WebView's bridge thread, not the main one. */
    private void pay(WebFragment bridge, String json) throws InterruptedException {
        // join() makes sure doNativePay has returned before settle() lets the main thread run what
        // the call handed to it.
        Thread bridgeThread = new Thread(() -> bridge.doNativePay(json));
        bridgeThread.start();
        bridgeThread.join();
        phone.settle();
    }
}

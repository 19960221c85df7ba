/*
 * Each test reaches a wallet screen from the wallet tab and checks the screen together with the
 * server's copy of the user, fetched through serverUser(). A payment succeeds only when the WeChat
 * stub is armed with setNextResultPaid and the server then marks the latest order paid. An unarmed
 * or Alipay payment shows the failure dialog instead. paidBefore sets up a paid deposit without
 * going through the screens.
 */
package com.ww.velbevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.activities.user.MyWalletActivity;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.activities.wallet.ChargeWalletActivity;
import com.ww.velbevex.activities.wallet.WalletDetailsActivity;
import com.ww.wxpay.wxapi.WechatPay;

import java.util.List;

import org.junit.Test;

/** The wallet tab and what it opens: deposit, VIP, refund and Sesame credit. */
public class WalletTest extends WalletTestBase {

    @Test
    public void walletTabShowsTheAccountAndOpensEachScreen() {
        phone.server.setBalance(MOBILE, "12.50");
        openWalletTab();
        // The server's "12.50" shows as "12.5". The deposit, coupon and VIP rows show an account
        // with none of these.
        assertEquals("12.5", text("tv_price"));
        assertEquals("0.0元", text("tv_deposit"));
        assertEquals("暂无优惠券", text("tv_coupon_count"));
        assertEquals("未开通", text("tv_is_vip"));

        // Each pair is a view to tap and the screen it must bring to the front. back() returns to
        // the tab, so the next tap finds its view.
        Object[][] rows = {{"btn_charge", ChargeWalletActivity.class}, {"pledge_layout", ChargeDepositActivity.class},
                {"coupon_layout", MyCouponActivity.class}, {"明细", WalletDetailsActivity.class}};
        for (Object[] row : rows) {
            phone.tap((String) row[0]);
            assertEquals(row[1], phone.top().getClass());
            phone.back();
        }
        phone.tap("ll_vip");
        // The VIP screen is recognised by its text, not by its class.
        assertNotNull(phone.find("开通VIP"));
        phone.back();

        phone.tap("我的");
        // The same wallet screen is reached from the "me" tab and shows the same balance.
        phone.tap("stv_item_wallet");
        assertEquals(MyWalletActivity.class, phone.top().getClass());
        assertEquals("12.5", text("tv_price"));
    }

    @Test
    public void depositFailsWhileUnpaidAndSucceedsOncePaid() {
        openWalletTab();
        phone.tap("pledge_layout");
        assertEquals("199.0", text("tv_price"));
        // Nothing arms the stub, so this payment fails, and the server's deposit count stays 0.
        phone.tap("btn_charge");
        phone.waitSeconds(1);
        assertEquals("支付失败，请重新支付", text("tv_message"));
        phone.tap("确定");
        assertEquals(0, serverUser().getDepositNumber(), 0);

        WechatPay.setNextResultPaid(true);
        phone.tap("btn_charge");
        // Once armed, the order is created; payLatestOrder must find it and mark it paid.
        assertNotNull(phone.server.payLatestOrder(MOBILE));
        phone.waitSeconds(1);
        assertTrue(phone.find("success_layout").isShown());
        assertEquals("充值成功", phone.latestToast());
        // After leaving the success screen, the wallet shows the 199.0 deposit, and the deposit
        // row now offers a refund.
        phone.tap("btn_use_immediately");
        openWalletTab();
        assertEquals("199.0元", text("tv_deposit"));
        assertEquals("退押金", text("tv_return_pledge"));
    }

    @Test
    public void vipIsBoughtOnceThePaymentArrives() {
        openWalletTab();
        phone.tap("ll_vip");
        assertEquals("30.0", text("tv_price"));
        // Alipay is picked without anything arming it, so it fails first. WeChat, armed, succeeds
        // next.
        phone.tap("ll_pay_alipay");
        phone.tap("btn_charge");
        assertEquals("支付失败，请重新支付", text("tv_message"));
        phone.tap("确定");

        phone.tap("ll_ll_pay_wechat");
        WechatPay.setNextResultPaid(true);
        phone.tap("btn_charge");
        phone.server.payLatestOrder(MOBILE);
        phone.waitSeconds(1);
        assertTrue(phone.find("success_layout").isShown());
        phone.back();
        openWalletTab();
        assertEquals("已开通", text("tv_is_vip"));
        // A second visit is refused with a toast once the user is VIP.
        phone.tap("ll_vip");
        assertEquals("您已经是VIP会员了", phone.latestToast());
        assertTrue(serverUser().isVip());
    }

    @Test
    public void refundsOnlyAPaidDeposit() {
        openWalletTab();
        phone.tap("pledge_layout");
        // With no deposit paid, the deposit row opens the deposit payment screen.
        assertEquals(ChargeDepositActivity.class, phone.top().getClass());
        phone.back();

        paidBefore("2", "199");
        openWalletTab();
        phone.tap("pledge_layout");
        // With 199 paid, the same row asks to confirm a refund that names the amount.
        assertEquals("押金199.00元将原路退回，退还后将无法用车，确定退还吗？", text("tv_message"));
        phone.tap("确定退还");
        assertEquals("押金退还申请已提交", phone.latestToast());
        assertEquals("0.0元", text("tv_deposit"));
        assertEquals(0, serverUser().getDepositNumber(), 0);
        phone.tap("pledge_layout");
        // After the refund, the deposit is 0 on screen and on the server, and the row leads to
        // payment again.
        assertEquals(ChargeDepositActivity.class, phone.top().getClass());
    }

    @Test
    public void sesameCreditIsNotGrantedSoTheDepositStays() {
        openWalletTab();
        phone.tap("pledge_layout");
        // Empties the log, so only the requests from the tap below are checked.
        phone.server.takeLog();
        phone.tap("tv_sesame_prompt");
        List<String> log = phone.server.takeLog();
        // The tap asks the server for the callback URL but never checks credit. The deposit
        // payment stays on screen, and the server's user stays without Sesame authorisation.
        assertTrue(log.contains("POST /sesame/callbackUrl"));
        assertFalse(log.contains("POST /sesame/checkCredit"));
        assertEquals("芝麻信用授权暂不可用", phone.latestToast());
        assertTrue(phone.find("pay_layout").isShown());
        assertFalse(serverUser().isSesameAuth());
    }
}

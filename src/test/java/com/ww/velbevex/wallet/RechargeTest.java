/*
 * Each test drives the recharge screens from the wallet tab with the verified user from
 * WalletTestBase, then checks both what the screen shows and the balance the server keeps, read
 * back through serverUser(). The id btn_charge is tapped twice in a row: first on the wallet tab,
 * then on the charge screen it opens, where it starts the payment. chargePaidByWechat is the
 * shared paid path. Failed payments come from a channel that nothing arms to succeed.
 */
package com.ww.velbevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.activities.user.MyWalletActivity;
import com.ww.wxpay.wxapi.WechatPay;

import org.junit.Test;

/** Recharge, the wallet records, and the balance at the map's scan gate. */
public class RechargeTest extends WalletTestBase {

    @Test
    public void rechargeAddsTheAmountAndItsGiftOncePaid() {
        openWalletTab();
        phone.tap("btn_charge");
        // Each preset shows its amount with the gift the server adds for it. The assertions go by
        // the view ids as they stand.
        assertEquals("10元(送2元)", text("tv_rmb_50"));
        assertEquals("100元(送40元)", text("tv_rmb_5"));
        // No preset is tapped, so the first one (10) is charged. The balance goes from 0 to 10
        // paid plus 2 given, which makes 12.00.
        chargePaidByWechat();
        assertEquals("充值成功：10元", text("tv_message"));
        assertEquals("\n已赠送：2元", text("tv_sub_message"));
        assertEquals("12.00", serverUser().getMoney());
    }

    @Test
    public void aPresetBesideFewerItemsShowsTheGiftTheServerAdds() {
        // With the fourth recharge item gone, the tv_rmb_5 button shows a bare "5元", yet the
        // server still adds its gift: 5 paid plus 5 given makes 10.00.
        phone.server.rechargeItems.remove(3);
        openWalletTab();
        phone.tap("btn_charge");
        assertEquals("5元", text("tv_rmb_5"));
        phone.tap("tv_rmb_5");
        chargePaidByWechat();
        assertEquals("充值成功：5元", text("tv_message"));
        assertEquals("\n已赠送：5元", text("tv_sub_message"));
        assertEquals("10.00", serverUser().getMoney());
    }

    /** Charges the chosen amount by WeChat, and the server marks the order paid. */
    private void chargePaidByWechat() {
        // Set before the tap, so the WeChat stub answers the coming payment as paid.
        // payLatestOrder then settles the order on the server side, and the wait lets the screen
        // show the outcome.
        WechatPay.setNextResultPaid(true);
        phone.tap("btn_charge");
        phone.server.payLatestOrder(MOBILE);
        phone.waitSeconds(1);
    }

    @Test
    public void rechargeTakesATypedAmountAndRefusesNone() {
        openWalletTab();
        phone.tap("btn_charge");
        // Empties the log, so the check below sees only what the "0" attempt sent.
        phone.server.takeLog();
        phone.type("et_input_charge_value", "0");
        phone.tap("btn_charge");
        assertEquals("请输入或选择充值金额", phone.latestToast());
        // "0" is refused on the phone, and no WeChat order reaches the server.
        assertFalse(phone.server.takeLog().contains("POST /recharge/wechat"));
        phone.type("et_input_charge_value", "0.00");
        phone.tap("btn_charge");
        // "0.00" is caught by a second check that has its own message.
        assertEquals("金额不正确", phone.latestToast());

        phone.type("et_input_charge_value", "12.5");
        phone.tap("ll_pay_suning");
        phone.tap("btn_charge");
        // The typed amount goes to the server exactly as typed, with no rounding to 12.50.
        assertEquals("12.5", phone.server.lastFields("/recharge/suningpay").get("price"));
        assertEquals("支付失败，请重新支付", text("tv_message"));
        phone.tap("确定");
        // An emptied field gives the choice back to the first button.
        phone.type("et_input_charge_value", "");
        phone.tap("btn_charge");
        // With the field empty, the first preset's 10 is what gets sent.
        assertEquals("10", phone.server.lastFields("/recharge/suningpay").get("price"));
        // Neither attempt was paid, so the balance stays 0.00.
        assertEquals("0.00", serverUser().getMoney());
    }

    @Test
    public void walletDetailsListTheRecords() {
        // Two records are set up: a 199 deposit paid earlier, then a ride spending of -1.50. The
        // later one lists first.
        paidBefore("2", "199");
        phone.server.addWalletRecord(MOBILE, "骑行消费", "-1.50");
        openWalletTab();
        phone.tap("明细");
        RecyclerView list = (RecyclerView) phone.find("rv_activitiesList");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("骑行消费", row(list, 0, R.id.tv_title).getText().toString());
        // "-1.50" shows as "-1.5元". The spending row is not selected, and the deposit row is.
        assertEquals("-1.5元", row(list, 0, R.id.tv_price).getText().toString());
        assertFalse(row(list, 0, R.id.tv_price).isSelected());
        assertEquals("缴纳押金", row(list, 1, R.id.tv_title).getText().toString());
        assertEquals("+199.0元", row(list, 1, R.id.tv_price).getText().toString());
        assertTrue(row(list, 1, R.id.tv_price).isSelected());
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // Returns null for a position that is not laid out, so only rows on screen can be read.
        View item = list.getLayoutManager().findViewByPosition(position);
        return (TextView) item.findViewById(id);
    }

    @Test
    public void aNegativeBalanceSendsTheScanGateToTheWallet() throws InterruptedException {
        // A VIP order is paid, then the balance is set to -3.00. serverUser() copies that user
        // into the app, so the scan gate reads the negative balance.
        paidBefore("4", "30");
        phone.server.setBalance(MOBILE, "-3.00");
        serverUser();
        phone.tap("iv_scan");
        assertEquals("您的余额不足，请先充值", text("tv_message"));
        phone.tap("确定");
        assertEquals(MyWalletActivity.class, phone.top().getClass());
        phone.waitSeconds(1);
        assertEquals("-3.0", text("tv_price"));

        phone.back();
        phone.server.setBalance(MOBILE, "0.00");
        serverUser();
        Thread.sleep(1000); // the button ignores a press within a second of the last one
        phone.tap("iv_scan");
        // A balance of exactly 0.00 passes the gate; only a negative one sends the user to the
        // wallet.
        assertEquals(ScanUnlockActivity.class, phone.top().getClass());
    }
}

package com.ww.velbevex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.bean.user.CouponBean;

import org.junit.Test;

/** My coupons, reached from the wallet tab: exchange a code, use a cash coupon, paging. */
public class CouponTest extends MiscTestBase {

    /** The wallet asks for the real-name check first. */
    private void openCoupons() {
        phone.tap("钱包");
        phone.tap("确定");
        phone.type("et_name", "张三");
        phone.type("et_id_card", "11010519491231002X");
        phone.tap("btn_submit");
        phone.back();
        phone.tap("钱包");
        phone.tap("coupon_layout");
        assertEquals(MyCouponActivity.class, phone.top().getClass());
    }

    @Test
    public void exchangesACodeAndUsesTheCashCoupon() {
        openCoupons();
        assertNotNull(phone.find("暂无数据"));

        phone.type("et_code_exchange", "qh10cash");
        phone.tap("btn_submit");
        assertNotNull(phone.find("兑换成功，优惠券已放入您的账户"));
        phone.tap("确定");
        assertEquals(1, list().getData().size());
        assertNotNull(phone.find("现金券"));
        assertNotNull(phone.find("10.0"));

        phone.tap("rl_coupon_layout");
        assertEquals("优惠券使用成功", phone.latestToast());
        assertEquals(0, list().getData().size());

        // The code is spent: exchanging it again shows the server's refusal in a dialog, the code stays typed.
        phone.type("et_code_exchange", "QH10CASH");
        phone.tap("btn_submit");
        assertNotNull(phone.find("兑换码无效或已被使用"));
        phone.tap("确定");
        assertEquals("QH10CASH", ((EditText) phone.find("et_code_exchange")).getText().toString());

        // The cash went into the balance the wallet shows.
        phone.back();
        phone.tap("我的");
        phone.tap("钱包");
        assertEquals("10.0", ((TextView) phone.find("tv_price")).getText().toString());
    }

    @Test
    public void refusesAnEmptyCodeAndOnlyCashCouponsAreUsedByHand() {
        openCoupons();
        assertNull(phone.find("btn_submit"));
        phone.type("et_code_exchange", "   ");
        phone.tap("btn_submit");
        assertEquals("请输入兑换码", phone.latestToast());
        assertEquals(0, requests("/coupon/exchangeCoupon"));
        phone.tap("iv_delete");
        assertNull(phone.find("btn_submit"));

        phone.type("et_code_exchange", "QH5YUAN");
        phone.tap("btn_submit");
        phone.tap("确定");
        // A riding coupon is taken off at payment: its row does not respond to taps.
        assertFalse(phone.find("rl_coupon_layout").isClickable());
    }

    @Test
    public void pagesFromTheTopToTheBottom() {
        for (int i = 1; i <= 12; i++) {
            phone.server.misc.issueCoupon(MOBILE, String.valueOf(i), "骑行券", "2", 30);
        }
        openCoupons();
        assertEquals(10, list().getData().size());
        assertEquals("12", ((CouponBean) list().getData().get(0)).getMoney());

        RecyclerView rv = (RecyclerView) phone.find("rv_activitiesList");
        rv.scrollToPosition(9);
        phone.settle();
        assertEquals(12, list().getData().size());
        assertEquals("1", ((CouponBean) list().getData().get(11)).getMoney());
        rv.scrollToPosition(11);
        phone.settle();
        assertEquals(2, requests("/coupon/list"));

        // A pull to refresh (at the top of the list) starts again from the top page.
        rv.scrollToPosition(0);
        ((MyCouponActivity) phone.top()).onRefresh();
        phone.settle();
        assertEquals(10, list().getData().size());
        assertEquals(3, requests("/coupon/list"));
    }
}

/* Stand-in for the app's backend server (see StandInServer): the wallet, written from WalletApi, RechargeApi,
 * SesameApi and their callers (WalletLogQuery, DepositPayment, RechargePayment, WalletPaymentBase): wallet records
 * (/wallet/detail, a page of WalletDetailBean: title, created, price), payment orders for the four channels (a trip's
 * order for the price that the trip owes; unpaid until test code pays them: no payment platform reports here),
 * /recharge/query, the recharge amounts, the deposit refund and the Sesame credit check (no Sesame service exists,
 * so no code passes it). */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.host.StandInServer.Fail;
import com.ww.velbevex.host.StandInServer.Req;
import com.ww.velbevex.host.StandInServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ww.velbevex.host.StandInServer.obj;
import static com.ww.velbevex.host.StandInServer.page;

final class StandInWallet {

    /** A payment order: type "1" recharge, "2" deposit, "3" a trip, "4" VIP. */
    private static class Order {
        User user;
        String id, payNo, type, tripId;
        double price, gift;
        boolean paid;
    }

    private final StandInServer s;
    private final List<Order> orders = new ArrayList<>();

    StandInWallet(StandInServer s) {
        this.s = s;
        s.on("/wallet/detail", true, r -> page(r.user.walletLog, r.param("page")));
        for (String channel : new String[]{"alipay", "wechat", "suningpay", "bestpay"}) {
            s.on("/recharge/" + channel, true, r -> obj(order(r, channel)));
        }
        s.on("/recharge/query", true, r -> {
            String payNo = r.required("recharge_no");
            for (Order o : orders) {
                if (o.user == r.user && o.payNo.equals(payNo)) {
                    if (!o.paid) throw new Fail("not_paid", "订单尚未支付");
                    JSONObject q = new JSONObject(true);
                    q.put("pay_no", o.payNo);
                    q.put("type", o.type);
                    q.put("price", money(o.price));
                    q.put("status", "1");
                    return obj(q);
                }
            }
            throw new Fail("order_not_exist", "订单不存在");
        });
        s.on("/rechargefdbklist/apprecharge", false, r -> {
            JSONArray items = new JSONArray();
            for (String[] item : s.rechargeItems) {
                JSONObject i = new JSONObject(true);
                i.put("recharge", item[0]);
                i.put("gift", item[1]);
                items.add(i);
            }
            JSONObject data = new JSONObject(true);
            data.put("isSales", "1");
            data.put("showInput", "1");
            data.put("items", items);
            return data;
        });
        s.on("/wallet/refundDeposit", true, r -> {
            double deposit = r.user.info.getDoubleValue("deposit");
            if (deposit <= 0) throw new Fail("no_deposit", "您还没有缴纳押金");
            r.user.info.put("deposit", "0");
            record(r.user, "退还押金", money(-deposit));
            r.msg = "押金退还申请已提交";
            return null;
        });
        s.on("/sesame/callbackUrl", true, r -> {
            JSONObject url = new JSONObject(true);
            url.put("url", s.url("/sesame/auth?id=" + r.user.info.getString("id")));
            return obj(url);
        });
        s.on("/sesame/checkCredit", true, r -> {
            r.required("code");
            throw new Fail("sesame_refused", "芝麻信用授权未通过");
        });
    }

    /** Adds a record to the user's wallet log, newest first; price is signed ("-1.50" paid, "10.00" received). */
    static void record(User u, String title, String price) {
        JSONObject rec = new JSONObject(true);
        rec.put("title", title);
        rec.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        rec.put("price", price);
        u.walletLog.add(0, rec);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A new unpaid order for the user: {id, pay_no, pay_info} for the channel's SDK. */
    private JSONObject order(Req r, String channel) {
        JSONObject u = r.user.info;
        Order o = new Order();
        o.user = r.user;
        o.type = r.required("type");
        o.price = r.number("price");
        if (o.price <= 0 || Math.abs(o.price * 100 - Math.round(o.price * 100)) > 1e-6) {
            throw new Fail("param_error", "金额不正确");
        }
        String subject;
        if ("1".equals(o.type)) {
            subject = "余额充值";
            o.gift = o.price;
            for (String[] item : s.rechargeItems) {
                if (Double.parseDouble(item[0]) == o.price) o.gift = Double.parseDouble(item[1]);
            }
        } else if ("2".equals(o.type)) {
            subject = "押金";
            double need = u.getDoubleValue("deposit_required") - u.getDoubleValue("deposit");
            if (need <= 0) throw new Fail("deposit_paid", "您已缴纳押金");
            if (o.price != need) throw new Fail("param_error", "押金金额不正确");
        } else if ("3".equals(o.type)) {
            subject = "骑行费用";
            o.tripId = r.required("trip_id");
            if (o.price != s.rides.owed(r.user, o.tripId)) throw new Fail("param_error", "行程金额不正确");
        } else if ("4".equals(o.type)) {
            subject = "VIP会员";
            if ("1".equals(u.getString("is_vip"))) throw new Fail("vip_exist", "您已经是VIP会员了");
            if (!r.param("vip_id").equals(u.getString("can_buy_vip_id")) || o.price != u.getDoubleValue("can_buy_vip_price")) {
                throw new Fail("param_error", "VIP价格不正确");
            }
        } else {
            throw new Fail("param_error", "不支持的支付类型");
        }
        o.id = String.valueOf(orders.size() + 1);
        o.payNo = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + orders.size() + 1);
        orders.add(o);
        JSONObject pay = new JSONObject(true);
        pay.put("id", o.id);
        pay.put("pay_no", o.payNo);
        if ("wechat".equals(channel)) {
            JSONObject prepay = new JSONObject(true);
            prepay.put("prepayid", o.payNo);
            prepay.put("package", "Sign=WXPay");
            prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("pay_info", prepay.toJSONString());
        } else {
            pay.put("pay_info", "out_trade_no=" + o.payNo + "&total_amount=" + money(o.price) + "&subject=" + subject);
        }
        return pay;
    }

    /** Test code only: the payment platform reports the user's latest unpaid order paid. Answers its pay_no, or null. */
    String payLatestOrder(User u) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user != u || o.paid) continue;
            o.paid = true;
            JSONObject info = u.info;
            if ("1".equals(o.type)) {
                info.put("money", money(info.getDoubleValue("money") + o.price + o.gift));
                record(u, "余额充值", money(o.price));
                record(u, "充值赠送", money(o.gift));
            } else if ("2".equals(o.type)) {
                info.put("deposit", money(info.getDoubleValue("deposit") + o.price));
                record(u, "缴纳押金", money(o.price));
            } else if ("3".equals(o.type)) {
                s.rides.paidByOrder(u, o.tripId);
            } else {
                info.put("is_vip", "1");
                record(u, "购买VIP会员", money(-o.price));
            }
            return o.payNo;
        }
        return null;
    }
}

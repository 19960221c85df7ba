/* Stand-in for the app's backend server (see StandInServer): the account endpoints, /captcha/* and /user/*, written
 * from UserApi, CaptchaApi and the code that parses their answers. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.host.StandInServer.Endpoint;
import com.ww.velbevex.host.StandInServer.Fail;
import com.ww.velbevex.host.StandInServer.Part;
import com.ww.velbevex.host.StandInServer.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.ww.velbevex.host.StandInServer.obj;
import static com.ww.velbevex.host.StandInServer.page;
import static com.ww.velbevex.host.StandInServer.requiredFile;

final class StandInAccounts {

    private final StandInServer s;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Mobiles whose owner proved name and ID number (for a mobile change). */
    private final Set<String> identityChecked = new HashSet<>();
    private int nextId = 10001;

    StandInAccounts(StandInServer s) {
        this.s = s;
        s.on("/captcha/get", false, r -> {
            String mobile = r.required("mobile");
            if ("4".equals(r.param("type")) && s.users.containsKey(mobile)) throw new Fail("mobile_exist", "该手机号已注册");
            sendSms(mobile);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/captcha/getByNew", false, r -> {
            String mobile = r.required("newMobile");
            checkMobile(mobile);
            if (s.users.containsKey(mobile)) throw new Fail("mobile_exist", "该手机号已注册");
            sendSms(mobile);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/user/start", false, r -> {
            String mobile = r.required("mobile");
            checkMobile(mobile);
            useSms(mobile, r.param("captcha"));
            User u = s.users.get(mobile);
            if (u == null) u = createUser(mobile);
            u.info.put("token", newToken());
            r.msg = "登录成功";
            return s.userBean(u);
        });
        s.on("/user/info", true, r -> s.userBean(r.user));
        s.on("/user/logout", true, r -> {
            r.user.info.put("token", "");
            r.msg = "已退出登录";
            return null;
        });
        s.on("/user/modify", true, r -> {
            if (r.files.containsKey("avatar")) r.user.info.put("avatar", s.keep(requiredFile(r, "avatar")));
            if (r.params.containsKey("name")) r.user.info.put("name", r.param("name"));
            r.msg = "修改成功";
            return obj(s.userBean(r.user).get("obj"));
        });
        s.on("/user/inputRealnameAuth", true, r -> {
            if (!r.required("mobile").equals(r.user.info.getString("mobile"))) throw new Fail("mobile_error", "手机号与当前账号不符");
            if ("3".equals(r.user.info.getString("realname_auth_status"))) throw new Fail("realname_error", "您已完成实名认证");
            checkIdentity(r.param("name"), r.param("number"));
            setRealname(r.user, r.param("name"), r.param("number"));
            r.msg = "实名认证成功";
            return s.userBean(r.user);
        });
        s.on("/user/schoolEnterpriseAuth", true, r -> {
            if (!r.required("mobile").equals(r.user.info.getString("mobile"))) throw new Fail("mobile_error", "手机号与当前账号不符");
            JSONObject group = groupById(r.required("userGroupId"));
            String serial = r.required("serialNumber");
            checkIdentity(r.param("name"), r.param("certificateNum"));
            Part picture = requiredFile(r, "picture");
            if (!sameIdentity(r.user, r.param("name"), r.param("certificateNum"))) {
                setRealname(r.user, r.param("name"), r.param("certificateNum"));
            }
            JSONObject auth = new JSONObject(true);
            auth.put("serialNumber", serial);
            auth.put("userGroupName", group.getString("userGroupName"));
            auth.put("groupApplyCheckStatus", "1");
            auth.put("needDeposit", "1");
            auth.put("applyUserGroupId", group.getString("userGroupId"));
            auth.put("logo", group.getString("logoIcon"));
            auth.put("refusalCause", "");
            auth.put("picture", s.keep(picture));
            r.user.info.put("schoolEnterpriseAuth", auth);
            r.user.info.put("userGroupType", group.getString("userGroupType"));
            r.user.info.put("userGroupTypeName", "1".equals(group.getString("userGroupType")) ? "学校" : "企业");
            r.msg = "提交成功，请等待审核";
            return s.userBean(r.user);
        });
        s.on("/user/realnameAuthAppeal", true, r -> {
            checkIdentity(r.param("name"), r.param("number"));
            JSONObject appeal = new JSONObject(true);
            appeal.put("name", r.param("name"));
            appeal.put("number", r.param("number"));
            appeal.put("front_picture", s.keep(requiredFile(r, "front_picture")));
            appeal.put("back_picture", s.keep(requiredFile(r, "back_picture")));
            r.user.appeal = appeal;
            r.user.info.put("realname_auth_status", "1");
            r.msg = "提交成功";
            return s.userBean(r.user);
        });
        s.on("/user/userGroupList", false, r -> page(s.groups, r.param("page")));
        s.on("/user/noCertification", true, r -> {
            if (!r.required("id").equals(r.user.info.getString("id"))) throw new Fail("param_error", "参数错误");
            r.user.info.remove("schoolEnterpriseAuth");
            r.user.info.put("userGroupType", "0");
            r.user.info.put("userGroupTypeName", "");
            r.msg = "已取消认证";
            return s.userBean(r.user);
        });
        s.on("/user/realnameAuthInfo", false, r -> {
            String mobile = r.required("mobile");
            User u = userByMobile(mobile);
            JSONObject status = new JSONObject(true);
            status.put("mobile", mobile);
            status.put("status", u.info.containsKey("realname_auth") ? "1" : "0");
            if (!u.info.containsKey("realname_auth")) r.msg = "该账号未实名认证";
            return obj(status);
        });
        Endpoint identity = r -> {
            User u = userByMobile(r.required("mobile"));
            if (!u.info.containsKey("realname_auth")) throw new Fail("realname_error", "该账号未实名认证");
            if (!sameIdentity(u, r.param("name"), r.param("number"))) throw new Fail("realname_error", "姓名或身份证号码不正确");
            identityChecked.add(r.param("mobile"));
            return null;
        };
        s.on("/user/checkRealnameAuth", false, identity);
        s.on("/user/realnameValid", false, identity);
        s.on("/user/mobileValid", false, r -> {
            userByMobile(r.required("mobile"));
            return null;
        });
        s.on("/user/newMobileValid", false, mobileChange("oldMobile", "newMobile"));
        s.on("/user/mobileLost", false, mobileChange("old_mobile", "mobile"));
    }

    /** Moves a user whose identity was checked to a new mobile that its SMS code confirms. */
    private StandInServer.Endpoint mobileChange(String oldKey, String newKey) {
        return r -> {
            String old = r.required(oldKey), mobile = r.required(newKey);
            if (!identityChecked.contains(old)) throw new Fail("realname_error", "请先验证身份信息");
            User u = userByMobile(old);
            useSms(mobile, r.param("captcha"));
            changeMobile(u, mobile);
            identityChecked.remove(old);
            r.msg = "手机号修改成功";
            return s.userBean(u);
        };
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("mobile_error", "手机号码格式不正确");
    }

    /** Sends a new SMS code to a mobile. */
    private void sendSms(String mobile) {
        checkMobile(mobile);
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        s.lastSms.put(mobile, code);
        s.log("SMS to " + mobile + ": " + code);
    }

    /** Uses up the code sent to a mobile, or fails. */
    private void useSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail("captcha_error", "验证码错误");
        smsCodes.remove(mobile);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private User createUser(String mobile) {
        User u = new User();
        JSONObject i = u.info;
        i.put("id", String.valueOf(nextId++));
        i.put("mobile", mobile);
        i.put("name", "");
        i.put("avatar", "");
        i.put("token", "");
        i.put("money", "0.00");
        i.put("deposit", "0");
        i.put("deposit_required", StandInServer.DEPOSIT);
        i.put("couponNum", "0");
        i.put("credit_score", "100");
        i.put("carbon", "0");
        i.put("carbon_emission", "0");
        i.put("athletic_achievement", "0");
        i.put("platform_status", "1");
        i.put("realname_auth_status", "0");
        i.put("unread_msg_num", "0");
        i.put("userGroupType", "0");
        i.put("userGroupTypeName", "");
        i.put("can_buy_vip_id", "1");
        i.put("can_buy_vip_price", "30.00");
        i.put("show_deposit", "1");
        i.put("show_vip", "1");
        i.put("is_vip", "0");
        i.put("is_sesame", "0");
        s.users.put(mobile, u);
        return u;
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Checks a name and an 18-character ID number with its check digit. */
    static void checkIdentity(String name, String number) {
        if (name.isEmpty() || name.length() > 20) throw new Fail("realname_error", "请输入正确的姓名");
        boolean ok = number.matches("\\d{17}[\\dXx]");
        if (ok) {
            int sum = 0;
            for (int k = 0; k < 17; k++) sum += (number.charAt(k) - '0') * ID_WEIGHTS[k];
            ok = "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
        }
        if (!ok) throw new Fail("realname_error", "身份证号码不正确");
    }

    private User userByMobile(String mobile) {
        User u = s.users.get(mobile);
        if (u == null) throw new Fail("user_not_exist", "该手机号未注册");
        return u;
    }

    private static boolean sameIdentity(User u, String name, String number) {
        JSONObject auth = u.info.getJSONObject("realname_auth");
        return auth != null && name.equals(auth.getString("name")) && number.equalsIgnoreCase(auth.getString("number"));
    }

    private void setRealname(User u, String name, String number) {
        for (User other : s.users.values()) {
            JSONObject auth = other.info.getJSONObject("realname_auth");
            if (other != u && auth != null && number.equalsIgnoreCase(auth.getString("number"))) {
                throw new Fail("realname_error", "该身份证已被其他账号认证");
            }
        }
        JSONObject auth = new JSONObject(true);
        auth.put("name", name);
        auth.put("number", number.toUpperCase());
        u.info.put("realname_auth", auth);
        u.info.put("realname_auth_status", "3");
    }

    private void changeMobile(User u, String newMobile) {
        checkMobile(newMobile);
        if (s.users.containsKey(newMobile)) throw new Fail("mobile_exist", "该手机号已注册");
        s.users.remove(u.info.getString("mobile"));
        u.info.put("mobile", newMobile);
        s.users.put(newMobile, u);
        if (u.info.getString("token").isEmpty()) u.info.put("token", newToken());
    }

    private JSONObject groupById(String id) {
        for (JSONObject g : s.groups) {
            if (g.getString("userGroupId").equals(id)) return g;
        }
        throw new Fail("group_not_exist", "用户组不存在");
    }
}

/*
 * Builds the user-account server calls, covering login, profile, friends, voting, phone rebinding
 * and real-name or group verification. Each static method starts a fresh HttpRequest and adds its
 * arguments under the server's parameter names, attaching JPG file parts where files are given. It
 * then passes the request, with a /user path from getActionUrl, to the inherited request method
 * and returns the raw response body as an Observable. No state is shared between methods, and
 * nothing here enforces an order among the phone-change steps isMobileValid, isRealName and
 * modifyMobile.
 */
package com.ww.velbevex.api;

import com.ww.velbevex.bean.contact.ContactsBean;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

import com.ww.http.core.HttpRequest;
import com.ww.http.listener.ProgressListener;

public class UserApi extends BaseApi {
    /**
     * 投票
     */
    public static final Observable<ResponseBody> doVote(final String userId) {
        HttpRequest httpRequest = new HttpRequest();
        // The caller's userId is sent under the snake-case key user_id.
        httpRequest.addParameters("user_id", userId);
        return request(getActionUrl("/user/doVote"), httpRequest);
    }


    /**
     * 获取好友
     */
    public static final Observable<ResponseBody> friends() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/user/friends"), httpRequest);
    }

    /**
     * 导入好友
     */
    public static final Observable<ResponseBody> importFriends(final List<ContactsBean> list) {
        HttpRequest httpRequest = new HttpRequest();
        // Each contact becomes an indexed pair of keys, so a list of two yields friends[0][name],
        // friends[0][mobile], friends[1][name] and friends[1][mobile]. An empty list sends the
        // call with no friend parameters.
        for (int i=0; i<list.size(); i++) {
            final ContactsBean data = list.get(i);
            httpRequest.addParameters("friends["+i+"][name]", data.getName());
            httpRequest.addParameters("friends["+i+"][mobile]", data.getMobile());
        }
        return request(getActionUrl("/user/importFriends"), httpRequest);
    }

    /**
     * 实名认证申诉
     */
    public static final Observable<ResponseBody> realnameAuthAppeal(String name, String number, File front_picture, File back_picture, ProgressListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("name", name);
        httpRequest.addParameters("number", number);
        // The text fields are added first, then both ID photos as JPG parts. The caller's listener
        // is attached to this same request through setUploadProgressListener.
        httpRequest.addParametersJPG("front_picture", front_picture);
        httpRequest.addParametersJPG("back_picture", back_picture);
        httpRequest.setUploadProgressListener(listener);
        return request(getActionUrl("/user/realnameAuthAppeal"), httpRequest);
    }

    /**
     * 实名认证
     */
    public static final Observable<ResponseBody> checkRealnameAuth(String mobile, String name, String number) {
        HttpRequest httpRequest = new HttpRequest();
        // The ID number travels under the key number, as in isRealName and inputRealnameAuth.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("name", name);
        httpRequest.addParameters("number", number);
        return request(getActionUrl("/user/checkRealnameAuth"), httpRequest);
    }

    /**
     * 获取实名认证状态
     */
    public static final Observable<ResponseBody> realnameAuthInfo(String mobile) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("mobile", mobile);
        return request(getActionUrl("/user/realnameAuthInfo"), httpRequest);
    }

    /**
     * 换绑手机
     */
    public static final Observable<ResponseBody> mobileLost(String old_mobile, String mobile, String captcha) {
        HttpRequest httpRequest = new HttpRequest();
        // The old number, the new number and the captcha all go in one call, keyed old_mobile,
        // mobile and captcha.
        httpRequest.addParameters("old_mobile", old_mobile);
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("captcha", captcha);
        return request(getActionUrl("/user/mobileLost"), httpRequest);
    }

    /**
     * 条件查询
     */
    public static final Observable<ResponseBody> checkCond(String mobile, String register_time, String start_time, String end_time, String had_recharge_deposit) {
        HttpRequest httpRequest = new HttpRequest();
        // All five filters are added as given, with no null check, unlike modify, which skips null
        // fields.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("register_time", register_time);
        httpRequest.addParameters("start_time", start_time);
        httpRequest.addParameters("end_time", end_time);
        httpRequest.addParameters("had_recharge_deposit", had_recharge_deposit);
        return request(getActionUrl("/user/checkCond"), httpRequest);
    }

    /**
     * 修改手机号码
     */
    public static final Observable<ResponseBody> modifyMobile(String oldMobile, String newMobile, String captcha) {
        HttpRequest httpRequest = new HttpRequest();
        // Keys here are camelCase oldMobile and newMobile, and the path is /user/newMobileValid
        // rather than one matching the method name.
        httpRequest.addParameters("oldMobile", oldMobile);
        httpRequest.addParameters("newMobile", newMobile);
        httpRequest.addParameters("captcha", captcha);
        return request(getActionUrl("/user/newMobileValid"), httpRequest);
    }

    /**
     * 修改手机号码 -- 验证原手机号是否有效
     */
    public static final Observable<ResponseBody> isMobileValid(String mobile) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("mobile", mobile);
        return request(getActionUrl("/user/mobileValid"), httpRequest);
    }

    /**
     * 修改手机号码 -- 验证是否实名认证
     */
    public static final Observable<ResponseBody> isRealName(String mobile, String name, String id) {
        HttpRequest httpRequest = new HttpRequest();
        // The id argument goes out under the key number, not id.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("name", name);
        httpRequest.addParameters("number", id);
        return request(getActionUrl("/user/realnameValid"), httpRequest);
    }

    /**
     * 录入实名认证
     */
    public static final Observable<ResponseBody> inputRealnameAuth(String mobile, String name, String id, String cityCode, String adCode) {
        HttpRequest httpRequest = new HttpRequest();
        // Location uses the snake-case keys city_code and adcode, as info and start do.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("name", name);
        httpRequest.addParameters("number", id);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adCode);
        return request(getActionUrl("/user/inputRealnameAuth"), httpRequest);
    }

    /**
     * 单位认证
     */
    public static final Observable<ResponseBody> inputRealnameGroupAuth(String mobile, String names, String certificateNum,
                                                                        String userGroupId, String serialNumber, File file, String cityCode, String adCode) {
        HttpRequest httpRequest = new HttpRequest();
        // This call sends the location as cityCode and adCode, not the city_code and adcode keys
        // of inputRealnameAuth. It attaches a single picture as a JPG part and posts to
        // /user/schoolEnterpriseAuth.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("name", names);
        httpRequest.addParameters("certificateNum", certificateNum);
        httpRequest.addParameters("userGroupId", userGroupId);
        httpRequest.addParameters("serialNumber", serialNumber);
        httpRequest.addParametersJPG("picture", file);
        httpRequest.addParameters("cityCode", cityCode);
        httpRequest.addParameters("adCode", adCode);
        return request(getActionUrl("/user/schoolEnterpriseAuth"), httpRequest);
    }


    /**
     * 登录
     */
    public static final Observable<ResponseBody> start(String mobile, String captcha, String cityCode) {
        HttpRequest httpRequest = new HttpRequest();
        // Sends mobile, captcha and city_code to /user/start. Despite sharing its name with
        // TripApi.start, it is a separate call with different parameters.
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("captcha", captcha);
        httpRequest.addParameters("city_code", cityCode);
        return request(getActionUrl("/user/start"), httpRequest);
    }

    /**
     * 获取个人信息
     */
    public static final Observable<ResponseBody> info(String flag, String cityCode, String adCode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("flag", flag);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adCode);
        return request(getActionUrl("/user/info"), httpRequest);
    }

    /**
     * 更改个人信息，头像、姓名、号码（可选）
     */
    public static final Observable<ResponseBody> modify(File avatar, String nickname, String email) {
        HttpRequest httpRequest = new HttpRequest();

        // Each field is optional and is added only when non-null, so passing all three as null
        // sends a request with no parameters. An empty string, unlike null, is still sent.
        if(avatar!=null){
            httpRequest.addParametersJPG("avatar", avatar);
        }

        if(nickname!=null){
            httpRequest.addParameters("name", nickname);
        }

        // The email argument is sent under the key number, and the nickname under name.
        if(email!=null){
            httpRequest.addParameters("number", email);
        }

        return request(getActionUrl("/user/modify"), httpRequest);
    }


    /**
     * 输入邀请代码
     */
    public static final Observable<ResponseBody> inputInviteCode(String code) {
        HttpRequest httpRequest = new HttpRequest();
        // The code is sent under the key invite_code.
        httpRequest.addParameters("invite_code", code);
        return request(getActionUrl("/user/inputInviteCode"), httpRequest);
    }

    /**
     * 退出登录
     */
    public static final Observable<ResponseBody> logout() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/user/logout"), httpRequest);
    }

    /**
     * 获取用户组 学生单位企业
     */
    public static final Observable<ResponseBody> getUserGroup() {
        HttpRequest httpRequest = new HttpRequest();
        // Posts to /user/userGroupList with no parameters.
        return request(getActionUrl("/user/userGroupList"), httpRequest);
    }

    /**
     * 取消认证
     */
    public static final Observable<ResponseBody> cancelVerifyUserGroup(String id) {
        HttpRequest httpRequest = new HttpRequest();
        // The path is /user/noCertification rather than one named after the method, and the id is
        // sent under id.
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/user/noCertification"), httpRequest);
    }
}

/*
 * Walks the verification screens from the "me" tab against the test server: real-name verification
 * with the ID card, the appeal after it, a school verification that the server then refuses and
 * the user cancels, and the change of mobile with a code sent to the new number. Each step checks
 * which buttons are enabled, the toasts, the activity in front and, for form posts, the fields the
 * server recorded. Server-side outcomes such as a review result are set through the test server
 * and copied into the app with refreshUser.
 */
package com.ww.velbevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.IdCardAuthDetailsActivity;
import com.ww.velbevex.activities.user.ModifyMobileActivity;
import com.ww.velbevex.activities.user.MyWalletActivity;
import com.ww.velbevex.activities.user.PersonCenterInfoActivity;
import com.ww.velbevex.activities.user.UserGroupVerifyMessageActivity;
import com.ww.velbevex.activities.user.VerifyMobileIdActivity;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.activities.wallet.MyWalletFragment;

import java.util.Map;

import org.junit.Test;

/** Real-name and school/enterprise verification, and the change of mobile. */
public class VerificationTest extends AccountTestBase {

    @Test
    public void verifiesTheRealNameShowsItAndAppeals() throws Exception {
        meTab();
        phone.tap("tv_authentication");
        // The "普通用户" choice leads to the plain ID-card form.
        phone.tap("普通用户");
        assertEquals(IdCardAuthActivity.class, top());
        // A short ID number or no name is refused before any request.
        phone.type("et_name", "张三");
        // 17 characters, one short of the 18 the ID field keeps.
        phone.type("et_id_card", ID.substring(0, 17));
        assertFalse(enabled("btn_submit"));
        phone.type("et_id_card", ID);
        phone.type("et_name", "");
        // A full number with an empty name still leaves submit disabled, and the tap after it
        // sends nothing.
        assertFalse(enabled("btn_submit"));
        phone.tap("btn_submit");
        assertFalse(requests().contains("/user/inputRealnameAuth"));
        phone.type("et_name", "张三");
        // The server refuses a wrong check character.
        phone.type("et_id_card", ID.substring(0, 17) + "1");
        phone.tap("btn_submit");
        assertEquals("身份证号码不正确", phone.latestToast());
        phone.type("et_id_card", ID);
        phone.waitSeconds(1);
        phone.tap("btn_submit");
        assertEquals(phone.app().getString(R.string.str_id_card_auth_toast_auth_success), phone.latestToast());
        // Success goes on to the deposit screen; backing out returns to the main tab, now with the
        // verified badge and no verify link.
        assertEquals(ChargeDepositActivity.class, top());
        phone.back();
        assertEquals(MainActivity.class, top());
        assertTrue(phone.find("iv_identify").isSelected());
        assertNull(phone.find("tv_authentication"));
        // Verified, the wallet row opens the wallet.
        phone.tap("stv_item_wallet");
        // The fragment inside is checked as well as the activity class, so the wallet screen
        // really holds the wallet.
        assertTrue(((FragmentActivity) phone.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_my_wallet) instanceof MyWalletFragment);
        assertEquals(MyWalletActivity.class, top());
        phone.back();

        // The badge opens the verified details, with the name and the full, unmasked number.
        phone.tap("iv_identify");
        assertEquals(IdCardAuthDetailsActivity.class, top());
        assertEquals("张三", text("tv_name"));
        assertEquals(ID, text("tv_id_card"));
        // Submit here starts an appeal, which needs the name, the number and two ID photos.
        phone.tap("btn_submit");
        phone.type("et_name", "张三");
        phone.type("et_id_card", ID);
        phone.tap("fl_id_card_pic_1");
        pick();
        // One photo is not enough; submit stays disabled until both are picked.
        assertFalse(enabled("btn_submit"));
        phone.tap("fl_id_card_pic_2");
        pick();
        phone.tap("btn_submit");
        assertEquals("提交成功", phone.latestToast());
        assertEquals(IdCardAuthDetailsActivity.class, top());
        // After the appeal the button shows the pending text and stays disabled, and the server
        // received the number in the number field.
        assertEquals(phone.app().getString(R.string.str_id_card_authing_details_btn_submit), text("btn_submit"));
        assertFalse(enabled("btn_submit"));
        assertEquals(ID, phone.server.lastFields("/user/realnameAuthAppeal").get("number"));
    }

    @Test
    public void verifiesASchoolAndCancelsTheRefusedApplication() throws Exception {
        meTab();
        phone.tap("tv_authentication");
        // Choosing a school leads to the form that also asks for a card number and a card photo.
        phone.tap("四川大学");
        phone.type("et_name", "张三");
        phone.type("et_id_card", ID);
        phone.type("group_card_number", "2019001");
        // Without the card photo, submit stays disabled.
        assertFalse(enabled("btn_submit"));
        phone.tap("iv_user_group_card_iv");
        pick();
        phone.tap("btn_submit");
        // The server's record of the last post to this path: the card number goes as serialNumber,
        // the ID as certificateNum.
        Map<String, String> sent = phone.server.lastFields("/user/schoolEnterpriseAuth");
        assertEquals("2019001", sent.get("serialNumber"));
        assertEquals(ID, sent.get("certificateNum"));
        // No deposit yet: the deposit screen follows.
        assertEquals(ChargeDepositActivity.class, top());
        phone.back();

        // The server refuses the application with a reason, and refreshUser brings the refusal
        // into the app.
        phone.server.reviewGroupAuth(MOBILE, false, "学号与照片不符");
        refreshUser();
        phone.tap("iv_avatar");
        assertEquals(phone.app().getString(R.string.str_person_center_user_group_status_fail), text("user_group_status_tv"));
        phone.tap("user_group_layout");
        assertEquals(UserGroupVerifyMessageActivity.class, top());
        assertEquals("四川大学", text("tv_group_name"));
        // The server's reason is shown inside the app's refusal message.
        assertEquals(phone.app().getString(R.string.str_group_fail_message, "学号与照片不符"), text("hint_message_tv"));
        // Cancelling resets the user's group type to "0" and opens the deposit screen; back lands
        // on the profile, now showing no group.
        phone.tap("btn_cancel");
        assertEquals("0", user().getUserGroupType());
        assertEquals(ChargeDepositActivity.class, top());
        phone.back();
        assertEquals(PersonCenterInfoActivity.class, top());
        assertEquals(phone.app().getString(R.string.str_person_center_user_group_status_null), text("user_group_status_tv"));
    }

    @Test
    public void changesTheMobileWithTheNewNumbersCode() {
        String newMobile = "13900139040";
        meTab();
        phone.server.rides.setRider(MOBILE, "0");
        refreshUser();
        phone.tap("iv_avatar");
        phone.tap("phone_number_layout");
        // The current mobile is shown in 3-4-4 groups.
        assertEquals("138 0013 8040", text("current_mobile_tv"));
        phone.tap("btn_edit_mobile");
        phone.type("et_name", "张三");
        phone.type("et_id_card", ID);
        phone.tap("btn_submit");
        assertEquals(VerifyMobileIdActivity.class, top());
        // The name here is taken from the stored real-name record, so it matches.
        phone.type("et_name", user().getRealname_auth().getName());
        phone.tap("btn_submit");
        assertEquals(ModifyMobileActivity.class, top());

        // A number a digit short is refused before any request.
        phone.type("et_new_mobile", newMobile.substring(1));
        // Ten digits: the get-code button stays disabled and its tap sends nothing.
        assertFalse(enabled("btn_get_new_captcha"));
        phone.tap("btn_get_new_captcha");
        assertFalse(requests().contains("/captcha/getByNew"));
        phone.type("et_new_mobile", newMobile);
        phone.tap("btn_get_new_captcha");
        // After a send, the button stays disabled for 60 seconds: still disabled at 59, enabled
        // again at 60 with its original text.
        assertFalse(enabled("btn_get_new_captcha"));
        phone.waitSeconds(59);
        assertFalse(enabled("btn_get_new_captcha"));
        phone.waitSeconds(1);
        assertTrue(enabled("btn_get_new_captcha"));
        assertEquals(phone.app().getString(R.string.login_get_captcha), text("btn_get_new_captcha"));

        // The code the server sent to the new number; submitting it changes the mobile, returns to
        // the main tab and shows the new masked number.
        phone.type("et_new_mobile_captcha", phone.server.lastSmsCode(newMobile));
        phone.tap("btn_submit");
        assertEquals(phone.app().getString(R.string.str_modify_mobile_success), phone.latestToast());
        assertEquals(MainActivity.class, top());
        assertEquals(newMobile, user().getMobile());
        assertEquals("139****9040", text("tv_phone_number"));
    }
}

/*
 * Checks three entry points. A notice in the notice centre opens the web container with its title
 * and detail URL. The share sheet is opened through both ShareUtils.share forms, and a success, a
 * cancellation and a link copy each close it with their own toast and result. Both customer
 * service entries, the "我的" row and the button on the map's exception menu, open the same chat
 * screen.
 */
package com.ww.velbevex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.velbevex.customer.CustomerServiceActivity;
import com.ww.velbevex.activities.share.WWShareActivity;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;
import com.ww.velbevex.utils.ShareUtils;

import org.junit.Test;

/** The notice centre, the share sheet and customer service. */
public class NoticeShareServiceTest extends MiscTestBase {

    @Test
    public void aNoticeOpensItsDetailPage() {
        openFromMe("stv_item_notice");
        // The notice centre lists three notices, and tapping the first image opens the detail page
        // for id 1.
        assertEquals(3, list().getData().size());
        phone.tap("iv_bg");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertEquals("公告详情", phone.top().getIntent().getStringExtra("title"));
        assertTrue(phone.top().getIntent().getStringExtra("url").endsWith("/h5/notice_detail?id=1"));
    }

    /**
     * forResult picks the share form that takes ShareUtils.SHARE_REQUEST_CODE; otherwise the form
     * taking true is used. Settling lets the sheet start before it is read from the top of the
     * stack.
     */
    private Activity openSheet(boolean forResult) {
        Activity caller = phone.top();
        if (forResult) {
            ShareUtils.share(caller, "http://example.com/t/1", "我的骑行记录", "一起骑车吧", ShareUtils.SHARE_REQUEST_CODE);
        } else {
            ShareUtils.share(caller, "http://example.com/t/1", "我的骑行记录", "一起骑车吧", true);
        }
        phone.settle();
        assertEquals(WWShareActivity.class, phone.top().getClass());
        return phone.top();
    }

    @Test
    public void theShareSheetReturnsOkOnlyAfterASuccessfulShare() {
        Activity sheet = openSheet(true);
        // When opened for a result, the sheet keeps its copy-link entry invisible.
        assertEquals(View.INVISIBLE, sheet.findViewById(com.ww.velbevex.R.id.view_link).getVisibility());
        phone.tap("微信");
        phone.waitSeconds(1);
        assertEquals("分享成功", phone.latestToast());
        assertTrue(sheet.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());

        sheet = openSheet(true);
        // Makes the next share end in a cancel, so the sheet closes with the cancel toast and
        // RESULT_CANCELED.
        ShareAction.setNextOutcome("cancel");
        phone.tap("微博");
        phone.waitSeconds(1);
        assertEquals("分享已取消", phone.latestToast());
        assertTrue(sheet.isDestroyed());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());

        // The other form shows the copy-link entry. Tapping it puts the shared URL on the
        // clipboard and closes the sheet.
        sheet = openSheet(false);
        phone.tap("复制链接");
        phone.waitSeconds(1);
        assertEquals("链接已复制", phone.latestToast());
        assertTrue(sheet.isDestroyed());
        ClipboardManager clipboard = (ClipboardManager) phone.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/t/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bothCustomerServiceEntriesOpenTheChat() {
        openFromMe("stv_item_kefu");
        assertEquals(CustomerServiceActivity.class, phone.top().getClass());
        phone.back();
        phone.tap("出行");
        // The second entry to customer service is on the same exception menu that the map's button
        // opens.
        phone.tap("btn_menu_exception");
        phone.tap("客服");
        assertEquals(CustomerServiceActivity.class, phone.top().getClass());
    }
}

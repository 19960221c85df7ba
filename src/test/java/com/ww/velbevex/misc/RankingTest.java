/*
 * Checks the friends ranking. The friend's number is logged in once so the server knows it as a
 * user, then MOBILE logs back in. The address book is filled with three contacts, and importing it
 * must report two friends. The list shows the friend's masked number and a row for the user's own
 * entry. A vote raises the friend's count from 0 to 1 and marks it selected. A second tap sends no
 * second vote request, and the ranking's share button ends in a success toast.
 */
package com.ww.velbevex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.user.friends.RinkingActivity;
import com.ww.velbevex.host.AddressBook;

import org.junit.Test;

/** Friends ranking from the "我的" tab: import the address book, vote for a friend, share the ranking. */
public class RankingTest extends MiscTestBase {

    private static final String FRIEND = "13900139000";

    @Test
    public void importsTheAddressBookVotesAndShares() {
        // The friend already rides with the app.
        BaseApplication.getInstance().setUserBean(null);
        phone.login(FRIEND);
        BaseApplication.getInstance().setUserBean(null);
        phone.login(MOBILE);
        // Arguments alternate between name and number. The numbers use spaces or dashes, and the
        // last contact has an empty number.
        AddressBook.fill("李四", "139 0013 9000", "王五", "137-0013-7000", "物业", "");

        openFromMe("stv_item_friend");
        assertEquals(RinkingActivity.class, phone.top().getClass());
        assertNotNull(phone.find("还没有好友数据，导入通讯录和好友比一比"));
        phone.tap("btn_import");
        phone.tap("确定");
        assertEquals("成功导入2位好友", phone.latestToast());
        assertEquals(2, list().getData().size());
        assertNotNull(phone.find("139****9000"));
        assertNotNull(phone.find("自己"));

        // The masked number's view sits two levels below its row. The row is looked up again after
        // the vote because the list may rebind its views when it refreshes.
        View friendRow = (View) phone.find("139****9000").getParent().getParent();
        TextView votes = friendRow.findViewById(com.ww.velbevex.R.id.tv_zan);
        assertEquals("0", votes.getText().toString());
        friendRow.findViewById(com.ww.velbevex.R.id.zan_layout).performClick();
        phone.settle();
        friendRow = (View) phone.find("139****9000").getParent().getParent();
        votes = friendRow.findViewById(com.ww.velbevex.R.id.tv_zan);
        assertEquals("1", votes.getText().toString());
        assertTrue(votes.isSelected());
        friendRow.findViewById(com.ww.velbevex.R.id.zan_layout).performClick();
        phone.settle();
        // One vote request in total, so the second tap on an already selected vote was not sent.
        assertEquals(1, requests("/user/doVote"));

        phone.tap("分享");
        assertEquals("分享成功", phone.latestToast());
    }
}

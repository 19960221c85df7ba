package com.ww.velbevex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.wallet.WalletDetailsActivity;
import com.ww.velbevex.bean.wallet.WalletDetailBean;
import com.ww.velbevex.listeners.LoadDataListener;

import org.junit.Test;

/** Paging through PagingSubscriber and BaseRefreshView, on the wallet details list. */
public class PagingTest extends PhoneTest {

    /**
     * The user whose wallet gets the records.
     */
    private static final String MOBILE = "13800138001";

    @Test
    public void topPageReplacesNextPagesAppendAndTheBottomStops() {
        phone.login(MOBILE);
        Activity screen = phone.launch(WalletDetailsActivity.class);
        assertNotNull(phone.find("暂无数据"));

        // 23 records split into pages of 10, 10 and 3: refresh shows 充值23 down to 充值14, page 2
        // appends from 充值13, and page 3 ends at 充值1, index 22.
        for (int i = 1; i <= 23; i++) {
            phone.server.addWalletRecord(MOBILE, "充值" + i, i + ".00");
        }
        ((LoadDataListener) screen).onRefresh();
        phone.settle();
        RecyclerView list = (RecyclerView) phone.find("rv_activitiesList");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertNull(phone.find("暂无数据"));
        assertEquals("充值23", title(adapter, 0));

        scrollToEnd(list);
        assertEquals("2", phone.server.lastFields("/wallet/detail").get("page"));
        assertEquals(20, adapter.getData().size());
        assertEquals("充值23", title(adapter, 0));
        assertEquals("充值13", title(adapter, 10));

        scrollToEnd(list);
        assertEquals(23, adapter.getData().size());
        assertEquals("充值1", title(adapter, 22));
        // The bottom page reached: scrolling to the end asks for no more.
        phone.server.takeLog();
        scrollToEnd(list);
        assertFalse(phone.server.takeLog().contains("POST /wallet/detail"));

        ((LoadDataListener) screen).onRefresh();
        phone.settle();
        assertEquals("1", phone.server.lastFields("/wallet/detail").get("page"));
        assertEquals(10, adapter.getData().size());
        assertEquals("充值23", title(adapter, 0));
    }

    private void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item makes the list load its next page; settle lets that request
        // finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
    }

    private static String title(BaseQuickAdapter<?, ?> adapter, int position) {
        // Each item is cast to WalletDetailBean.
        return ((WalletDetailBean) adapter.getData().get(position)).getTitle();
    }
}

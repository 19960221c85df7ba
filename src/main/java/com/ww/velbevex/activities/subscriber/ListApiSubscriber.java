/*
 * Adds nothing to PageSubscriber; the RefreshView given here is passed to it unchanged for paged
 * loading.
 */
package com.ww.velbevex.activities.subscriber;

import com.ww.velbevex.activities.rx.PageSubscriber;
import com.ww.velbevex.base.RefreshView;

/**
 * Older name of PageSubscriber.
 */
public class ListApiSubscriber<T> extends PageSubscriber<T> {

    public ListApiSubscriber(RefreshView refreshView) {
        super(refreshView);
    }
}

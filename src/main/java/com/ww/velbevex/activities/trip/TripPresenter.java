package com.ww.velbevex.activities.trip;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.PageSubscriber;
import com.ww.velbevex.bean.trip.TripDetailBean;

/**
 * Model of TripListActivity: TripApi, with the trip list in the PageSubscriber form of TripModel.
 */
public class TripPresenter extends TripApi {

    private final TripModel tripModel = new TripModel();

    public void tripList(String page, LifecycleTransformer transformer, PageSubscriber<TripDetailBean> subscriber) {
        tripModel.tripList(page, transformer, subscriber);
    }
}

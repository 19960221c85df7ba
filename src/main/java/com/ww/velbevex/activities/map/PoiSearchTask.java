/*
 * Runs an asynchronous AMap keyword search for points of interest in a city and turns the hits
 * into PositionBean objects for one listener. search builds a single-page query and registers this
 * object as the callback, and onPoiSearched later converts each PoiItem and passes the list on.
 * The listener should be set before the result arrives, because a result that comes back with no
 * listener is dropped.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ww.velbevex.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.Debug;

public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {
    private OnGetPoiListener poiListener;
    private Context context;

    public void setOnGetPoiListener(OnGetPoiListener listener) {
        poiListener = listener;
    }

    public PoiSearchTask(Context context) {
        this.context = context;
    }

    public void search(String keyWord, String city) {
        // The second argument, the category, is left null, so only the keyword and city narrow the
        // search.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, null, city);
        // Only the first page, holding up to ten results, is requested; no later page is ever
        // fetched.
        query.setPageSize(10);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context.getApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only result code 1000 with a non-null result and query counts as success; anything else
        // is only logged and the listener is not called.
        if (resultCode == 1000 && poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            ArrayList<PoiItem> pois = poiResult.getPois();
            if (pois == null) {
                Debug.d("搜索失败...");
                return;
            }
            List<PositionBean> beanList = new ArrayList<>();
            for (PoiItem poiItem : pois) {
                // Province, city and ad names are joined with no separator, e.g. "A", "B" and "C"
                // give "ABC"; the title follows and the last three arguments are null.
                PositionBean bean = new PositionBean(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude(), poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName(), poiItem.getTitle(), null, null, null);
                beanList.add(bean);
            }
            // A search that matched nothing still delivers an empty list here.
            if (poiListener != null) {
                poiListener.onResult(beanList);
            }
        } else {
            Debug.d("搜索失败...code : " + resultCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public interface OnGetPoiListener {
        void onResult(List<PositionBean> result);
    }
}

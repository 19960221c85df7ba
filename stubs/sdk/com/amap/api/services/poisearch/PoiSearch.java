/* Stand-in for the AMap Android SDK's PoiSearch (outside code, not served by any registry): a keyword
 * search for places. There is no POI server, so each search answers, on the main looper with code 1000,
 * an empty result for its query. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(new PoiResult(query), 1000);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        public Query(String keyword, String category, String city) {
        }

        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }
    }
}

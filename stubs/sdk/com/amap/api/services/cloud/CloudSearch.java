/* Stand-in for the AMap Android SDK's CloudSearch (outside code, not served by any registry): a search of an
 * AMap cloud table around a point. There is no cloud server, so each search answers, on the main looper,
 * a successful (1000) empty result. */
package com.amap.api.services.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class CloudSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(Query query) {
        final OnCloudSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onCloudSearched(new CloudResult(), 1000);
                }
            }
        });
    }

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radiusInMeters) {
        }
    }

    public static class Query {
        /**
         * @throws AMapException without a table id or a bound, as the SDK does
         */
        public Query(String tableId, String filter, SearchBound bound) throws AMapException {
            if (TextUtils.isEmpty(tableId) || bound == null) {
                throw new AMapException("无效的参数 - IllegalArgumentException");
            }
        }

        public void addFilterString(String key, String value) {
        }
    }
}

/*
 * Background service that refreshes the advertisement list and downloads each ad's file under the
 * app's data directory. Every start command calls loadAds. loadAds fetches ads for the cityCode
 * and adCode of the last known position, replaces tb_ad_info through AdDao, deletes cached files
 * whose ads are gone, and submits one download per ad to DownloadManager2. The listener built in
 * onCreate ties the downloader back to AdDao, so each download's sizes are restored from
 * tb_file_downloader and written back to it as the download progresses. onDestroy cancels any
 * pending request.
 */
package com.ww.velbevex.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.AdvertApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.ad.AdBean;
import com.ww.velbevex.bean.ad.UrlPathBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.db.BicycleDbHelper;
import com.ww.http.exception.ParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import ww.com.core.Logger;

public class AdService extends Service {

    /**
     * Starting a service that is already running only delivers another onStartCommand, which
     * reloads the ad list.
     */
    public static final void startService(Context context) {
        Intent intent = new Intent(context, AdService.class);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adDao = new AdDao(BicycleDbHelper.getInstance());
        downloader = new DownloadManager2(new DownloadListener() {
            @Override
            public UrlPathBean gainUrlPathCache(UrlPathBean bean) {
                // Restores the stored file and download sizes so that DownloadTask can compare
                // them with the file on disk and resume; with no stored row, the bean keeps the
                // sizes it was built with.
                UrlPathBean cache = adDao.findUrlPathByAdIdAndUrl(bean.getAdId(), bean.getUrl());
                if (cache != null) {
                    bean.setFileSize(cache.getFileSize());
                    bean.setDownloadSize(cache.getDownloadSize());
                }
                return bean;
            }

            @Override
            public void onStart(UrlPathBean bean) {
                Logger.d("down end:onStart: " + bean);
                // Writes the row before any bytes arrive, so the later updateUrlPathBean calls
                // have a row to match.
                adDao.saveUrlPathBean(bean);
            }

            @Override
            public void onDownloading(UrlPathBean bean) {
                // Called once per chunk read, so the stored download_size follows the bytes
                // written so far.
                adDao.updateUrlPathBean(bean);
            }

            @Override
            public void onFinish(UrlPathBean bean) {
                adDao.updateUrlPathBean(bean);
                if (!bean.isDown()) {

                }
                Logger.d("down end:onFinish: " + bean);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadAds();
        // Each start triggers a fresh load, and loadAds first cancels any load still in flight.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        downloader.onDestroy();
    }

    Subscription subscription;

    AdDao adDao;
    DownloadManager2 downloader;

    private static final String AD_CACHE_PATH = "/ad/cache";

    /**
     * Builds dataDir/ad/cache/id/file_name and returns null when the id or file_name would resolve
     * outside the cache directory, for example a file_name of ../../x. The ad's folder is created
     * on demand.
     */
    private File getAdFile(AdBean bean) {
        File cachePath = new File(getCacheDir().getParent(), AD_CACHE_PATH);
        File adPath = new File(cachePath, bean.getId());
        File adFile = new File(adPath, bean.getFile_name());
        if (!isWithin(cachePath, adPath, true) || !isWithin(cachePath, adFile, false)) {
            return null;
        }
        if (!adPath.exists()) {
            adPath.mkdirs();
        }
        return adFile;
    }

    private static boolean isWithin(File base, File target, boolean allowSame) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The separator suffix keeps a sibling such as /x/cache2 from passing as inside
            // /x/cache; allowSame lets adPath be the cache directory itself.
            return (allowSame && targetPath.equals(basePath))
                    || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void loadAds() {
        // Cancels the earlier request so its results are not processed after this load starts.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        PositionBean position = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = position.cityCode;
        String adCode = position.adCode;
        // Empty codes are sent as null rather than as empty strings.
        subscription = AdvertApi.list(TextUtils.isEmpty(cityCode) ? null : cityCode,
                TextUtils.isEmpty(adCode) ? null : adCode)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, List<AdBean>>() {
                    @Override
                    public List<AdBean> call(ResponseBean responseBean) {
                        JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());
                        // A response body without an items key is treated as a parse failure and
                        // ends the stream through onError.
                        if (!jsonObject.containsKey("items")) {
                            throw new ParseException("");
                        }
                        return JSONArray.parseArray(jsonObject.getString("items"), AdBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ProgressSubscriber<List<AdBean>>(this, false) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<AdBean> beanList) {
                        // The old list is cleared before the new one is saved, so ads the server
                        // no longer returns vanish from tb_ad_info; the stale-file lookup below
                        // depends on this order.
                        Logger.d("state: 清理本地广告信息>> " + adDao.clearTableByAdBean());
                        Logger.d("state: 保存新的广告信息>> " + adDao.saveAdBeen(beanList));
                        // With no ads, every download row (up to 100) counts as stale; otherwise
                        // only rows whose ad_id is no longer in tb_ad_info do.
                        if (beanList == null || beanList.isEmpty()) {
                            cleanStaleFiles(adDao.findAllUrlPathBeen());
                        } else {
                            cleanStaleFiles(adDao.findUrlPathBeenByNotAdBean());
                        }
                        // A null list still clears the tables above but leaves nothing to
                        // download.
                        if (beanList == null) {
                            return;
                        }
                        Logger.d("state: 下载广告文件>> " + true);
                        for (AdBean adBean : beanList) {
                            // Ads whose id or file name would escape the cache directory are
                            // skipped.
                            File adFile = getAdFile(adBean);
                            if (adFile == null) {
                                continue;
                            }
                            UrlPathBean pathBean = new UrlPathBean(adBean, adFile);
                            downloader.submit(pathBean);
                        }
                    }

                    private void cleanStaleFiles(List<UrlPathBean> notAdBeen) {
                        if (notAdBeen != null) {
                            for (UrlPathBean bean : notAdBeen) {
                                File file = new File(bean.getPath());
                                // The database row is removed only after its file is deleted, so a
                                // row whose file is already missing or can't be deleted stays in
                                // tb_file_downloader.
                                if (file.exists() && file.delete()) {
                                    Logger.d("state: 删除本地缓存图片>> " + adDao.deleteUrlPathBean(bean) + " >>" + bean);
                                }
                            }
                        } else {
                            Logger.d("state: 不需要清理>> " + true);
                        }
                    }
                });
    }
}

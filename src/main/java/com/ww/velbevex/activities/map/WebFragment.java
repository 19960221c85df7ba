/*
 * Shows an H5 page in a WebView and connects it to native features in both directions. The page
 * calls the @JavascriptInterface methods on this fragment, which is registered under the name
 * NativeObject. Those methods parse JSON arguments and then handle permissions, login, photo,
 * video and audio capture and upload, sharing, payment and tab control. They reply by calling
 * functions on the page's appJs object through evaluateJs. Loading starts in onAttach inside
 * WebFragmentContainerActivity, or on the first onTableAppear inside MainActivity. Fields carry
 * state between calls: pageUrl for reloads and host checks, payNo for payment callbacks, the
 * recorder with its send state, and imagePick for activity results.
 */
package com.ww.velbevex.activities.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import cn.marno.flycotab.b_2;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.shop.CameraActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;
import com.ww.velbevex.api.FileApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.EmptyModel;
import com.ww.velbevex.base.EmptyViewModule;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.tencent.ClickEvent;
import com.ww.velbevex.bean.tencent.PageEvent;
import com.ww.velbevex.bean.wallet.WebPayBean;
import com.ww.velbevex.listeners.ResultCallback;
import com.ww.velbevex.listeners.ShareResultListener;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.AudioRecorder;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.utils.LogUtils;
import com.ww.velbevex.utils.ShareUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.StatusBarUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.utils.VersionUtils;
import com.ww.http.rx.RxSchedulers;
import com.ww.res.AlipayHelper;
import com.ww.wxpay.wxapi.WechatPay;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Func1;

import ww.com.core.Logger;
import ww.com.core.exception.StorageSpaceException;
import ww.com.core.pick.ImagePick;

/**
 * FUNCTION: H5子页面
 */
public class WebFragment extends PresenterFragment<EmptyViewModule, EmptyModel> implements b_2 {
    private static final String TAG = "WebFragment";
    private static final String URL_KEY = "url";
    private static final String NATIVE_OBJECT_NAME = "NativeObject";
    private static final String TEL_PREFIX = "tel:";
    private static final int TYPE_NONE = 0;//停止录音--不发送
    /**
     * Type code 1 for uploadFile and its onNext routing; video and audio use the literal codes 2
     * and 3.
     */
    private static final int TYPE_PHOTO = 1;
    /**
     * Public so that WebFragment_ViewBinding can assign it from the inflated layout.
     */
    @BindView(R.id.webview)
    public WebView mWebView;
    /**
     * Its visibility also serves as a load flag: onPageFinished sets it to GONE, and onTableAppear
     * and onTableDisappear only call into the page while it is GONE.
     */
    @BindView(R.id.progressBar)
    View progressBar;
    private ImagePick imagePick;//相册
    private String pageUrl;//H5页面url
    /**
     * Set only by onTableAppear, so a MainActivity host loads pageUrl on the first appearance and
     * never again.
     */
    private boolean urlLoaded;
    private AudioRecorder audioRecorder;
    /**
     * Starts at -1. recordAudio sets it to 1, and stopAudioRecord sets it to the page's "send"
     * value; a recording is uploaded only when it is 1 at the moment the recorder stops.
     */
    private int audioSendState = -1;
    /**
     * Saved by doNativePay so that a payment result arriving later through onPostEvent can be
     * reported under this number.
     */
    private String payNo;//用户h5支付成功后返回的回调标识

    /**
     * The url is stored in the arguments under URL_KEY, so it survives re-creation, and onAttach
     * reads it back into pageUrl.
     */
    public static WebFragment newIns(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }


    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Falls back to the bundled error page when no url argument was stored.
        pageUrl = getArguments().getString(URL_KEY, "file:///android_asset/html/error.html");
        // Only the container activity loads at once; in MainActivity loading waits until the tab
        // first appears.
        if (activity instanceof WebFragmentContainerActivity) {
            initWebView(pageUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped before destroy so no callbacks run against a WebView being torn down.
        mWebView.stopLoading();
        mWebView.onFinishTemporaryDetach();
        mWebView.destroy();
    }

    @Override
    public void onTableAppear() {
        // A GONE progress bar means the last load finished, so appJs is not called before the page
        // could define it.
        if (progressBar.getVisibility() == View.GONE) {
            evaluateJs("channelPageWillAppear");
        }
        if (activity instanceof MainActivity) {
            if (!urlLoaded) {
                initWebView(pageUrl);
                urlLoaded = true;
            }
        }
    }

    @Override
    public void onTableDisappear() {
        if (progressBar.getVisibility() == View.GONE) {
            evaluateJs("channelPageWillDisappear");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (imagePick != null) {
                imagePick.onActivityResult(requestCode, resultCode, data);
            }
        } catch (StorageSpaceException e) {
            e.printStackTrace();
            showToast(getString(R.string.toast_sdcard_exception));
        }
    }

    @Override
    public void onPostEvent(Bundle bundle) {
        super.onPostEvent(bundle);
        // On logout the page receives an empty user id, the same reply getLoginUserInfo gives when
        // nobody is logged in.
        if ("ww.velbevex.ACTION_LOGIN_OUT".equals(bundle.getString("action"))) {
            notifyLoginUserInfo("");
        } else if ("wxpay".equals(bundle.getString("action"))) {
            // A missing status counts as failure; the result is reported under the payNo saved by
            // the last doNativePay call.
            boolean flag = bundle.getBoolean("status", false);
            notifyNativePayResult(payNo, flag ? WebPayBean.PAY_SUCCESS : WebPayBean.PAY_FAIL);
        }
    }

//    ---------------------------------HTML5相关---------------------------------

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView(String url) {
        // Settings are applied before the bridge and clients are attached and before the first
        // load, so the first page already runs with them.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        webSettings.setSupportMultipleWindows(true);

        // Exposes every @JavascriptInterface method of this fragment to the page as
        // NativeObject.methodName; these calls arrive on a WebView background thread, which is why
        // several of them post work to the WebView.
        mWebView.addJavascriptInterface(this, NATIVE_OBJECT_NAME);
        setupWebViewClient();
        setupChromeClient();
        // The URL is loaded only after both clients are installed, so the first load's callbacks
        // already pass through them.
        loadUrl(url);
    }

    /**
     * 设置MyWebChromeClient
     */
    private void setupChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                ToastUtils.showToast(message);
                result.cancel();
                return true;
            }
        });
    }

    /**
     * 设置MyWebViewClient
     */
    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    //""alipays:" 和 "alipay"开头的网址直接 交给系统处理
                    try {
                        // If no app can handle the scheme, startActivity throws and the user sees
                        // a toast instead of a crash.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.showToast("未安装该客户端,无法完成支付");
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    //微信支付链接交给系统处理
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.showToast("未安装该客户端,无法完成支付");
                    }

                } else if (!TextUtils.isEmpty(url) && url.startsWith(TEL_PREFIX)) {
                    //拨打电话
                    final String phone = url.replace(TEL_PREFIX, "");
                    // The confirm button dials the number left after "tel:" is removed; the cancel
                    // button has no listener and only closes the dialog.
                    DialogUtils.showDialog(activity, phone, getString(R.string.dialog_btn_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VersionUtils.callPhone(activity, phone);
                                }
                            },
                            getString(R.string.dialog_btn_cancel), null, false);
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Compares hosts with pageUrl: a link to the same host as pageUrl loads in
                    // this WebView and keeps the bridge, while a link to any other host opens in
                    // an outside viewer.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                        //加载页
                        view.loadUrl(url);
                    } else {
                        //其他站点的页面交给系统浏览器，不给它原生接口
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own; a URL
                // that matches none of the branches is dropped.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled error page, which can call
                // loadAgain to retry pageUrl.
                view.loadUrl("file:///android_asset/html/error.html");
            }

            /**
             * SSL证书校验失败时取消加载
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at every page start and hidden when the page finishes, which resets the
                // load flag used by onTableAppear.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * webView加载url
     *
     * @param url
     */
    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 通知H5模块网络恢复，重新加载
     * <p>
     * 方法名：loadAgain
     * 参数：无
     * 方向：无
     */
    @JavascriptInterface
    public void loadAgain() {
        // Posted to the WebView's thread because bridge calls do not arrive on it; this reloads
        // the original pageUrl, not the current page.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(pageUrl);
            }
        });
    }

    /**
     * 通知原生执行reload操作
     * <p>
     * 方法名：reload
     * 参数：无
     * 方向：无
     */
    @JavascriptInterface
    public void reload() {
        // Posted for the same reason as loadAgain; unlike loadAgain it reloads whatever page is
        // shown now.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        });
    }

    /**
     * 在原生Webview中打开新webview/打开外链
     * <p>
     * 方法名：openUrl
     * 参数：params.url：新页面的url
     * 方向：H5->原生
     */
    @JavascriptInterface
    public void openUrl(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            String url = object.getString("url");
            // Only http or https URLs open, in a new WebViewActivity with an empty title; any
            // other URL is ignored without a message.
            if (url.startsWith("http") || url.startsWith("https")) {
                WebViewActivity.start(activity, "", url);
            }
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    /**
     * 原生回退事件--回调给h5page，让h5自行处理
     */
    public void onBackPressed() {
        // Hands the back press to the page; the page answers through onBackEventResult.
        evaluateJs("onBackEvent");
        Logger.d("onBackEvent >>> ");
    }

    /**
     * H5中通知原生回退事件运行结果
     * 方法名：onBackEventResult
     * 参数：统一为jsonObject.boolean
     * 方向：H5->原生
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void onBackEventResult(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            boolean result = object.getBoolean("result");
            // Publishes the page's boolean answer to onBackEvent as the "h5BackEvent" event.
            EventUtils.postEvent("h5BackEvent", result);
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    /**
     * H5中拨打电话通知
     * 方法名：doCall
     * 参数：phoneNum：电话号码
     * 方向：H5->原生
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void doCall(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            String phoneNum = object.getString("phoneNum");
            // An empty or missing number is ignored.
            if (!TextUtils.isEmpty(phoneNum)) {
                ActivityNavigator.makeCall(activity, phoneNum);
            }
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    /**
     * 获取当前H5所在的地理位置信息
     * <p>
     * 方法名：getLocatedCity
     * 参数：无
     * 方向：H5->原生（getMethod） 原生->H5 （setLocatedCity）
     */
    @JavascriptInterface
    public void getLocatedCity() {
        // Once location permission is granted, the reply is appJs.setLocatedCity(cityCode,
        // adCode); when it is denied, the user sees a toast and the page gets no reply.
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                pushLocatedCity();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(activity.getString(R.string.str_no_permission));
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void pushLocatedCity() {
        PositionBean positionBean = app.getLocationLatLng();
        // If the app holds no position yet, the page gets no reply.
        if (positionBean == null) {
            return;
        }
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;
        Logger.d("setLocatedCity>>>" + " cityCode = " + cityCode + " adCode = " + adCode);
        evaluateJs("setLocatedCity", cityCode, adCode);
    }

    /**
     * 拍照--选相册照片
     * <p>
     * 方法名：getPhoto
     * 参数：无
     * 方向：H5->原生（getMethod） 原生->H5 （getPhotoResult）
     */
    @JavascriptInterface
    public void getPhoto() {
        // Without login the request is dropped after opening the login screen, so the page must
        // call getPhoto again.
        if (!isLogin()) {
            LoginActivity.start(activity);
            return;
        }
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                pickImage();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(activity.getString(R.string.str_no_permission));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    private void pickImage() {
        // The picker is kept in a field so onActivityResult can hand it the result; a single
        // non-empty path is uploaded as a photo, and multiple paths are ignored.
        imagePick = ImagePick.init(this, new ImagePick.OnImagePickListener() {
            @Override
            public void onSinglePath(String path) {
                if (!TextUtils.isEmpty(path)) {
                    uploadFile(path, TYPE_PHOTO);
                }
            }

            @Override
            public void onMultiPaths(ArrayList<String> paths) {

            }
        });
        imagePick.startAlbumSingle(true);
    }

    /**
     * 录视频
     * <p>
     * 方法名：recordVideo
     * 参数：无
     * 方向：H5->原生（getMethod） 原生->H5 （recordVideoResult）
     */
    @JavascriptInterface
    public void recordVideo() {
        // Same login rule as getPhoto; recording also needs the storage, camera and audio
        // permissions.
        if (!isLogin()) {
            LoginActivity.start(activity);
            return;
        }
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                startCameraVideo();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(activity.getString(R.string.str_no_permission));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest
                .permission.RECORD_AUDIO);
    }

    /**
     * 拍摄
     */
    private void startCameraVideo() {
        // The recorded file path is uploaded with type code 2; cancelling shows a toast and the
        // page gets no reply.
        CameraActivity.startForVideo(activity, new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                uploadFile(res, 2);
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("拍摄取消");
            }
        });
    }

    /**
     * 文件上传
     *
     * @param filePath
     * @param type     1照片 2视频 3录音
     */
    private void uploadFile(String filePath, final int type) {
        // Uploads the file, turns the raw body into a ResponseBean, and reads "url" from its data
        // JSON. Any exception while reading it becomes a RequestException carrying the response,
        // so the subscriber's error path handles it. The result is delivered on the main thread,
        // and onNext sends it to the page callback that matches the type code.
        FileApi.uploadFile(new File(filePath), type)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, String>() {
                    @Override
                    public String call(ResponseBean responseBean) {
                        try {
                            return JSONObject.parseObject(responseBean.getData()).getString("url");
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }

                    }
                })
                .compose(RxSchedulers.<String>cutMain())
                .subscribe(new ProgressSubscriber<String>(activity, true) {
                    @Override
                    public void onNext(String url) {
                        // For example, type 1 calls appJs.getPhotoResult('<url>'), 2 calls
                        // recordVideoResult, and 3 calls recordAudioResult.
                        if (type == TYPE_PHOTO) {
                            notifyGetPhotoResult(url);
                        } else if (type == 2) {
                            notifyRecordVideoResult(url);
                        } else if (type == 3) {
                            notifyRecordAudioResult(url);
                        }
                    }
                });
    }

    private void notifyRecordVideoResult(String url) {
        evaluateJs("recordVideoResult", url);
    }

    private void notifyGetPhotoResult(String url) {
        evaluateJs("getPhotoResult", url);
    }

    private void notifyRecordAudioResult(String url) {
        evaluateJs("recordAudioResult", url);
    }

    /**
     * 隐藏/显示原生TabBar
     * <p>
     * 方法名：setTabBarHidden
     * 参数：params.hidden：true隐藏；false显示
     * 方向：H5->原生
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void setTabBarHidden(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            boolean hidden = object.getBoolean("hidden");
            // Only a MainActivity host has a tab bar to hide; in any other host the call does
            // nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).hideTabBar(hidden);
            }
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    /**
     * 切换分页
     * <p>
     * 方法名：changeChannelPage
     * 参数：params.channelId：分页Id
     * 方向：H5->原生
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void changeChannelPage(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            int channelId = object.getInteger("channelId");
            // The channel switch applies only inside MainActivity.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).changeTabs(channelId);
            }
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    /**
     * H5通知原生需要登录
     * <p>
     * 方法名：needLogin
     * 参数：无
     * 方向：H5->原生
     */
    @JavascriptInterface
    public void needLogin() {
        // After a successful login, getLoginUserInfo runs again, so the page receives the new user
        // id.
        if (!isLogin()) {
            startLoginForResult();
        } else {
            ToastUtils.showToast("当前用户已登录");
        }
    }

    /**
     * 获取当前登录用户信息
     * <p>
     * 方法名：getLoginUserInfo
     * 参数：无
     * 方向：H5->原生（getMethod）原生->H5 （setLoginUserInfo）
     */
    @JavascriptInterface
    public void getLoginUserInfo() {
        // A logged-in user with an empty id gets no reply at all, while a logged-out state always
        // sends an empty string.
        if (isLogin()) {
            String userId = app.getUserBean().getObj().getId();
            if (!TextUtils.isEmpty(userId)) {
                notifyLoginUserInfo(userId);
            }
        } else {
            notifyLoginUserInfo("");
        }
    }

    private void startLoginForResult() {
        LoginActivity.start(activity, new LoginActivity.OnLoginListener() {
            @Override
            public void onSuccess() {
                getLoginUserInfo();
            }

            @Override
            public void onFail() {
                ToastUtils.showToast("登录失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消登录");
            }
        });
    }

    private void notifyLoginUserInfo(String userId) {
        evaluateJs("setLoginUserInfo", userId);
    }

    /**
     * 获取当前H5所在的经纬度
     * <p>
     * 方法名：getLocation
     * 参数：无
     * 方向：H5->原生（getMethod） 原生->H5 （setLocation）
     */
    @JavascriptInterface
    public void getLocation() {
        // Unlike getLocatedCity, no permission is requested here; the page gets a reply only if
        // the app already holds a position.
        PositionBean positionBean = app.getLocationLatLng();
        if (positionBean != null) {
            notifyLocation(positionBean.lat, positionBean.lon);
        }
    }

    private void notifyLocation(double latitude, double longitude) {
        Logger.d("setLocation>>>" + " lon = " + longitude + " lat = " + latitude);
        // Longitude is sent before latitude, and both are unquoted numbers, for example
        // appJs.setLocation(116.4,39.9).
        evaluateJs("setLocation", longitude, latitude);
    }

    /**
     * 分享信息
     * <p>
     * 方法名：share
     * 参数：type、title、detail、imgThumb（base64图片）、linkUrl
     * 方向：H5->原生
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void share(String jsonParams) {
        logJsParams(jsonParams);
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            // The page's type is passed to ShareUtils and echoed back in shareResult; imgThumb is
            // a string that VersionUtils turns into the thumbnail Bitmap.
            final int type = object.getInteger("type");
            String title = object.getString("title");
            String detail = object.getString("detail");
            Bitmap imgUrlBitmap = VersionUtils.stringToBitmap(object.getString("imgThumb"));
            String linkUrl = object.getString("linkUrl");
            ShareUtils.share(activity, type, linkUrl, imgUrlBitmap, title, detail,
                    new ShareResultListener() {
                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            super.onCancel(platform);
                            // Result codes sent back to the page: 0 when cancelled, 2 on success,
                            // and 1 on error.
                            notifyShareResult(type, 0);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            super.onResult(platform);
                            notifyShareResult(type, 2);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            super.onError(platform, t);
                            notifyShareResult(type, 1);
                        }
                    });
        } catch (JSONException e) {
            ToastUtils.showToast("参数有误");
            e.printStackTrace();
        }
    }

    private void notifyShareResult(int type, int result) {
        Logger.d("setShareResult>>>" + " type = " + type + " result = " + result);
        evaluateJs("shareResult", type, result);
    }

    /**
     * 获取导航栏的高度
     * <p>
     * 方法名：getNaviBarHeight
     * 参数：无
     * 方向：H5->原生（getMethod） 原生->H5 （setNaviBarHeight）
     */
    @JavascriptInterface
    public void getNaviBarHeight() {
        // The value reported as the navigation bar height is the status bar height given by
        // StatusBarUtils.
        int barHeight = StatusBarUtils.getStatusBarHeight(activity);
        notifyNaviBarHeight(barHeight);
    }

    private void notifyNaviBarHeight(int statuBarHeight) {
        Logger.d("setNaviBarHeight>>>" + " barHeight = " + statuBarHeight);
        evaluateJs("setNaviBarHeight", statuBarHeight);
    }

    private void logJsParams(String jsonParams) {
        LogUtils.d("postMessage >>> ", "JS传递过来的Json = " + jsonParams);
    }

    /**
     * 腾讯点击事件统计
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void txClickStat(String jsonParams) {
        Logger.d("txClickStat>>>" + " jsonParams = " + jsonParams);
        // The JSON is mapped straight onto ClickEvent and passed to StatUtils; there is no reply
        // to the page.
        ClickEvent clickEvent = JSONObject.parseObject(jsonParams, ClickEvent.class);
        StatUtils.txClickStat(activity, clickEvent);
    }

    /**
     * 腾讯页面开始事件统计
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void txTimeStatStart(String jsonParams) {
        Logger.d("txTimeStatStart>>>" + " jsonParams = " + jsonParams);
        // Maps the JSON onto a PageEvent and starts timing that page through StatUtils.
        PageEvent pageEvent = JSONObject.parseObject(jsonParams, PageEvent.class);
        StatUtils.txTimeStatStart(activity, pageEvent);
    }

    /**
     * 腾讯页面结束事件统计
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void txTimeStatEnd(String jsonParams) {
        Logger.d("txTimeStatEnd>>>" + " jsonParams = " + jsonParams);
        // Ends the timing started by txTimeStatStart for the page described in the JSON.
        PageEvent pageEvent = JSONObject.parseObject(jsonParams, PageEvent.class);
        StatUtils.txTimeStatEnd(activity, pageEvent);
    }

    /**
     * 向原生请求开启麦克风权限
     */
    @JavascriptInterface
    public void requestMicrophonePermission() {
        // The page always gets an answer, as an unquoted boolean:
        // requestMicrophonePermissionResult(true) or (false).
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                evaluateJs("requestMicrophonePermissionResult", true);
            }

            @Override
            public void onDenied() {
                evaluateJs("requestMicrophonePermissionResult", false);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void recordAudio() {
        if (!isLogin()) {
            LoginActivity.start(activity);
            return;
        }
        // A recorder left from an earlier call is stopped before the field is replaced, so only
        // the newest recorder is kept.
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
        // Set to 1 so that a recording is uploaded by default unless stopAudioRecord asks
        // otherwise.
        audioSendState = 1;
        audioRecorder = new AudioRecorder(activity, new AudioRecorder.OnStopListener() {
            @Override
            public void onStop(String path) {
                //仅在需要发送时上传
                if (audioSendState == 1) {
                    uploadFile(path, 3);
                }
            }
        });
        try {
            audioRecorder.startRecord();
        } catch (Exception e) {
            // A failed start only shows a toast; the page is not told.
            Toast.makeText(activity, "录音失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束录音
     * 注意：先结束录音--再发送语音。
     *
     * @param jsonParams
     */
    @JavascriptInterface
    public void stopAudioRecord(String jsonParams) {
        try {
            JSONObject object = JSONObject.parseObject(jsonParams);
            // The send flag is stored before stopping, so the recorder's onStop sees the page's
            // choice; the stop itself runs on the UI thread.
            audioSendState = object.getInteger("send");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (audioRecorder != null) {
                        audioRecorder.stopRecord();
                    }
                }
            });
        } catch (Exception e) {
            //参数解析失败--无处理
        }
    }

    /**
     * 关闭当前页
     */
    @JavascriptInterface
    public void closeSubH5View() {
        // A MainActivity host is never finished from the page; any other host activity is closed.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void doNativePay(String jsonParams) {
        // Stores payNo first so that a result arriving later can be matched to this payment. With
        // the first pay type, the helper's listener reports the result right away. With the
        // second, the result comes later as the "wxpay" event in onPostEvent. Any other type, or a
        // null bean, does nothing.
        final WebPayBean payBean = JSONObject.parseObject(jsonParams, WebPayBean.class);
        if (payBean != null) {
            payNo = payBean.getPayNo();
            if ("AliPay".equals(payBean.getPayType())) {
                AlipayHelper alipayHelper = AlipayHelper.cretateAlipay(activity, new AlipayHelper.OnPayListener() {
                    @Override
                    public void onPaySuccess(String result) {
                        notifyNativePayResult(payBean.getPayNo(), WebPayBean.PAY_SUCCESS);
                    }

                    @Override
                    public void onPayFail(String code, String message) {
                        notifyNativePayResult(payBean.getPayNo(), WebPayBean.PAY_FAIL);
                    }
                });
                alipayHelper.pay(payBean.getAliPayInfo().getPay_info());
            } else if ("WechatPay".equals(payBean.getPayType())) {
                WechatPay.pay(activity, payBean.getWechatPayInfo());
            }
        }
    }

    private void notifyNativePayResult(String payNo, int payStatus) {
        // setNativePayResult(string,number)：第一个参数为当前支付的payNo，第二个参数1表示成功，0表示失败
        evaluateJs("setNativePayResult", payNo, payStatus);
    }

    /**
     * 本地调用JS方法
     *
     * @param func
     * @param params
     */
    private void evaluateJs(String func, Object... params) {
        // Builds a script such as javascript:appJs.shareResult(3,2). Strings are single-quoted and
        // escaped, so setLoginUserInfo("") becomes setLoginUserInfo('') and it's becomes 'it\'s'.
        // Other values are appended through String.valueOf, so numbers and booleans become JS
        // literals.
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:appJs.");
        builder.append(func + "(");
        if (params != null && params.length > 0) {
            int size = params.length;
            Object param = null;
            for (int i = 0; i < size; i++) {
                param = params[i];
                if (param instanceof String) {
                    builder.append("'");
                    // 转义反斜杠、单引号和换行，避免参数破坏JS语句
                    builder.append(((String) param).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r"));
                    builder.append("'");
                } else {
                    builder.append(param);
                }
                if (i != size - 1) {
                    builder.append(",");
                }
            }
        }
        builder.append(")");
        LogUtils.d(TAG, "url:" + builder.toString());
        // Posted to the WebView's thread because callers include bridge threads and Rx callbacks.
        // Below KitKat the script is run as a javascript: URL; from KitKat on, evaluateJavascript
        // runs it and logs the returned value.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.loadUrl(builder.toString());
                } else {
                    mWebView.evaluateJavascript(builder.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.d("onReceiveValue>>>" + value);
                        }
                    });
                }
            }
        });
    }
}

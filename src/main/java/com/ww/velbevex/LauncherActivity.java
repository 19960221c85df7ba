/*
 * The launcher requests system parameters for the current city and area codes. It stores the
 * result as the app's config. When the request ends, it hands off to StartupPagesLoader, which
 * shows a downloaded ad or goes home, and then closes itself.
 */
package com.ww.velbevex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.activities.ad.StartupPagesLoader;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.SystemApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.system.SystemConfigBean;

import rx.functions.Func1;

/**
 * 启动页：加载系统参数（/sys/initParam）后显示已下载的启动广告，或进入首页（首页显示启动公告）
 */
public class LauncherActivity extends BaseActivity {

    private final ApiModel model = new ApiModel();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        PositionBean position = app.getLocationLatLng();
        // The stored position is never null, but its codes may be. The request is unsubscribed on
        // DESTROY, and the subscriber shows no progress dialog at start.
        model.subscriberObj(SystemApi.initParam(position.cityCode, position.adCode, null)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new Func1<ResponseBean, SystemConfigBean>() {
                            @Override
                            public SystemConfigBean call(ResponseBean responseBean) {
                                // Empty data becomes null, which setSystemConfigBean turns into a
                                // default config with empty parts.
                                return TextUtils.isEmpty(responseBean.getData()) ? null
                                        : JSONObject.parseObject(responseBean.getData(), SystemConfigBean.class);
                            }
                        }),
                this.<SystemConfigBean>bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<SystemConfigBean>(this, false) {
                    @Override
                    public void onNext(SystemConfigBean systemConfigBean) {
                        app.setSystemConfigBean(systemConfigBean);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Runs in onEnd rather than onNext, so the ad or home step follows the
                        // request's end. finish then takes the launcher off the back stack.
                        new StartupPagesLoader().start(LauncherActivity.this);
                        finish();
                    }
                });
    }
}

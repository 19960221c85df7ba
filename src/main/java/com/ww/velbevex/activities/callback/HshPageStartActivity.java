/*
 * Records a statistics hit, then sends the user back into the app when this screen attaches. The
 * statistics request goes through the presenter, and its subscriber ignores completion, errors and
 * results. The screen then checks the application's list of running activities. If a MainActivity
 * is among them, it navigates there. Otherwise it exits the app and starts LauncherActivity fresh.
 */
package com.ww.velbevex.activities.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.base.ActivityView;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.utils.ActivityNavigator;

import java.util.List;

import rx.Subscriber;

public class HshPageStartActivity extends PresenterActivity<ActivityView, CallbackPresenter> {

    /**
     * 当前界面的布局资源
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_callback;
    }


    /**
     * 组件依附
     *
     * @param view View
     */
    @Override
    public void onAttach(View view) {
        super.onAttach(view);


        //进行统计

        presenter.statHeshenghuo(bindUntilEvent(ActivityEvent.DESTROY), new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });



        //确定跳转的地址是哪里
        List<Activity> runActivities = BaseApplication.getInstance().getRunActivity();
        boolean isMapActivityOpened = false;
        // Stops at the first MainActivity found; an empty list leaves the flag false, which leads
        // to the restart branch.
        for (Activity runActivity : runActivities) {
            if (runActivity instanceof MainActivity) {
                isMapActivityOpened = true;
                break;
            }
        }
        /*
         * MapActivity 已打开时回到地图页，否则退出应用并重新启动
         */
        if (isMapActivityOpened) {
            ActivityNavigator.start(context, MainActivity.class);
        } else {
            // exitApp runs before the launcher is started, so the new LauncherActivity is not
            // among the activities it tears down.
            BaseApplication.getInstance().exitApp();
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
        }


    }



}

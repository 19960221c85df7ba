package com.ww.velbevex.misc;

import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** A phone with the app started and a user logged in, on the map. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class MiscTestBase extends PhoneTest {

    static final String MOBILE = "13800138000";
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        AMapLocationClient.clearDevicePosition();
        phone.launch(LauncherActivity.class);
        phone.waitSeconds(5);
        phone.login(MOBILE);
        phone.server.takeLog();
    }

    /** The "我的" tab's row with the given id. */
    void openFromMe(String row) {
        phone.tap("我的");
        phone.tap(row);
    }

    BaseQuickAdapter<?, ?> list() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) phone.find("rv_activitiesList")).getAdapter();
    }

    /** How many requests went to the path since the user logged in. */
    int requests(String path) {
        log.addAll(phone.server.takeLog());
        return Collections.frequency(log, "POST " + path);
    }
}

package com.ww.velbevex.trip.lock;

import android.content.Context;

import com.ww.velbevex.trip.lock.v2.LockV2Impl;
import com.ww.velbevex.trip.lock.v3.LockV3Impl;

public class LockFactory {

    public static LockController getLockInstance(Context context, String battch) {
        if("2".equals(battch)) {
            return new LockV2Impl(context);
        }else {
            return new LockV3Impl(context);
        }
    }
}

/*
 * Shows a short toast on the application context and cancels the one shown before, so only the
 * newest stays on screen; null or empty messages are ignored.
 */
package com.ww.velbevex.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.ww.velbevex.BaseApplication;

public class ToastUtils {

    private static Toast currentToast;
    public final static void showToast(CharSequence msg){
        if(!TextUtils.isEmpty(msg)){
            if(currentToast != null){
                currentToast.cancel();
            }
            currentToast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(),msg,Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }
}

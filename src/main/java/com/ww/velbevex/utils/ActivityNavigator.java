/*
 * Starts activities through static helpers and can gate them on the application's login state.
 * When a caller passes needLogin and the user is not logged in, the target intent travels as an
 * extra to the login screen instead of being started. Overloads without the flag start the target
 * without checking login.
 */
package com.ww.velbevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.login.LoginActivity;

public class ActivityNavigator {

    // Extra key under which the login screen receives the intent to open after logging in
    public static final String tagIntent = "tag_intent";

    public static void start(Context fromActivity, Class<? extends Activity> toActivity){
        start(fromActivity, toActivity,false);
    }

    public static void start(Context fromActivity, Intent intent){
        fromActivity.startActivity(intent);
    }

    public static void start(Context fromActivity, Class<? extends Activity> toActivity, boolean needLogin){
        // Short-circuit evaluation means isLogin is only queried when needLogin is true.
        if(needLogin&& !BaseApplication.getInstance().isLogin()){
            Intent intent = new Intent(fromActivity,toActivity);
            startLoginActivity(fromActivity,intent);
        }else{
            fromActivity.startActivity(new Intent(fromActivity,toActivity));
        }
    }

    public static void start(Context fromActivity, Intent intent, boolean needLogin){
        if(needLogin&& !BaseApplication.getInstance().isLogin()){
            startLoginActivity(fromActivity,intent);
        }else{
            fromActivity.startActivity(intent);
        }
    }

    public static void startForResult(Context fromActivity, Class<? extends Activity> toActivity, int requestCode){
        startForResult(fromActivity,toActivity,requestCode,false);
    }

    /**
     * On the login path the request code is dropped, and only the plain target intent reaches the
     * login screen.
     */
    public static void startForResult(Context fromActivity, Class<? extends Activity> toActivity, int requestCode, boolean needLogin){
        if(needLogin&& ! BaseApplication.getInstance().isLogin()){
            Intent intent = new Intent(fromActivity, toActivity);
            startLoginActivity(fromActivity,intent);
        }else{
            // The cast requires fromActivity to be an Activity; any other Context throws
            // ClassCastException here.
            Intent intent = new Intent(fromActivity,toActivity);
            ((Activity) fromActivity).startActivityForResult(intent,requestCode);
        }
    }

    public static void startLoginActivity(Context fromActivity){
        fromActivity.startActivity(new Intent(fromActivity, LoginActivity.class));
    }

    /**
     * The whole target intent is nested as a Parcelable extra, so its own extras and flags go with
     * it.
     */
    public static void startLoginActivity(Context fromActivity, Intent intent){
        Intent loginIntent = new Intent(fromActivity,LoginActivity.class);
        loginIntent.putExtra(tagIntent, intent);
        fromActivity.startActivity(loginIntent);
    }

    /**
     * ACTION_DIAL only fills in the dialer without placing the call; a number of 123 becomes the
     * URI tel:123.
     */
    public static void makeCall(Context context, String number){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number ));
        // NEW_TASK lets a non-Activity context start the dialer; setFlags replaces any flags
        // already set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

/*
 * Creates progress dialogs and shows SampleDialogFragment message dialogs with an optional icon,
 * one or two buttons and cancel flags. The many showDialog overloads fill in defaults and forward
 * step by step to the eleven-argument showDialog, which alone builds and shows the fragment.
 * showDialogX goes through a private twin that also passes a sub-message. Both end points show
 * nothing and return null unless the context is a FragmentActivity; on API 17 and later, when that
 * activity is destroyed, they show a toast of the message instead.
 */
package com.ww.velbevex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.ww.velbevex.dialog.SampleDialogFragment;
import com.ww.velbevex.widget.CustomProgressDialog;

public class DialogUtils {
    /**
     * The shorter overloads pass these as the default firstBtnStyle and secondBtnStyle values to
     * SampleDialogFragment.
     */
    public static final int BUTTON_FIRST = 0;
    public static final int BUTTON_SECOND = 1;

    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private DialogUtils()
    {
        throw new RuntimeException();
    }

    /**************************************
     *
     * 获取Dialog
     *
     **************************************/

    /**
     * 获取ProgressDialog
     *
     * @param context
     * @return {@link CustomProgressDialog}
     */
    public static final CustomProgressDialog obtainProgressDialog(Context context)
    {
        // Builds a new CustomProgressDialog on every call and caches nothing, so the caller must
        // keep the returned instance.
        return new CustomProgressDialog(context);
    }

    /**
     * 获取ProgressDialog
     *
     * @param context
     * @param message
     * @return {@link CustomProgressDialog}
     */
    public static final CustomProgressDialog obtainProgressDialog(Context context, String message)
    {
        return new CustomProgressDialog(context, message);
    }

    public static DialogFragment showDialog(Context context, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener){
        // Forwards with msgIcon 0; the remaining defaults come from the icon overload below.
        return showDialog(context, 0, message, firstBtn, firstBtnListener);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener){
        // Resolves to the icon overload ending in one boolean, with no second button. The dialog
        // ends with cancelOunchOutside true and cancelable false.
        return showDialog(context, msgIcon, message, firstBtn, firstBtnListener, null, null, true);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener , DialogInterface.OnClickListener cancelListener){
        // cancelListener is handed on in the second-button listener slot, with null second button
        // text. The target is the icon overload ending in one boolean, so cancelable ends up
        // false.
        return showDialog(context, msgIcon, message, firstBtn, firstBtnListener, null, cancelListener, true);
    }

    public static DialogFragment showDialog(Context context, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener , DialogInterface.OnClickListener cancelListener){
        // Seven arguments resolve to the icon-less overload ending in one boolean, which adds
        // msgIcon 0. cancelListener again travels in the second-button listener slot with no
        // second button text.
        return showDialog(context, message, firstBtn, firstBtnListener, null, cancelListener, true);
    }

    public static DialogFragment showDialog(Context context, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            String secondBtn, DialogInterface.OnClickListener secondBtnListener){
        // Forwards with cancelOunchOutside true; the overload it reaches adds msgIcon 0 and
        // cancelable false.
        return showDialog(context, message, firstBtn, firstBtnListener, secondBtn, secondBtnListener, true);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            String secondBtn, DialogInterface.OnClickListener secondBtnListener){
        // Nine arguments resolve to the icon overload with two booleans, giving cancelOunchOutside
        // true and cancelable false.
        return showDialog(context, msgIcon, message, firstBtn, firstBtnListener, secondBtn,
                secondBtnListener, true, false);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            String secondBtn, DialogInterface.OnClickListener secondBtnListener,
                                            boolean cancelOunchOutside,  boolean cancelable){
        // Supplies BUTTON_FIRST and BUTTON_SECOND as the button styles and reaches the
        // eleven-argument overload.
        return showDialog(context, msgIcon, message, firstBtn, BUTTON_FIRST, firstBtnListener, secondBtn,
                BUTTON_SECOND, secondBtnListener, cancelOunchOutside, cancelable);
    }

    public static DialogFragment showDialog(Context context, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            String secondBtn, DialogInterface.OnClickListener secondBtnListener,
                                            boolean cancelOunchOutside){
        // Resolves to the icon overload ending in one boolean. That overload forwards this flag as
        // cancelOunchOutside and fixes cancelable to false.
        return showDialog(context, 0, message, firstBtn, firstBtnListener, secondBtn, secondBtnListener, cancelOunchOutside);
    }

    public static DialogFragment showDialog(Context context, CharSequence message, String firstBtn, int firstBtnStyle, DialogInterface.OnClickListener firstBtnListener,
                                            String secondBtn, int secondBtnStyle, DialogInterface.OnClickListener secondBtnListener){
        // Keeps the caller's button styles, adds msgIcon 0, and fixes cancelOunchOutside true and
        // cancelable false.
        return showDialog(context, 0, message, firstBtn, firstBtnStyle, firstBtnListener, secondBtn,
                secondBtnStyle, secondBtnListener, true, false);
    }

    public static DialogFragment showDialog(Context context, CharSequence message, String firstBtn, int firstBtnStyle, DialogInterface.OnClickListener firstBtnListener,
                                            String secondBtn, int secondBtnStyle, DialogInterface.OnClickListener secondBtnListener, boolean cancelOunchOutside, boolean cancelable){
        // Same as the overload above, but keeps the caller's two flags.
        return showDialog(context, 0, message, firstBtn, firstBtnStyle, firstBtnListener, secondBtn,
                secondBtnStyle, secondBtnListener, cancelOunchOutside, cancelable);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            boolean cancelOunchOutside){
        // cancelable is always false here.
        return showDialog(context, msgIcon, message, firstBtn, BUTTON_FIRST, firstBtnListener, null, BUTTON_SECOND, null, cancelOunchOutside, false);
    }

    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                            String firstBtn, DialogInterface.OnClickListener firstBtnListener ,
                                            String secondBtn, DialogInterface.OnClickListener secondBtnListener,
                                            boolean cancelOunchOutside){
        // Keeps the caller's second button text and listener, and fixes cancelable to false.
        return showDialog(context, msgIcon, message, firstBtn, BUTTON_FIRST, firstBtnListener, secondBtn, BUTTON_SECOND, secondBtnListener, cancelOunchOutside, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static DialogFragment showDialog(Context context, @DrawableRes int msgIcon, CharSequence message,
                                             String firstBtn, int firstBtnStyle, DialogInterface.OnClickListener firstBtnListener ,
                                             String secondBtn, int secondBtnStyle, DialogInterface.OnClickListener secondBtnListener,
                                             boolean cancelOunchOutside,  boolean cancelable){

        // Any other Context, such as an Application, falls through to return null with no dialog
        // and no toast.
        if (context instanceof FragmentActivity){
            final FragmentActivity mActivity = ((FragmentActivity) context);
            //Activity已销毁时不显示对话框，改为Toast提示
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                final DialogFragment mDialog = SampleDialogFragment.newInstance(msgIcon, message, firstBtn, firstBtnStyle, firstBtnListener, secondBtn, secondBtnStyle, secondBtnListener, cancelOunchOutside, cancelable, null);
                // Shown on the activity's support FragmentManager under a fixed tag. Each call
                // adds a new fragment, and the tag does not block duplicates.
                mDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "SampleDialogFragment");
                return mDialog;
            } else {
                // The toast carries only the message text. No button listener runs on this path,
                // and the method returns null.
                ToastUtils.showToast(message);
            }
        }
        return null;
    }

    /**
     * Shows one button plus a sub-message. Unlike the showDialog defaults, both cancelOunchOutside
     * and cancelable are true; the second button is null and its style slot gets 0.
     */
    public static DialogFragment showDialogX(Context context, @DrawableRes int msgIcon, CharSequence message,
                                              String firstBtn, DialogInterface.OnClickListener firstBtnListener,
                                              CharSequence subMessage)
    {
        return showDialogInternal(context, msgIcon, message, firstBtn, BUTTON_FIRST, firstBtnListener, null,
                0, null, true, true, subMessage);
    }

    /**
     * Mirrors the eleven-argument showDialog step for step and differs only in passing subMessage
     * where that method passes null, so a change to the destroyed check belongs in both.
     */
    private static DialogFragment showDialogInternal(Context context, @DrawableRes int msgIcon, CharSequence message,
                                                     String firstBtn, int firstBtnStyle, DialogInterface.OnClickListener firstBtnListener ,
                                                     String secondBtn, int secondBtnStyle, DialogInterface.OnClickListener secondBtnListener,
                                                     boolean cancelOunchOutside,  boolean cancelable, CharSequence subMessage){

        if (context instanceof FragmentActivity){
            final FragmentActivity mActivity = ((FragmentActivity) context);
            //Activity已销毁时不显示对话框，改为Toast提示
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                final DialogFragment mDialog = SampleDialogFragment.newInstance(msgIcon, message, firstBtn, firstBtnStyle, firstBtnListener, secondBtn, secondBtnStyle, secondBtnListener, cancelOunchOutside, cancelable, subMessage);
                mDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "SampleDialogFragment");
                return mDialog;
            } else {
                ToastUtils.showToast(message);
            }
        }
        return null;
    }



}

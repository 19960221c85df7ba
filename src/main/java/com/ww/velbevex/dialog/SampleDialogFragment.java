/*
 * Shows a dialog with an optional icon, a message, an optional sub-message and up to two styled
 * buttons. newInstance packs texts, styles, the icon and touchCancel into the arguments and sets
 * the listeners on the instance. initData reads the arguments back and shows or hides each view.
 * Button clicks go through onClick, which dismisses the dialog and then notifies the confirm or
 * cancel listener; show adds the fragment with a commit that tolerates saved state.
 */
package com.ww.velbevex.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseDialogFragment;

/**
 * 通用弹窗
 */
public class SampleDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_sub_message)
    TextView mTvSubMessage;

    /**
     * iconRes 0 means no icon, and initData then hides ivIcon.
     */
    private int iconRes;
    private CharSequence message;
    private String confirmText;
    private int confirmStyle; //0 实心，1 空心
    private String cancelText;
    private int cancelStyle; //0 实心，1 空心
    /**
     * Either listener may be null; each call site checks before invoking it.
     */
    DialogInterface.OnClickListener confirmListener;
    DialogInterface.OnClickListener cancelListener;
    private boolean touchCancel;//弹窗被取消时是否回调取消监听
    private CharSequence subMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // When arguments exist, a missing key reads as 0, null or false, so an unset icon or style
        // falls back to 0.
        if (args != null) {
            iconRes = args.getInt("iconRes");
            message = args.getCharSequence("message");
            subMessage = args.getCharSequence("subMessage");
            confirmText = args.getString("confirmText");
            confirmStyle = args.getInt("confirmStyle");
            cancelText = args.getString("cancelText");
            cancelStyle = args.getInt("cancelStyle");
            touchCancel = args.getBoolean("touchCancel");
        }
        // A null or empty text hides the button entirely, so passing null for cancelText gives a
        // single confirm button.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
            btnCancel.setVisibility(View.VISIBLE);
            styleButton(btnCancel, cancelStyle);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
            styleButton(btnConfirm, confirmStyle);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }

        // A nonzero iconRes is set as the ImageView background, not as its image source.
        if (iconRes != 0) {
            ivIcon.setBackgroundResource(iconRes);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        tvMessage.setText(message);
        // When subMessage is empty the view is left untouched and keeps the visibility the layout
        // gives it.
        if(!TextUtils.isEmpty(subMessage)) {
            mTvSubMessage.setVisibility(View.VISIBLE);
            mTvSubMessage.setText(subMessage);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        // Both buttons share this handler; the cancel path dismisses before notifying, the same
        // order onConfirm uses.
        switch (view.getId()) {
            case R.id.btn_confirm:
                onConfirm();
                break;
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                onCancel();
                break;
        }
    }

    /**
     * Dismisses first, then passes the fragment's Dialog and a which value of 0 to the listener.
     */
    private void onConfirm() {
        dismissAllowingStateLoss();
        if (confirmListener != null) {
            confirmListener.onClick(getDialog(), 0);
        }
    }

    /**
     * Shared by the cancel button and the framework cancel callback: the button path always
     * notifies, while onCancel(DialogInterface) notifies only when touchCancel is true.
     */
    private void onCancel() {
        if (cancelListener != null) {
            cancelListener.onClick(getDialog(), 0);
        }
    }

    /**
     * Android calls this when the dialog is cancelled, for example by the back key or an outside
     * touch while it is cancelable.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (touchCancel) {
            onCancel();
        }
    }

    /**
     * If this runs before initData and arguments are present, the touchCancel value read from the
     * arguments replaces it.
     */
    public void setTouchCancel(boolean touchCancel) {
        this.touchCancel = touchCancel;
    }

    /**
     * Called from newInstance; initData later reloads text and style from the arguments, so the
     * listener is the part that only lives here.
     */
    private void setConfirmButton(String text, int style, DialogInterface.OnClickListener listener) {
        confirmText = text;
        confirmStyle = style;
        confirmListener = listener;
    }

    private void setCancelButton(String text, int style, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelStyle = style;
        cancelListener = listener;
    }

    /**
     * Style 0 gives the solid background with color_mc3 text; any other value gives the stroke
     * background with color_mc1 text.
     */
    private void styleButton(Button button, int style) {
        if (style == 0) {
            button.setBackgroundResource(R.drawable.dialog_btn_solid_shape);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mc3));
        } else {
            button.setBackgroundResource(R.drawable.dialog_btn_stroke_shape);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mc1));
        }
    }

    /**
     * cancelable goes straight to setCancelable and is not written into the arguments.
     */
    public static SampleDialogFragment newInstance(int iconRes, CharSequence message,
                                                   String confirmText, int confirmStyle,
                                                   DialogInterface.OnClickListener confirmListener,
                                                   String cancelText, int cancelStyle,
                                                   DialogInterface.OnClickListener cancelListener,
                                                   boolean cancelable, boolean touchCancel,
                                                   CharSequence subMessage) {
        Bundle args = new Bundle();
        args.putInt("iconRes", iconRes);
        args.putCharSequence("message", message);
        args.putCharSequence("subMessage", subMessage);
        args.putString("confirmText", confirmText);
        args.putInt("confirmStyle", confirmStyle);
        args.putString("cancelText", cancelText);
        args.putInt("cancelStyle", cancelStyle);
        args.putBoolean("touchCancel", touchCancel);

        SampleDialogFragment dialogFragment = new SampleDialogFragment();
        // The texts, styles, icon and touchCancel travel in the arguments, so a recreated dialog
        // reads them back in initData; only the listeners are set directly.
        dialogFragment.setConfirmButton(confirmText, confirmStyle, confirmListener);
        dialogFragment.setCancelButton(cancelText, cancelStyle, cancelListener);
        dialogFragment.setCancelable(cancelable);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Replaces the standard show so the add is committed with commitAllowingStateLoss, which does
     * not throw after the host has saved its state.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}

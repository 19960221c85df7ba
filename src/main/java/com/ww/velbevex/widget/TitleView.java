/*
 * Builds a 48dp bar in code: a left back text, a centred single-line title kept 64dp clear of each
 * side, and a right text that starts hidden. Styled attributes set the title, the left button's
 * visibility and the right button's text and end icon. Click listeners are both stored and set on
 * the buttons, so the getters return what was set. fixTranslucentStatusBarHeight adds the status
 * bar height to the top padding and to a fixed height, once per view.
 */
package com.ww.velbevex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ww.velbevex.R;
import com.ww.velbevex.utils.DensityUtil;
import com.ww.velbevex.utils.StatusBarUtils;

/**
 * 标题栏: a back button on the left, the title in the centre and an optional text/icon button on
 * the right, built in code. XML attributes: titleText, titleLeftVisible (default true),
 * titleRightText, titleRightIcon; the right button shows only when one of the last two is set.
 */
public class TitleView extends RelativeLayout {

    public final TextView btnTitleLeft;
    public final TextView btnTitleRight;
    private final TextView tvTitle;
    private OnClickListener leftTextClickListener;
    private OnClickListener rightTextClickListener;
    private boolean statusBarFixed;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML is kept; only a view without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Sizes are in dp and turned into pixels for the LayoutParams below.
        int barHeight = DensityUtil.dp2px(context, 48);
        int padding = DensityUtil.dp2px(context, 12);

        btnTitleLeft = newTextView(context, 15);
        btnTitleLeft.setText("返回");
        btnTitleLeft.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(btnTitleLeft, leftParams);

        tvTitle = newTextView(context, 18);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_HORIZONTAL);
        // The 64dp side margins keep a long title clear of both buttons; it ends in an ellipsis
        // rather than running under them.
        titleParams.leftMargin = titleParams.rightMargin = DensityUtil.dp2px(context, 64);
        addView(tvTitle, titleParams);

        btnTitleRight = newTextView(context, 15);
        btnTitleRight.setPadding(padding, 0, padding, 0);
        // Hidden until the attributes below or setRightVisible show it.
        btnTitleRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(btnTitleRight, rightParams);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        tvTitle.setText(array.getText(R.styleable.TitleView_titleText));
        // GONE rather than INVISIBLE, so a hidden back button takes no space.
        btnTitleLeft.setVisibility(array.getBoolean(R.styleable.TitleView_titleLeftVisible, true) ? VISIBLE : GONE);
        CharSequence rightText = array.getText(R.styleable.TitleView_titleRightText);
        // 0 means no icon; a resource id of 0 in setCompoundDrawablesWithIntrinsicBounds draws
        // nothing on that side.
        int rightIcon = array.getResourceId(R.styleable.TitleView_titleRightIcon, 0);
        // Every value is read before recycling; the TypedArray must not be used after this.
        array.recycle();
        btnTitleRight.setText(rightText);
        btnTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
        // TextUtils.isEmpty is true for null and for "", so an empty titleRightText with no icon
        // leaves the button hidden.
        setRightVisible(!TextUtils.isEmpty(rightText) || rightIcon != 0);
    }

    /**
     * Common look of the three texts: centred, dark grey, size in sp so it follows the user's font
     * scale.
     */
    private static TextView newTextView(Context context, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return textView;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        tvTitle.setText(resId);
    }

    public TextView getRightTv() {
        return btnTitleRight;
    }

    /**
     * Also called by the constructor; callers that set text or an icon in code must show the
     * button themselves.
     */
    public void setRightVisible(boolean visible) {
        btnTitleRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Under a translucent status bar (API 19+) the bar draws behind it: its height is added on top.
     */
    public void fixTranslucentStatusBarHeight(Activity activity) {
        // statusBarFixed turns a second call into a no-op, so the height is never added twice;
        // below KitKat there is no translucent status bar to make room for.
        if (statusBarFixed || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        statusBarFixed = true;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        // The padding pushes the 48dp row below the status bar.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a positive, fixed pixel height grows; WRAP_CONTENT and MATCH_PARENT are negative
        // and left as they are. Example: a 96px bar with a 50px status bar becomes 146px.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            setLayoutParams(params);
        }
    }

    public OnClickListener getLeftTextClickListener() {
        return leftTextClickListener;
    }

    public void setOnLeftTextClickListener(OnClickListener listener) {
        leftTextClickListener = listener;
        // The listener is kept for getLeftTextClickListener as well as set on the button.
        btnTitleLeft.setOnClickListener(listener);
    }

    public OnClickListener getRightTextClickListener() {
        return rightTextClickListener;
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        rightTextClickListener = listener;
        // Same pairing as the left button: stored for the getter and set on the view.
        btnTitleRight.setOnClickListener(listener);
    }
}

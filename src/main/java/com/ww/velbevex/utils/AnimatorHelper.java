/*
 * Builds property animations for views: a translucent mask that fades in and out, a zoom-in/out
 * pop, plain scale and vertical-slide helpers, and a two-phase press effect for a scan button with
 * a flash image. The mask and zoom methods return their animators unstarted, so the caller starts
 * them. The scale, translationY and scan-button methods start their animators before returning.
 * The scan-button pair is meant to run down then up: each up start value equals the matching down
 * end value, so the views continue without a jump.
 */
package com.ww.velbevex.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.ww.velbevex.listeners.AnimatorEndListener;

public class AnimatorHelper {

    //半透明遮罩进入动画
    public static ValueAnimator getMaskEnterAnimator(View targetView) {

        // The array only gives ofInt its two keyframes; the custom evaluator below ignores the
        // start and end values and builds the color from the fraction alone.
        int[] colors = new int[2];
        colors[0] = 0xDCD9D9;
        colors[1] = 0xBDDCD9D9;

        ValueAnimator animator = ObjectAnimator.ofInt(targetView, "backgroundColor", colors);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setEvaluator(new ArgbEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                // Alpha rises linearly with the fraction and reaches 189 at fraction 1; for
                // example, fraction 0.5 gives (int) 94.5 = 94.
                return Color.argb(((int) (fraction * 189)), 220, 217, 217);
            }
        });
        return animator;
    }

    //半透明遮罩退出动画
    public static ValueAnimator getMaskExitAnimator(View targetView) {
        int[] colors = new int[2];
        colors[0] = 0xDCD9D9;
        colors[1] = 0xBDDCD9D9;
        ValueAnimator animator = ObjectAnimator.ofInt(targetView, "backgroundColor", colors);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setEvaluator(new ArgbEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                // This mirrors the enter evaluator: alpha falls from 189 at fraction 0 to 0 at the
                // end; at fraction 0.25 it is (int) 141.75 = 141.
                return Color.argb((int) ((1 - fraction) * 189), 220, 217, 217);
            }
        });

        return animator;
    }

    //组合-缩放动画
    public static AnimatorSet getZoomInAnimator(View v) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The single-value visibility animator takes the view's current visibility as its start
        // and ends at VISIBLE, so a hidden view appears while it grows from scale 0 and alpha 0.
        animSet.playTogether(ObjectAnimator.ofInt(v, "visibility", View.VISIBLE),
                ObjectAnimator.ofFloat(v, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(v, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(v, "alpha", 0, 1));
        animSet.setDuration(300);
        return animSet;
    }

    public static AnimatorSet getZoomOutAnimator(View v) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Visibility is not touched here, so when the set ends the view keeps its visibility but
        // sits at scale 0 and alpha 0.
        animSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(v, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(v, "alpha", 1, 0));
        animSet.setDuration(300);
        return animSet;
    }

    //组合-缩放动画
    public static AnimatorSet scale(View v, int duration, float... values) {
        // Both axes share the same keyframes, so the view scales uniformly; three values such as
        // 0.9, 1.1, 1.0 make it overshoot and then settle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", values);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(duration);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.playTogether(scaleX, scaleY);
        // The set is started here, so callers receive an animation that is already running.
        scaleSet.start();

        return scaleSet;
    }

    //Y轴平移动画
    public static ObjectAnimator translationY(View v, int duration, float... values) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", values);
        translationY.setDuration(duration);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        // This starts at once, like scale; if only one value is given, ofFloat animates from the
        // current translationY to that value.
        translationY.start();
        return translationY;
    }

    //扫描按钮按下时的动画
    public static void scanButtonDownAnimation(ImageView scanButton, ImageView flash) {
        // The button shrinks to 90% while the flash fades to alpha 0.8 and grows to 1.2; both run
        // in parallel for 300 ms.
        AnimatorHelper.scale(scanButton, 300, 1f, 0.9f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(flash, "alpha", 1f, 0.8f);
        ObjectAnimator flashScaleX = ObjectAnimator.ofFloat(flash, "scaleX", 1f, 1.2f);
        ObjectAnimator flashScaleY = ObjectAnimator.ofFloat(flash, "scaleY", 1f, 1.2f);
        AnimatorSet flashSet = new AnimatorSet();
        flashSet.setDuration(300);
        flashSet.playTogether(fadeOut, flashScaleX, flashScaleY);
        flashSet.start();
    }

    //扫描按钮抬起时的动画
    public static AnimatorSet scanButtonUpAnimation(ImageView scanButton, final ImageView flash) {
        // This starts from the down animation's end state: the button goes from 0.9 to 1.1 and
        // back to 1.0 over 800 ms while the flash dissolves outward.
        AnimatorSet set = AnimatorHelper.scale(scanButton, 800, 0.9f, 1.1f, 1.0f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(flash, "alpha", 0.8f, 0f);
        ObjectAnimator flashScaleX = ObjectAnimator.ofFloat(flash, "scaleX", 1.2f, 2f);
        ObjectAnimator flashScaleY = ObjectAnimator.ofFloat(flash, "scaleY", 1.2f, 2f);
        AnimatorSet flashSet = new AnimatorSet();
        flashSet.setDuration(800);
        flashSet.playTogether(fadeOut, flashScaleX, flashScaleY);
        flashSet.start();
        // The listener is added right after start, well before the 800 ms set ends, so it still
        // fires; it resets the flash scale and fades the flash back in over 1000 ms, ready for the
        // next press.
        flashSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flash.setScaleX(1f);
                flash.setScaleY(1f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(flash, "alpha", 0f, 1f);
                    fadeIn.setDuration(1000);
                    fadeIn.start();
            }
        });
        // Only the button's scale set is returned; the caller cannot reach the flash set or the
        // later fade-in.
        return set;
    }
}

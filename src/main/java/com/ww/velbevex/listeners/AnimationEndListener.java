package com.ww.velbevex.listeners;

import android.view.animation.Animation;

/**
 * View animation listener for callers that only need onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

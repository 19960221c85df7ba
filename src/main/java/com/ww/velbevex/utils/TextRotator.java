/*
 * Cycles a TextView through a list of texts on the main thread, swapping each one with an out
 * animation followed by an in animation. A Handler reposts switchRunnable every interval while the
 * list has more than one entry. A single entry is shown once without animation, and an empty list
 * shows nothing. setTextList and start restart the cycle; cancel stops further switches.
 */
package com.ww.velbevex.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ww.velbevex.R;
import com.ww.velbevex.listeners.AnimationEndListener;

import java.util.ArrayList;
import java.util.List;

public class TextRotator {
    private TextView textView;
    private long interval = 2000;
    private List<CharSequence> texts = new ArrayList<>();
    /**
     * Counts the texts taken so far and is never reset when the list changes; the shown index is
     * derived from it modulo the list size.
     */
    private int position = 0;
    private Animation inAnimation;
    private Animation outAnimation;

    public TextRotator(TextView tv) {
        this.textView = tv;
        inAnimation = AnimationUtils.loadAnimation(tv.getContext(), R.anim.text_in);
        outAnimation = AnimationUtils.loadAnimation(tv.getContext(), R.anim.text_out);
    }

    public TextRotator setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void setTextList(List<CharSequence> texts) {
        this.texts = texts;
        // The rotation restarts at once with the new list; because position is kept, the next text
        // is chosen by the old count modulo the new size.
        start();
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        // Removing first leaves only one pending runnable, so repeated start calls don't speed up
        // the rotation.
        handler.removeCallbacks(switchRunnable);
        handler.post(switchRunnable);
    }

    public void cancel() {
        handler.removeCallbacks(switchRunnable);
    }

    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                CharSequence text = nextText();
                switchText(text);
                handler.postDelayed(switchRunnable, interval);
            } else if (texts.size() == 1) {
                textView.setText(texts.get(0));
            }
        }
    };

    private CharSequence nextText() {
        // With three texts, successive calls give indices 0, 1, 2, 0 and so on.
        CharSequence text = texts.get(position % texts.size());
        position++;
        return text;
    }

    /**
     * The index of the text on show (position already counts the next one).
     */
    public int getPosition() {
        // After the first switch position is 1, which gives index 0; before any switch, max keeps
        // the result at 0.
        return texts.size() > 1 ? Math.max(0, position - 1) % texts.size() : 0;
    }

    private void showText(CharSequence text) {
        textView.setText(text);
        textView.startAnimation(inAnimation);
        textView.setVisibility(View.VISIBLE);
    }

    private void switchText(final CharSequence text) {
        if (textView.getVisibility() != View.VISIBLE) {
            showText(text);
        } else {
            textView.startAnimation(outAnimation);
            // The listener is replaced on every switch, so it always captures the text for the
            // current switch before the out animation ends.
            outAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    textView.setVisibility(View.INVISIBLE);
                    showText(text);
                }
            });
        }
    }
}

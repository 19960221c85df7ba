/*
 * Drives the bottom panel for choosing a bike. onAttachView hides the panel and loads its slide
 * animations. showChooseView and dismissChooseView toggle the panel, showData fills the distance
 * and step-time text, and showLocal sets the location line. The toggles read the show flag and
 * isShow returns it, and only those two toggle methods change it. Both toggles need onAttachView
 * to have run first, because they use the animations it creates.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.map.ChooseBikeLocalBean;

/**
 * Description:app下部选择单车view
 */

public class ChooseBikeView extends BaseView {

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_choose_bike_local)
    TextView tvChooseBikeLocal;
    @BindView(R.id.tv_choose_bike_distance)
    TextView tvChooseBikeDistance;
    @BindView(R.id.tv_choose_bike_step_time)
    TextView tvChooseBikeStepTime;
    @BindView(R.id.ll_choose_a_bike)
    LinearLayout llChooseABike;
    /**
     * Guard flag: a repeated show or dismiss does nothing until the opposite call has run.
     */
    private boolean show = false;

    private Animation inAnim, outAnim;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
        llChooseABike.setVisibility(View.GONE);
        inAnim = AnimationUtils.loadAnimation(rootView.getContext(),
                R.anim.down_in);
        outAnim = AnimationUtils.loadAnimation(rootView.getContext(),
                R.anim.down_out);
        inAnim.setFillAfter(true);
        outAnim.setFillAfter(true);
    }

    public void showChooseView() {
        if (!show) {
            System.out.println("showChooseView");
            // If the slide-out's fill is not enabled, the slide-out is cancelled before the panel
            // becomes visible.
            if (!outAnim.isFillEnabled()) {
                outAnim.cancel();
            }
            llChooseABike.setVisibility(View.VISIBLE);
            llChooseABike.setAnimation(inAnim);
            inAnim.start();
            show = true;
        }
    }

    public void dismissChooseView() {
        if (show) {
            System.out.println("disChooseView");
            show = false;
            llChooseABike.setAnimation(outAnim);
            outAnim.start();
            // The panel is hidden right after the slide-out starts.
            llChooseABike.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return show;
    }

    public void showData(ChooseBikeLocalBean bikeLocalBean) {
        // Only distance and time are read from the bean; the location text arrives separately
        // through showLocal.
        tvChooseBikeDistance.setText(bikeLocalBean.distance);
        tvChooseBikeStepTime.setText(bikeLocalBean.time);
    }

    public void showLocal(String local){
        tvChooseBikeLocal.setText(local);
    }
}

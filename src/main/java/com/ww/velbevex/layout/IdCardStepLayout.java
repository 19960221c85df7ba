/*
 * Draws a three-step progress row that inflates its own layout and marks steps as reached. Every
 * constructor inflates id_card_step_layout into this view and binds the fields. setStep selects
 * the icons up to the given step and shows only that step's arrow, while setStep3 and
 * setStep3ImageRes change the last step's label and icon.
 */
package com.ww.velbevex.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.velbevex.R;

/**
 * 注册的步骤
 */

public class IdCardStepLayout extends RelativeLayout {
    @BindView(R.id.identify_arrow)
    View identifyArrow;
    @BindView(R.id.cash_pledge_arrow)
    View cashPledgeArrow;
    @BindView(R.id.start_use_arrow)
    View startUseArrow;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.id_card_iv)
    ImageView idCardIv;
    @BindView(R.id.cash_pledge_iv)
    ImageView cashPledgeIv;
    @BindView(R.id.start_use_iv)
    ImageView startUseIv;
    @BindView(R.id.tv_step3)
    TextView tvStep3;

    /**
     * Step codes for setStep, in order; each later code also selects the icons of the earlier
     * steps.
     */
    public static final int STEP_IDENTIFY = 0,
            STEP_CASH_PLEDGE = 1,
            STEP_START_USE = 2;

    public IdCardStepLayout(Context context) {
        super(context);
        initView(context);
    }

    public IdCardStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IdCardStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's children to this RelativeLayout, and
        // binding has to follow so the fields can be found.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.id_card_step_layout, this, true);
        ButterKnife.bind(this);
    }

    public void setStep(int step) {
        // phoneIv and idCardIv are selected for every step value, including one outside the three
        // codes.
        phoneIv.setSelected(true);
        idCardIv.setSelected(true);
        // Example: STEP_CASH_PLEDGE shows only cashPledgeArrow and selects phoneIv, idCardIv and
        // cashPledgeIv, leaving startUseIv as it was.
        if (step == STEP_IDENTIFY) {
            identifyArrow.setVisibility(VISIBLE);
            cashPledgeArrow.setVisibility(INVISIBLE);
            startUseArrow.setVisibility(INVISIBLE);
        } else if (STEP_CASH_PLEDGE == step) {
            cashPledgeArrow.setVisibility(VISIBLE);
            identifyArrow.setVisibility(INVISIBLE);
            startUseArrow.setVisibility(INVISIBLE);
            cashPledgeIv.setSelected(true);
        } else if (STEP_START_USE == step) {
            startUseArrow.setVisibility(VISIBLE);
            identifyArrow.setVisibility(INVISIBLE);
            cashPledgeArrow.setVisibility(INVISIBLE);
            cashPledgeIv.setSelected(true);
            startUseIv.setSelected(true);
        }
    }

    /**
     * res is a string resource id handed to TextView.setText(int).
     */
    public void setStep3(int res) {
        tvStep3.setText(res);
    }

    /**
     * res is a drawable (selector) for the step-3 icon, shown above tv_step3.
     */
    public void setStep3ImageRes(int res) {
        startUseIv.setImageResource(res);
    }
}

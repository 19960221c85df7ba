/*
 * Shows a horizontal row of checkable dots built as a RadioGroup. setMaxNum must run first to
 * build the dots with spacers between them; setCurrItem then checks one dot by its index.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ww.velbevex.R;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.ScreenUtil;

public class RoundIndicator extends RadioGroup {
    private List<RadioButton> ivRoundList = new ArrayList<RadioButton>();
    /**
     * Holds -1 until a dot is selected, and goes back to -1 whenever setMaxNum rebuilds the dots.
     */
    private int currPos = -1;

    public RoundIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RoundIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMaxNum(int maxNum) {
        ivRoundList.clear();
        currPos = -1;
        removeAllViews();
        // Example: maxNum 3 adds dot, spacer, dot, spacer, dot, so the dots spread from edge to
        // edge; a maxNum of zero or less leaves the group empty.
        for (int i = 0; i < maxNum; i++) {
            RadioButton vi = createRoundImageView();
            addView(vi);
            if (i < maxNum - 1) {
                addWeightView();
            } 
            // Only dots go into this list, so index i is dot i even though the children alternate
            // with spacers.
            ivRoundList.add(vi);
        }
    }

    public void setCurrItem(int pos) {
        currPos = pos;
        // pos must be from 0 to maxNum-1, or the list lookup throws.
        ivRoundList.get(currPos).setChecked(true);
    }
    
    private RadioButton createRoundImageView() { //创建小圆点
        int size = ScreenUtil.getScalePxValue(35);
        RadioButton iv = (RadioButton)inflate(getContext(), R.layout.view_indicator_img, null);
        LayoutParams params = new LayoutParams(size, size);
        iv.setLayoutParams(params);
        iv.setBackgroundResource(R.drawable.ic_indicator_selector);
        return iv;
    }
    
    private void addWeightView() {
        View vi = new View(getContext());
        // Zero width with weight 1 gives each spacer an equal share of the leftover width.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(vi, params);
    }
    
}

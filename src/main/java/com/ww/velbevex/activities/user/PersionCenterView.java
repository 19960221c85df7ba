/*
 * A LinearLayout that fills itself with the person_center_layout resource whichever constructor
 * builds it, so it works both when created in code and when inflated from XML.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ww.velbevex.R;

public class PersionCenterView extends LinearLayout {


    public PersionCenterView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public PersionCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PersionCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the inflated views children of this
        // LinearLayout instead of a separate root.
        inflater.inflate(R.layout.person_center_layout,this,true);

    }
}

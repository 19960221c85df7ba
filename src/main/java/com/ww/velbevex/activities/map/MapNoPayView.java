/*
 * Shows or hides a prompt panel whose pay button opens the trip list, and hides the panel once it
 * is attached. The panel's own visibility is the only state, so isShow also reflects visibility
 * changes made directly on the panel.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.trip.TripListActivity;
import com.ww.velbevex.base.BaseView;

public class MapNoPayView extends BaseView {
    @BindView(R.id.ll_no_pay_prompt)
    LinearLayout llNoPayPrompt;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        llNoPayPrompt.setVisibility(View.GONE);
    }

    public void show() {
        llNoPayPrompt.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        llNoPayPrompt.setVisibility(View.GONE);
    }


    public boolean isShow() {
        return llNoPayPrompt.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.btn_pay)
    public void onPay(View view) {
        // The trip list is started from the clicked view's context.
        TripListActivity.start(view.getContext());
    }
}

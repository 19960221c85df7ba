/*
 * Refresh-capable view that puts a given credit point string into its text view without any
 * formatting.
 */
package com.ww.velbevex.activities.user;

import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView;

public class IntegralMallView extends BaseRefreshView {
    @BindView(R.id.tv_credit_point)
    TextView tvCreditPoint;

    public void showCreditPoint(String creditPoint) {
        tvCreditPoint.setText(creditPoint);
    }
}

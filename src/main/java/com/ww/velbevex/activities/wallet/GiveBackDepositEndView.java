/*
 * Shows one of two result panels, each held in a ViewStub that is inflated the first time its
 * state is asked for and only shown or hidden after that. The two panels share the tvHint and
 * btnSubmit fields, which point into whichever panel was inflated last. bindActivity must run
 * before the buttons are tapped, because their handlers call into the activity.
 */
package com.ww.velbevex.activities.wallet;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;

import ww.com.core.ScreenUtil;

public class GiveBackDepositEndView extends BaseView {
    @BindView(R.id.vs_success)
    ViewStub vsSuccess;
    @BindView(R.id.vs_fail)
    ViewStub vsFail;

    /**
     * These point into the most recently inflated panel, not necessarily the visible one.
     */
    TextView tvSeeDetails;
    TextView tvHint;
    Button btnSubmit;

    View viSuccess;
    View viFail;

    private GiveBackDepositEndActivity activity;

    public void bindActivity(GiveBackDepositEndActivity activity) {
        this.activity = activity;
    }

    public void showSuccess() {
        // A ViewStub can be inflated only once, so later calls reuse the stored panel.
        if (viSuccess == null) {
            View view = vsSuccess.inflate();
            ScreenUtil.scale(view);
            tvHint = ButterKnife.findById(view, R.id.tv_hint);
            btnSubmit = ButterKnife.findById(view, R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            tvSeeDetails = ButterKnife.findById(view, R.id.tv_see_details);
            tvSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details link opens the wallet details and closes this result screen; the
                    // button above only closes it.
                    WalletDetailsActivity.start(activity);
                    activity.finish();
                }
            });
            viSuccess = view;
        } else {
            viSuccess.setVisibility(View.VISIBLE);
        }
        // The other panel is hidden so that only one state is visible when a retry changes the
        // outcome.
        if (viFail != null)
            viFail.setVisibility(View.GONE);

    }

    public void showFail(String info) {
        if (viFail == null) {
            View view = vsFail.inflate();
            ScreenUtil.scale(view);
            tvHint = ButterKnife.findById(view, R.id.tv_hint);
            btnSubmit = ButterKnife.findById(view, R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the refund through the activity, which then calls showSuccess
                    // or showFail again.
                    activity.onGiveBackDeposit();
                }
            });
            viFail = view;
        } else {
            viFail.setVisibility(View.VISIBLE);
        }
        if (viSuccess != null)
            viSuccess.setVisibility(View.GONE);
        // A null or empty message falls back to the default failure text.
        if (TextUtils.isEmpty(info)) {
            tvHint.setText(R.string.give_back_deposit_end_hint_fail);
        } else tvHint.setText(info);
    }
}

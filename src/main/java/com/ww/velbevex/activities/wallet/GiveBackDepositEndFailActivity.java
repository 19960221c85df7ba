/*
 * Shows the shared deposit-end layout straight in its failure state, with no model behind it.
 */
package com.ww.velbevex.activities.wallet;

import android.view.View;

import com.ww.velbevex.R;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.VoidModel;

public class GiveBackDepositEndFailActivity extends PresenterActivity<GiveBackDepositEndView, VoidModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_back_deposit_end;
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        // showFail treats an empty message as absent, so the view shows its default failure hint.
        v.showFail("");
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }
}

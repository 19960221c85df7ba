/*
 * A dialog fragment that inflates the explain layout and dismisses itself when its close icon is
 * tapped. It loads no data and is built through newInstance with an empty argument bundle.
 */
package com.ww.velbevex.activities.map;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseDialogFragment;

public class ExplainDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_explain_v2;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_close_explainDialog)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_explainDialog:

                dismiss();
                break;
        }
    }

    public static ExplainDialogFragment newInstance() {

        // An empty Bundle is still set, so getArguments returns this bundle rather than null.
        Bundle args = new Bundle();

        ExplainDialogFragment fragment = new ExplainDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

}

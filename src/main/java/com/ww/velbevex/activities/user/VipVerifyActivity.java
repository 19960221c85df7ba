/*
 * Shows a static VIP verification screen. It only inflates its layout and wires the title bar,
 * whose back button behaves like the system back key. initData is empty, so no data is loaded.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.widget.TitleView;

public class VipVerifyActivity extends BaseActivity {

    /**
     * VIP认证
     */
    public static void start(Context context) {
        // The intent carries no extras, so the layout alone decides what is shown.
        Intent intent = new Intent(context, VipVerifyActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView mTitleView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(mTitleView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_verify;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        // Routes the title bar's back button through the same path as the system back key.
        onBackPressed();
    }
}

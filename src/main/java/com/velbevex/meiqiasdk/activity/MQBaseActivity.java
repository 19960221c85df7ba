/*
 * Base screen that inflates a subclass layout, sets up a shared title bar, then hands setup to
 * subclasses. onCreate sets the content view from getLayoutId, finds the title bar views, styles
 * them from MQConfig.ui, makes the back area call onBackPressed, and finally calls initData,
 * initView and initLogic in that order.
 */
package com.velbevex.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevex.meiqiasdk.R;
import com.velbevex.meiqiasdk.util.MQConfig;
import com.velbevex.meiqiasdk.util.MQUtils;

public abstract class MQBaseActivity extends Activity {
    private ImageView backIcon;
    private TextView backText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain title_rl, back_rl, back_tv, back_iv and title_tv; if one is
        // absent its lookup returns null and the styling or the click listener setup fails.
        setContentView(getLayoutId());

        titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        backText = (TextView) findViewById(R.id.back_tv);
        backIcon = (ImageView) findViewById(R.id.back_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        applyTitleStyle();

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Subclass hooks run only after the title bar is ready, so they may call setTitleText.
        initData(savedInstanceState);
        initView();
        initLogic(savedInstanceState);
    }


    private void applyTitleStyle() {
        // A value of -1 means no custom icon, so the layout's own back image is kept.
        if (-1 != MQConfig.ui.backArrowIconResId) {
            backIcon.setImageResource(MQConfig.ui.backArrowIconResId);    // 返回按钮图标
        }
        //标题话的背景
        MQUtils.applyCustomUITintDrawable(titleLayout, android.R.color.white, R.color.mq_activity_title_bg, MQConfig.ui.titleBackgroundResId);
        MQUtils.applyCustomUITextAndImageColor(R.color.mq_activity_title_textColor, MQConfig.ui.titleTextColorResId, backIcon, backText, titleText);
        MQUtils.applyCustomUITitleGravity(backText, titleText);
    }

    /**
     * Usable only after onCreate has found the title view.
     */
    protected void setTitleText(String title) {
        titleText.setText(title);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initLogic(Bundle savedInstanceState);
}

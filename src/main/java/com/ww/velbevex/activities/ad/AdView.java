/*
 * Base view module for ad screens: it holds the ignore button and countdown text that every ad
 * layout has, and leaves the render decision in show to subclasses.
 */
package com.ww.velbevex.activities.ad;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.ad.UrlPathBean;

public abstract class AdView extends BaseViewModule {

    @BindView(R.id.btn_ignore)
    Button btnIgnore;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;

    /**
     * Returns true only when the ad was rendered; false makes AdActivity close the ad at once.
     */
    public abstract boolean show(UrlPathBean adBean);

}

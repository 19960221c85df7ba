/*
 * Image form of the ad screen: it uses the image layout, and tapping the picture opens the ad's
 * detail page through skipDetail.
 */
package com.ww.velbevex.activities.ad;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.bean.ad.UrlPathBean;

public class AdImageActivity extends AdActivity<AdImageView, AdModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_image;
    }

    /**
     * Stores the bean under its simple class name, the same key showAd reads back with
     * getSerializableExtra.
     */
    public static final void start(Context context, UrlPathBean adBean) {
        Intent starter = new Intent(context, AdImageActivity.class);
        starter.putExtra(UrlPathBean.class.getSimpleName(), adBean);
        context.startActivity(starter);
    }

    @OnClick(R.id.iv_ad)
    public void onClick() {
        skipDetail();
    }

}

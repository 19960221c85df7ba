/*
 * Renders image ads: show accepts a bean only if it is an image type, marked downloaded, and has a
 * non-empty local path to an existing file. It then loads that file with Glide into iv_ad and
 * returns true.
 */
package com.ww.velbevex.activities.ad;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ww.velbevex.R;
import com.ww.velbevex.bean.ad.UrlPathBean;

import java.io.File;

public class AdImageView extends AdView {

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @Override
    public boolean show(UrlPathBean adBean) {
        // Any failed check returns false, which makes AdActivity skip the ad at once.
        if (adBean != null && UrlPathBean.TYPE_IMG.equals(adBean.getType()) && adBean.isDown() && !TextUtils.isEmpty(adBean.getPath()) && new File(adBean.getPath()).exists()) {
            Glide.with(getRootView().getContext())
                    .load(Uri.fromFile(new File(adBean.getPath())))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivAd);
            return true;
        }
        return false;
    }
}

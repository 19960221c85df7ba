package com.ww.velbevex.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderConfig {

    /**
     * The placeholder shows while loading, for an empty url and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}

/*
 * App-wide constants; the cache key starts with a slash so that plain concatenation forms a path.
 */
package com.ww.velbevex.config;

public class AppConstants {
    /**
     * 启动页图片缓存目录，接在 getCacheDir() 之后
     */
    public static final String startupPageCacheKey = "/startup_page";
}

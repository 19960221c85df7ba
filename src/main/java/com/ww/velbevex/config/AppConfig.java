/*
 * Reads app-wide settings from the system config held by BaseApplication.
 */
package com.ww.velbevex.config;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.bean.system.SystemSesameBean;

public class AppConfig {

    /**
     * 免押金所需的芝麻分，取自系统配置 sesame_info；未配置时为空
     */
    public static String getSesameUnit() {
        // Precondition: getSystemConfigBean() must return an object, because a null there throws
        // NullPointerException. Only a missing sesame_info or a missing score falls back to the
        // empty string.
        SystemSesameBean sesame = BaseApplication.getInstance().getSystemConfigBean().sesame_info;
        return sesame == null || sesame.credit_score == null ? "" : sesame.credit_score;
    }
}

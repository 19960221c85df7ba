package com.ww.velbevex.bean.system;

import java.io.Serializable;

/**
 * The latest app version, as /sys/initParam sends it.
 */
public class VersionInfoBean implements Serializable {
    public String version;
    public String download_url;
}

package com.ww.velbevex.bean.system;

import java.io.Serializable;

/**
 * Serializable holder for one credit_score string.
 */
public class SystemSesameBean implements Serializable {

    public String credit_score;
}

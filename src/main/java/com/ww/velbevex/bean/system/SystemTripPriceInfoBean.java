package com.ww.velbevex.bean.system;

import java.io.Serializable;

/**
 * Serializable holder for a single text field.
 */
public class SystemTripPriceInfoBean implements Serializable{

    private static final long serialVersionUID = 4389884318635905892L;
    public String text;
}

/*
 * Serializable holder for a single point_shop_url string.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemPointShopInfoBean implements Serializable {

    public String point_shop_url;

}

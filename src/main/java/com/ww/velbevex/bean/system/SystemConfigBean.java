/*
 * Groups the configuration sub-beans (version, finance, webview, map, trip price, point shop,
 * credit score) with a startup string.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemConfigBean implements Serializable{
    /**
     * Fixed serialVersionUID, so saved instances stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 7964079912978312764L;

    public String startupInfo;
    public VersionInfoBean version_info;
    public SystemVarFinanceBean finance;
    public SystemWebviewBean webview;
    public SystemVarMapBean map;
    public SystemTripPriceInfoBean trip_price_info;
    public SystemPointShopInfoBean pointShopInfoBean;
    public SystemSesameBean sesame_info;

}

/*
 * Holds a distance ratio, a table id and a bicycle icon URL.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemVarMapBean implements Serializable{
    private static final long serialVersionUID = 9094700454638314263L;

    /**
     * Primitive float, so it is 0 until it is set.
     */
    public float distance_ratio;
    public String amap_tableid;
    public String bicycle_icon_url;

}

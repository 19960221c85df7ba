/*
 * Groups a finance bean and a map bean, both Serializable.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemVarBean implements Serializable {
    private static final long serialVersionUID = 7381763594369001019L;

    public SystemVarFinanceBean finance;
    public SystemVarMapBean map;

}

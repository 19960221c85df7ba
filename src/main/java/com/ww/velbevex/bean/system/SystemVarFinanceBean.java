/*
 * Holds deposit and first-recharge bonus values as strings.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemVarFinanceBean implements Serializable {
    private static final long serialVersionUID = -3398206863889921588L;
    public String deposit;
    /**
     * Keeps "5" unless another value is assigned.
     */
    public String first_recharge_deposit_give="5";
}

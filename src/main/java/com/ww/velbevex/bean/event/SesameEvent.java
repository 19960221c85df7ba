/*
 * Holds the three strings of an authorization result (auth_code, scope, state), which cannot
 * change after construction.
 */
package com.ww.velbevex.bean.event;

import android.text.TextUtils;

public class SesameEvent {

    public final String auth_code;
    public final String scope;
    public final String state;

    public SesameEvent(String auth_code, String scope, String state) {
        this.auth_code = auth_code;
        this.scope = scope;
        this.state = state;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public boolean isCodeEmpty(){
        return TextUtils.isEmpty(auth_code);
    }
}

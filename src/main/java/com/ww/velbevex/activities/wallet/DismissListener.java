/*
 * Callback interface with one no-argument method, fired on a dismiss event.
 */
package com.ww.velbevex.activities.wallet;

public interface DismissListener {
    void onDismiss();
}

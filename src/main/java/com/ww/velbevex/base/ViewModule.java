/*
 * The single callback through which a presenter gives a view module its content view.
 */
package com.ww.velbevex.base;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewModule{
    /**
     * @param v ContentView
     */
    void onAttachView(@NonNull View v);
}

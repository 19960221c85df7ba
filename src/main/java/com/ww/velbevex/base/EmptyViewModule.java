/*
 * A view module whose onAttachView ignores the view and binds nothing.
 */
package com.ww.velbevex.base;

import android.support.annotation.NonNull;
import android.view.View;

public class EmptyViewModule implements ViewModule {
    @Override
    public void onAttachView(@NonNull View view) {

    }
}

/*
 * A base view module that keeps the attached root view and binds ButterKnife-annotated fields to
 * it; getRootView and getResources depend on onAttachView having run first.
 */
package com.ww.velbevex.base;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public abstract class BaseViewModule implements ViewModule {
    protected View rootView;

    @Override
    public void onAttachView(@NonNull View view) {
        rootView = view;
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Resources getResources() {
        return rootView.getResources();
    }

    public String getStrText(TextView tv) {
        return tv.getText().toString().trim();
    }


}

/*
 * A generic presenter base that gets its view module and model created from its own type arguments
 * by PresenterBinder; onAttach then hands the content view to the view module.
 */
package com.ww.velbevex.base;

import android.view.View;

public class BasePresenter<V extends ViewModule, M extends BaseModel> implements Presenter {

    protected V viewModule;
    protected M model;

    public BasePresenter() {
        // This runs before subclass field initializers, so both fields are already set by the time
        // a subclass constructor body runs.
        PresenterBinder.bind(this);
    }


    @Override
    public void onAttach(View view) {
        viewModule.onAttachView(view);
    }


    @Override
    public M getModel() {
        return model;
    }

    @Override
    public V getViewModule() {
        return viewModule;
    }

    @Override
    public void setViewModule(ViewModule viewModule) {
        this.viewModule = (V) viewModule;
    }

    @Override
    public void setModel(BaseModel baseModel) {
        this.model = (M) baseModel;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

}

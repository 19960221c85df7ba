/*
 * Fragment counterpart of PresenterActivity. The constructor hands itself to PresenterBinder, the
 * setters store the pair with unchecked casts, and initData gives rootView to the view module.
 */
package com.ww.velbevex.base;

import android.view.View;

public abstract class PresenterFragment<V extends ViewModule, M extends BaseModel> extends BaseFragment implements Presenter {
    public V viewModule;
    protected M model;


    @Override
    protected void initData() {
        onAttach(rootView);
    }

    public PresenterFragment() {
        super();
        PresenterBinder.bind(this);
    }

    /**
     * A View overload from Presenter, separate from the Fragment lifecycle onAttach.
     */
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
    public void setModel(BaseModel model) {
        this.model = (M) model;
    }
}

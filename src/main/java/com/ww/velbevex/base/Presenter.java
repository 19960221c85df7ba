package com.ww.velbevex.base;

import android.view.View;

/**
 * @param <V> ViewModule
 * @param <M> Model
 */
public interface Presenter<V extends ViewModule, M extends BaseModel> {

    /**
     * Expects the view module to be set already, as PresenterBinder does at construction.
     */
    void onAttach(View v);

    M getModel();

    V getViewModule();

    void setViewModule(V v);

    void setModel(M m);


}

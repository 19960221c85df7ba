/*
 * Creates a presenter's view module and model by reflection from the classes that TypeUtils
 * reports at indexes 0 and 1 of the presenter's runtime class. The view module is installed first.
 * The model is then instantiated, receives onAttach, and only after that is passed to setModel.
 */
package com.ww.velbevex.base;

import com.ww.velbevex.utils.TypeUtils;

public class PresenterBinder {

    private Presenter presenter;

    private PresenterBinder(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 将 presenter 与相关绑定
     */
    @SuppressWarnings("unchecked")
    public static void bind(Presenter presenter) {
        PresenterBinder binder = new PresenterBinder(presenter);
        // Reflection failures are printed and swallowed, which leaves the presenter's fields
        // unset. Each class needs an accessible no-argument constructor for newInstance to
        // succeed.
        try {
            binder.createViewAndModel();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("unchecked")
    private void createViewAndModel() throws IllegalAccessException, InstantiationException {
        presenter.setViewModule((ViewModule) getViewClass().newInstance());
        try {
            BaseModel model = (BaseModel) getModelClass().newInstance();
            model.onAttach();
            presenter.setModel(model);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回当前 Presenter 绑定的 ViewModule Class
     */
    private Class<?> getViewClass() {
        return TypeUtils.getParameterizedClass(presenter.getClass(), 0);
    }

    /**
     * 返回当前 Presenter 绑定的 BaseModel Class
     */
    private Class<?> getModelClass() {
        return TypeUtils.getParameterizedClass(presenter.getClass(), 1);
    }

}

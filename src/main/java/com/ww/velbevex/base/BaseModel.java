package com.ww.velbevex.base;

/**
 * Models bound by PresenterBinder are created by reflection and then get onAttach.
 */
public interface BaseModel {

    /**
     * Model 一旦创建好之后会执行当前这个方法
     */
    void onAttach();

}

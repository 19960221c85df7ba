package com.ww.velbevex.base;

/**
 * Models bound by PresenterBinder are created by reflection and then get onAttach.
 */
public abstract class BaseModel {

    /**
     * Model 一旦创建好之后会执行当前这个方法
     */
    public void onAttach() {
    }

    /**
     * Older name of ApiModel.ResponseBodyFunc, used by the models that extend this class directly.
     */
    public static class ResponseBeanFunc extends ApiModel.ResponseBodyFunc {
    }
}

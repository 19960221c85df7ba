package com.ww.velbevex.base;

/**
 * Older name of BaseViewModule.
 */
public abstract class BaseView extends BaseViewModule {
}

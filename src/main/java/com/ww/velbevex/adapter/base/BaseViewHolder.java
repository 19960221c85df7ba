package com.ww.velbevex.adapter.base;

/**
 * Row holder of ABaseAdapter: its views are bound with ButterKnife before initView.
 */
public abstract class BaseViewHolder<T> {

    public abstract void initView();

    public abstract void buildData(int position, T data);
}

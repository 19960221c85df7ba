package com.ww.velbevex.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of RvAdapter: binds its views with ButterKnife and keeps the item it shows in data.
 */
public abstract class RvViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    /**
     * A tag a subclass may set to tell special rows (e.g. a header) apart.
     */
    protected Object obj;

    public RvViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Object getObj() {
        return obj;
    }

    public abstract void onBindData(int position, T data);
}

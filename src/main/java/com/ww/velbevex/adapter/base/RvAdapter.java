package com.ww.velbevex.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Each row is inflated from the item layout and filled by
 * the holder that createViewHolder returns.
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvViewHolder<T>> {
    private Context context;
    private List<T> list = new ArrayList<>();

    public RvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row layout; subclasses override this or its older name getItemLayout.
     */
    protected int getItemLayoutId(int viewType) {
        return getItemLayout(viewType);
    }

    protected int getItemLayout(int viewType) {
        return 0;
    }

    protected abstract RvViewHolder<T> createViewHolder(int viewType, View itemView);

    @Override
    public RvViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(viewType, itemView);
    }

    @Override
    public void onBindViewHolder(RvViewHolder<T> holder, int position) {
        holder.data = list.get(position);
        holder.onBindData(position, holder.data);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /**
     * Replaces the rows with the given items (a first page).
     */
    public void addList(List<T> items) {
        list.clear();
        appendList(items);
    }

    /**
     * Adds the given items after the existing rows (a further page).
     */
    public void appendList(List<T> items) {
        if (items != null) list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Redraws the row holding an item equal to data.
     */
    public void update(T data) {
        int index = list.indexOf(data);
        if (index != -1) {
            list.set(index, data);
            notifyItemChanged(index);
        }
    }
}

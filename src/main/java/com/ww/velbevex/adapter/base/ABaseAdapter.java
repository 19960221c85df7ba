/*
 * Backs a ListView with a list of T, creating one BaseViewHolder per inflated row and reusing it
 * whenever that row view is recycled. Subclasses supply the layout and the holder for each view
 * type. getView binds the holder's views with ButterKnife and calls initView once per inflation,
 * then calls buildData every time the row is shown.
 */
package com.ww.velbevex.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * ListView adapter over a list of T; a row's BaseViewHolder is kept as the view's tag.
 */
public abstract class ABaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = new ArrayList<>();

    public ABaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract BaseViewHolder<T> createViewHolder(int viewType);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        // A new row: inflate for its view type, attach a fresh holder and store it in the tag, so
        // recycled rows skip inflation and binding.
        if (convertView == null) {
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(type), parent, false);
            holder = createViewHolder(type);
            ButterKnife.bind(holder, convertView);
            holder.initView();
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored when it was inflated; the cast relies on
            // that tag having been set above.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.buildData(position, getItem(position));
        return convertView;
    }
}

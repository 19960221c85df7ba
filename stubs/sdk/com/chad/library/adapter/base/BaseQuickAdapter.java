/* Stand-in for BRVAH's BaseQuickAdapter (outside code, not served by a registry): a RecyclerView adapter over a list that inflates one layout per item, shows an empty view when the list is empty, and asks for the next page when the last item is shown. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_EMPTY = 1;

    private final int layoutResId;
    private List<T> data;
    private int emptyLayoutResId;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnded;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K holder, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        loading = false;
        notifyDataSetChanged();
    }

    /** The layout is shown as the only row while the list is empty. */
    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /** No more pages: the listener is not asked again until new data is set. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyLayoutResId != 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? TYPE_EMPTY : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_EMPTY ? emptyLayoutResId : layoutResId, parent, false);
        // Every adapter of the app uses BaseViewHolder itself as K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (data.isEmpty()) return;
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreEnabled && loadMoreListener != null
                && !loading && !loadMoreEnded) {
            loading = true;
            recyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
    }
}

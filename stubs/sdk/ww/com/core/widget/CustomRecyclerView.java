/* Stand-in for the maker's core library ww.com.core (not served by any registry): a RecyclerView with an empty view and footer views below the adapter's items. */
package ww.com.core.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomRecyclerView extends RecyclerView {
    private static final int TYPE_EXTRA = Integer.MIN_VALUE;

    private final List<View> footers = new ArrayList<>();
    private final Wrapper wrapper = new Wrapper();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            onChanged();
        }
    };
    private Adapter inner;
    private View emptyView;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown in the list's place while the adapter has no items. */
    public void addEmpty(View view) {
        emptyView = view;
        wrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            wrapper.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    /** The adapter's items, then the empty view (when there are none), then the footers. */
    private class Wrapper extends Adapter<ViewHolder> {

        private View extraAt(int position) {
            int index = position - inner.getItemCount();
            if (index < 0) return null;
            if (inner.getItemCount() == 0 && emptyView != null) {
                if (index == 0) return emptyView;
                index--;
            }
            return footers.get(index);
        }

        @Override
        public int getItemCount() {
            if (inner == null) return 0;
            int count = inner.getItemCount();
            return count + (count == 0 && emptyView != null ? 1 : 0) + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            return extraAt(position) == null ? inner.getItemViewType(position) : TYPE_EXTRA;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_EXTRA) return inner.onCreateViewHolder(parent, viewType);
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View view = extraAt(position);
            if (view == null) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            // An extra view lives in one box at a time: move it into the box being bound.
            ViewGroup box = (ViewGroup) holder.itemView;
            if (view.getParent() != box) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                box.removeAllViews();
                box.addView(view);
            }
            box.getLayoutParams().height = view == emptyView ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        }
    }
}

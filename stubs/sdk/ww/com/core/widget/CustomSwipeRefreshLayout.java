/* Stand-in for the maker's core library ww.com.core (not served by any registry): pull-down refresh plus load-more when the list is scrolled to its bottom. */
package ww.com.core.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnSwipeRefreshListener listener;
    private boolean footerRefreshAble;
    private boolean footerRefreshing;

    public interface OnSwipeRefreshListener {
        void onHeaderRefreshing();

        void onFooterRefreshing();
    }

    /** The older name of OnSwipeRefreshListener. */
    public interface OnSwipeRefreshLayoutListener extends OnSwipeRefreshListener {
    }

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (listener != null) listener.onHeaderRefreshing();
        });
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.listener = listener;
    }

    /** Starting the refresh from code also asks the listener for the first page. */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && listener != null) listener.onHeaderRefreshing();
    }

    /** The list whose scrolling to the bottom starts a footer refresh. */
    public void setRefreshView(RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && footerRefreshAble && !footerRefreshing && !isRefreshing()
                        && !rv.canScrollVertically(1) && listener != null) {
                    footerRefreshing = true;
                    // Posted: the listener changes the list, which a scroll callback must not do.
                    post(listener::onFooterRefreshing);
                }
            }
        });
    }

    public void setFooterRefreshAble(boolean able) {
        footerRefreshAble = able;
    }

    public void setRefreshFinished() {
        footerRefreshing = false;
        setRefreshing(false);
    }
}

/* Stand-in for BGABanner (outside code, not served by a registry): one ImageView per model, filled by the adapter, shown one at a time and turned every few seconds; a click on an item goes to the delegate. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends ViewFlipper {
    private List<?> models = new ArrayList<>();
    private Adapter<ImageView, Object> adapter;
    private Delegate delegate;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** The tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView item = new ImageView(getContext());
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(this, v, this.models.get(position), position);
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fill();
        if (models.size() > 1) startFlipping();
    }

    public void setAdapter(Adapter<ImageView, Object> adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    private void fill() {
        if (adapter == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            adapter.fillBannerItem(this, (ImageView) getChildAt(i), models.get(i), i);
        }
    }
}

/*
 * Feeds every touch event the RecyclerView offers to a GestureDetector and, on a single tap up,
 * finds the child under the finger and reports its holder and adapter position. The RecyclerView
 * is stored on each intercept call, so the tap callback works on the view that passed the events.
 * Touches are never intercepted, so scrolling and the items' own click handling keep working.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView item through onItemClick (the item's holder and adapter position).
 */
public abstract class SimpleItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Set from onInterceptTouchEvent before the detector sees the event.
     */
    private RecyclerView recyclerView;

    public SimpleItemTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // A child with no adapter position, such as one being removed, reports no
                    // click.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(recyclerView.getChildViewHolder(child), position);
                    }
                }
                return true;
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        gestureDetector.onTouchEvent(e);
        // false leaves the gesture to the RecyclerView and its children; this listener only
        // watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

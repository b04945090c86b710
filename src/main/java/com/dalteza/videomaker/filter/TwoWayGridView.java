/*
 * Lays out an adapter's views in one horizontal LinearLayout, the scroll view's single child. The
 * views are built lazily in onMeasure, and each one's click goes to the inherited item listener.
 */
package com.dalteza.videomaker.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of a ListAdapter's views. As in a list, the views are made at the next layout after
 * setAdapter, so setting adapters one after another costs nothing.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter adapter;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Clearing the row is what makes the next measure rebuild it from the new adapter.
        row.removeAllViews();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Builds only when the row is empty, so later measures reuse the views; an adapter with no
        // items is simply checked again on each measure.
        if (adapter != null && row.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A per-item copy of i for the listener; the id is asked of the adapter at click
                // time.
                final int position = i;
                View child = adapter.getView(i, null, row);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(TwoWayGridView.this, v, position, adapter.getItemId(position));
                        }
                    }
                });
                row.addView(child);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

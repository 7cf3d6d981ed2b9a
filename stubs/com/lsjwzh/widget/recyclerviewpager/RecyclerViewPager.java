package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerViewPager 1.0.8, whose served build is made for the old support library and
 * cannot take androidx adapters: a RecyclerView that wraps every adapter it is given in the
 * library's own RecyclerViewPagerAdapter, so each item fills a page along the layout manager's axis.
 */
public class RecyclerViewPager extends RecyclerView {

    /**
     * Unlike the library, no fling snapping to pages here.
     */
    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(wrap(adapter));
    }

    @SuppressWarnings("unchecked")
    private Adapter wrap(Adapter adapter) {
        return adapter == null ? null : new RecyclerViewPagerAdapter(this, adapter);
    }
}

/*
 * Lays out a RecyclerView's children as LinearLayoutManager does and adds pager-style snapping.
 * When the manager is attached to a window, it binds its PagerSnapHelper to the RecyclerView,
 * keeps a reference to that view and registers a child attach listener. Layout and scrolling pass
 * straight through to the superclass, and each scroll state change queries the snap helper.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.CustomView.viewpager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Layout manager that pairs a LinearLayoutManager with the snapHelper and a child attach listener,
 * hooked up when it is attached to a RecyclerView.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * One helper per manager; once attachToRecyclerView binds it, flings and drags settle with a
     * single child snapped into place.
     */
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView attachedRecyclerView;
    /**
     * Both callbacks are empty, so registering this listener adds no behaviour.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        attachedRecyclerView = view;
        // childAttachListener is registered on every attach, so attaching the same view again adds
        // it a second time.
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    @Override
    public void onScrollStateChanged(int state) {
        // All three scroll states make the same findSnapView call and do not store the returned
        // view; other state values match no case.
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                snapHelper.findSnapView(this);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapHelper.findSnapView(this);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapHelper.findSnapView(this);
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Passes null as the Context, so LinearLayoutManager's one-argument constructor uses vertical
     * orientation and no reverse layout. Being protected, the constructor is reachable only from
     * subclasses and this package.
     */
    protected ViewPagerLayoutManager() {
        super(null);
    }
}

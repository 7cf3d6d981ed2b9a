package com.tv.screen.mobile.screenmirroring.Em_Video.CustomView.viewpager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j;

/**
 * Layout manager that pairs a LinearLayoutManager with the snapHelper and a scroll listener,
 * hooked up when it is attached to a RecyclerView.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private j snapHelper;
    private RecyclerView attachedRecyclerView;
    private RecyclerView.q scrollListener;

    @Override
    public void G0(RecyclerView view) {
        super.G0(view);
        // The snap helper is bound to the view before the view is stored or gets a listener, so
        // snapping is in place for the first scroll.
        snapHelper.b(view);
        attachedRecyclerView = view;
        // scrollListener is registered on every attach, so attaching the same view again adds it a
        // second time.
        view.k(scrollListener);
    }

    @Override
    public void X0(RecyclerView.v recycler, RecyclerView.a0 state) {
        super.X0(recycler, state);

    }

    @Override
    public void e1(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                snapHelper.c(this);
                throw null;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapHelper.c(this);
                throw null;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapHelper.c(this);
                throw null;
        }
    }

    @Override
    public int w1(int dx, RecyclerView.v recycler, RecyclerView.a0 state) {
        return super.w1(dx, recycler, state);
    }

    @Override
    public int y1(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {
        return super.y1(dy, recycler, state);
    }

    /**
     * The protected constructor passes null to the superclass, so only subclasses can build an
     * instance.
     */
    protected ViewPagerLayoutManager() {
        super(null);
    }
}

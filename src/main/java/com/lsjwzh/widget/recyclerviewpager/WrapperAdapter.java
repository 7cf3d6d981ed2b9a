package com.lsjwzh.widget.recyclerviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every call is forwarded to the wrapped adapter. Calls that also reach super run super first, so
 * this wrapper's own state is set before the wrapped adapter is called.
 */
public class WrapperAdapter<VH extends RecyclerView.d0> extends RecyclerView.g_2<VH> {

    RecyclerView.g_2<VH> adapter;

    private final RecyclerViewPager recyclerViewPager;

    public WrapperAdapter(RecyclerViewPager recyclerViewPager, RecyclerView.g_2<VH> adapter) {
        this.adapter = adapter;
        this.recyclerViewPager = recyclerViewPager;
        // When the adapter is null, the constructor skips the w() sync with its g() value; every
        // other method still dereferences the field.
        if (adapter != null) {
            w(adapter.g());
        }
    }

    @Override
    public void v(RecyclerView.i observer) {
        super.v(observer);
        adapter.v(observer);
    }

    @Override
    public void x(RecyclerView.i observer) {
        super.x(observer);
        adapter.x(observer);
    }

    @Override
    public void u(VH holder) {
        super.u(holder);
        adapter.u(holder);
    }

    @Override
    public void t(VH holder) {
        super.t(holder);
        adapter.t(holder);
    }

    @Override
    public void s(VH holder) {
        super.s(holder);
        adapter.s(holder);
    }

    @Override
    public boolean r(VH holder) {
        // Only the wrapped adapter's answer is returned; super.r is never consulted.
        return adapter.r(holder);
    }

    @Override
    public void q(RecyclerView recyclerView) {
        super.q(recyclerView);
        adapter.q(recyclerView);
    }

    @Override
    public VH p(ViewGroup parent, int viewType) {
        return adapter.p(parent, viewType);
    }

    @Override
    public void n(VH holder, int position) {
        // The wrapped adapter binds first, so its layout params are the ones adjusted below.
        adapter.n(holder, position);
        final View itemView = holder.a_4;
        ViewGroup.LayoutParams params;
        // With no params at all, both dimensions fill the parent. With existing params, only one
        // dimension is forced, chosen by k(), and the other keeps the size the wrapped adapter
        // set.
        if (itemView.getLayoutParams() == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = itemView.getLayoutParams();
            if (recyclerViewPager.getLayoutManager().k()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // The params are set again even when mutated in place, so the view requests a new layout
        // with the changed size.
        itemView.setLayoutParams(params);

    }

    @Override
    public void m(RecyclerView recyclerView) {
        super.m(recyclerView);
        adapter.m(recyclerView);
    }

    @Override
    public void w(boolean hasStableIds) {
        // The constructor calls this too, so the value reaches both this wrapper and the wrapped
        // adapter.
        super.w(hasStableIds);
        adapter.w(hasStableIds);
    }

    @Override
    public int e(int position) {
        return adapter.e(position);
    }

    @Override
    public long d(int position) {
        return adapter.d(position);
    }

    @Override
    public int c() {
        return adapter.c();
    }

}

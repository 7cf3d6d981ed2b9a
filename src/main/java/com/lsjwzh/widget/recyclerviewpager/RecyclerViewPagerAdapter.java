/*
 * Wraps another RecyclerView adapter and forwards nearly every callback to it, so the pager shows
 * the wrapped adapter's items, view types, IDs and holders unchanged. The one added step is in
 * binding: after the wrapped adapter binds a holder, the item view's layout params are stretched
 * to fill the pager along the scroll axis, or along both axes when the view has no params yet.
 * Observer registration and attach, detach and recycle events go to both the base class and the
 * wrapped adapter. The wrapper keeps no item state of its own.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Every delegating method reads this field, so it must be non-null before RecyclerView makes
     * any call, or that call throws NullPointerException.
     */
    RecyclerView.Adapter<VH> adapter;

    /**
     * Only onBindViewHolder reads this field: its layout manager picks the axis to stretch, so
     * that layout manager must be set before the first bind.
     */
    private final RecyclerViewPager recyclerViewPager;

    public RecyclerViewPagerAdapter(RecyclerViewPager recyclerViewPager, RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        this.recyclerViewPager = recyclerViewPager;
        // When the adapter is null, the constructor skips the setHasStableIds() sync with its hasStableIds() value; every
        // other method still dereferences the field.
        if (adapter != null) {
            setHasStableIds(adapter.hasStableIds());
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Registering the same observer on the inner adapter lets its own notify calls reach the
        // RecyclerView even though the RecyclerView only holds this wrapper.
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Mirrors registration so the observer is not left attached to the inner adapter after the
        // RecyclerView drops this wrapper.
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        adapter.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        // Only the wrapped adapter's answer is returned; super.onFailedToRecycleView is never consulted.
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders come straight from the wrapped adapter, so the holder it binds is always one it
        // created.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position);
        final View itemView = holder.itemView;
        ViewGroup.LayoutParams params;
        // With no params at all, both dimensions fill the parent. With existing params, only one
        // dimension is forced, chosen by canScrollHorizontally(), and the other keeps the size the wrapped adapter
        // set.
        if (itemView.getLayoutParams() == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = itemView.getLayoutParams();
            // Example: in a horizontal pager, an item with width WRAP_CONTENT and height 200px
            // ends with width MATCH_PARENT and height still 200px.
            if (recyclerViewPager.getLayoutManager().canScrollHorizontally()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // The params are set again even when the same object was mutated in place, which makes the
        // view request a new layout with the new size.
        itemView.setLayoutParams(params);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Both adapters get the same flag; the base class throws IllegalStateException if this
        // runs while observers are registered.
        super.setHasStableIds(hasStableIds);
        adapter.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

}

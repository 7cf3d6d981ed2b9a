/*
 * Supplies a count, per-position views that may reuse a passed View, an empty-state view, and
 * DataSetObserver registration for change notices.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface ItemSource
{
   public abstract void registerDataSetObserver(DataSetObserver paramDataSetObserver);
  
   public abstract void unregisterDataSetObserver(DataSetObserver paramDataSetObserver);
  
   public abstract int getCount();
  
   public abstract View getView(int paramInt, View paramView, ViewGroup paramViewGroup);
  
   public abstract View getEmptyView(View paramView, ViewGroup paramViewGroup);
}

/*
 * An abstract ItemSource base that keeps a list of registered DataSetObservers and reports no
 * empty view. Subclasses supply the items and views.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter implements ItemSource {
    private List<DataSetObserver> observers;

    public BaseWheelAdapter() {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // The list is created lazily on the first registration. Duplicates are added again, not
        // merged.
        if (this.observers == null) {
            this.observers = new LinkedList<>();
        }
        this.observers.add(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        // Unregistering before any registration is a no-op, because the list is still null.
        List<DataSetObserver> list = this.observers;
        if (list != null) {
            list.remove(dataSetObserver);
        }
    }

    @Override
    public View getEmptyView(View view, ViewGroup viewGroup) {
        return null;
    }
}

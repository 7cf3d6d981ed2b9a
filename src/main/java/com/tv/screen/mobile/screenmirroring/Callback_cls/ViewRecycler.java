/*
 * Pools item views that WheelView removes from its LinearLayout so they can be handed out again.
 * recycleItems strips the children outside an ItemRange and passes each to recycleView. Non-cyclic
 * indices outside the adapter's count go to the scrap list, and all others go to the cached list.
 * getCachedView and getScrapView return views first-in first-out, or null when a list is empty,
 * and clearAll empties both.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.view.View;
import android.widget.LinearLayout;

import com.tv.screen.mobile.screenmirroring.Modelcls.ItemRange;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
    private List<View> cachedViews;
    private List<View> scrapViews;
    private WheelView wheelView;

    public ViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Creates the list on first use and returns it, so callers must store the returned reference.
     */
    private List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    /**
     * Removes and returns the head of the list, giving oldest-first reuse.
     */
    private View takeFirstView(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }

    public View getCachedView() {
        return takeFirstView(this.cachedViews);
    }

    public View getScrapView() {
        return takeFirstView(this.scrapViews);
    }

    private void recycleView(View view, int index) {
        int viewsCount = this.wheelView.getViewAdapter().getCount();
        // Only a non-cyclic wheel treats indices past either end as scrap. In a cyclic wheel every
        // removed view reaches the cached list.
        if ((index < 0 || index >= viewsCount) && !this.wheelView.isCyclic()) {
            this.scrapViews = addToList(view, this.scrapViews);
            return;
        }
        while (index < 0) {
            index += viewsCount;
        }
        int wrappedIndex = index % viewsCount;
        this.cachedViews = addToList(view, this.cachedViews);
    }

    // Removes children outside the range and returns the adjusted first item index
    public int recycleItems(LinearLayout linearLayout, int firstItem, ItemRange range) {
        // Example: firstItem 5, a range covering 7 to 9, and children for items 5 to 10. Items 5
        // and 6 are removed at child 0, raising firstItem to 7. Items 7, 8 and 9 stay. Item 10 is
        // removed at child 3, leaving firstItem at 7.
        int index = firstItem;
        int childIndex = 0;
        while (childIndex < linearLayout.getChildCount()) {
            if (range.contains(index)) {
                childIndex++;
            } else {
                View childAt = linearLayout.getChildAt(childIndex);
                recycleView(childAt, index);
                // After a removal the next child slides into childIndex, so childIndex is not
                // advanced, while the item index still is.
                linearLayout.removeViewAt(childIndex);
                if (childIndex == 0) {
                    firstItem++;
                }
            }
            index++;
        }
        return firstItem;
    }

    public void clearAll() {
        List<View> list = this.cachedViews;
        if (list != null) {
            list.clear();
        }
        List<View> list2 = this.scrapViews;
        if (list2 != null) {
            list2.clear();
        }
    }
}

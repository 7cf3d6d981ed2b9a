package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tv.screen.mobile.screenmirroring.Modelcls.ItemRange;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of item views taken from an ItemSource. The current item sits in the middle,
 * with visibleItems / 2 items shown above and below it. The item views live in a LinearLayout that
 * is measured, laid out and drawn by this view; views scrolled out of sight go to a ViewRecycler
 * and come back as convert views. A cyclic wheel wraps every index around the item count, so it
 * scrolls without end.
 */
public class WheelView extends View {
    private ItemSource viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private int itemHeight = 0;
    private boolean isCyclic = false;
    // Pixels the items are moved down from their resting place; always under half an item on a
    // cyclic wheel, because whole items are turned into a new current item.
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    // Item index shown by the first child of itemsLayout
    private int firstItem = 0;
    private LinearLayout itemsLayout;
    /**
     * Views scrolled out of range are handed to the recycler and later come back as convert or
     * scrap views.
     */
    private ViewRecycler recycler = new ViewRecycler(this);
    private FlingScroller scroller;
    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private List<OnWheelClickListener> clickingListeners = new LinkedList<>();

    private FlingScroller.ScrollListener scrollListener = new FlingScroller.ScrollListener() {
        @Override
        public void onStartDrag() {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScrolled(int distance) {
            doScroll(distance);
            // Only a non-cyclic wheel held at its first or last item gets this far; it stops there.
            int height = getHeight();
            // The overscroll is capped at the view's own height, and the fling stops there.
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScroll();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScroll();
            }
        }

        @Override
        public void onSettled() {
            // Moves the nearest item back to the middle when the wheel stopped between two.
            if (Math.abs(scrollingOffset) > 1) {
                // One pixel or less is left in place, so the settle does not restart for a
                // rounding leftover.
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onDragEnd() {
            if (isScrollingPerformed) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
                isScrollingPerformed = false;
            }
            scrollingOffset = 0;
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.scroller = new FlingScroller(context, this.scrollListener);
        this.itemsLayout = new LinearLayout(context);
        this.itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public ItemSource getViewAdapter() {
        return this.viewAdapter;
    }

    public void setViewAdapter(ItemSource viewAdapter) {
        this.viewAdapter = viewAdapter;
        resetItems();
    }

    public boolean isCyclic() {
        return this.isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        resetItems();
    }

    /**
     * The cached item height is kept; only the fallback in getItemHeight depends on this count.
     */
    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    /**
     * An index outside the items wraps around the item count, so 7 of 5 items selects item 2 and
     * -1 selects item 4. The changing listeners hear of every real change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the index is ignored and currentItem stays as it was.
        if (count == 0) {
            return;
        }
        index = wrapIndex(index, count);
        if (index != this.currentItem) {
            int old = this.currentItem;
            this.currentItem = index;
            this.scrollingOffset = 0;
            for (OnWheelChangedListener listener : this.changingListeners) {
                listener.onValueChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        this.changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        this.scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickListener listener) {
        this.clickingListeners.add(listener);
    }

    /**
     * Turns the wheel by itemsToScroll items in time ms (0 means 400 ms). A positive count moves
     * the current item forward: the items travel up.
     */
    public void scroll(int itemsToScroll, int time) {
        // The leftover offset is added so the motion ends with the new item centred. Example: 2
        // items of 50 px with offset 10 gives 110.
        this.scroller.startScroll(itemsToScroll * getItemHeight() + this.scrollingOffset, time);
    }

    private int getItemsCount() {
        return this.viewAdapter == null ? 0 : this.viewAdapter.getCount();
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is moved up by count.
     * Example: -1 of 5 gives -1, then 4. count must not be 0.
     */
    private static int wrapIndex(int index, int count) {
        index %= count;
        return index < 0 ? index + count : index;
    }

    /**
     * Used when the adapter or cyclic mode changes: all views and the cached item height are
     * dropped, while currentItem is kept.
     */
    private void resetItems() {
        this.recycler.clearAll();
        this.itemsLayout.removeAllViews();
        this.firstItem = 0;
        this.itemHeight = 0;
        this.scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (this.itemHeight == 0 && this.itemsLayout.getChildCount() > 0) {
            this.itemHeight = this.itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (this.itemHeight > 0) {
            return this.itemHeight;
        }
        // Before any child is measured, the view height is split evenly. Example: 250 px over 5
        // visible items gives 50. A measured height is cached until resetItems.
        return getHeight() / this.visibleItems;
    }

    /**
     * Applies a scroll of delta pixels: whole items (rounded to the nearest one) become a new
     * current item and only the rest stays as offset. A non-cyclic wheel stops at its first and
     * last item and keeps the surplus as offset.
     */
    private void doScroll(int delta) {
        this.scrollingOffset += delta;
        int height = getItemHeight();
        int count = getItemsCount();
        if (height == 0 || count == 0) {
            return;
        }
        // Example: height 50 and offset 130 give passed 2 and rest 30; 30 > 25 makes passed 3, and
        // the new offset is 130 - 150 = -20.
        int passed = this.scrollingOffset / height;
        int rest = this.scrollingOffset % height;
        if (rest > height / 2) {
            passed++;
        } else if (rest < -height / 2) {
            passed--;
        }
        // A positive offset moves the items down, so the current item goes back by passed.
        int pos = this.currentItem - passed;
        if (this.isCyclic) {
            pos = wrapIndex(pos, count);
        } else if (pos < 0) {
            // Clamped at the first item, only the items really passed leave the offset. Example:
            // current 1, offset 200, height 50 gives passed 1 and offset 150.
            passed = this.currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = this.currentItem - count + 1;
            pos = count - 1;
        }
        // setCurrentItem zeroes scrollingOffset when the item changes, so the offset is saved
        // first and restored less the items passed.
        int offset = this.scrollingOffset;
        setCurrentItem(pos);
        this.scrollingOffset = offset - passed * height;
        invalidate();
    }

    /**
     * The items needed now: the visible ones plus one spare at each end for the partly shown item
     * while the wheel moves.
     */
    private ItemRange getItemsRange() {
        // With 5 visible items half is 3, giving 7 items, from current - 3 to current + 3.
        int half = this.visibleItems / 2 + 1;
        int first = this.currentItem - half;
        int height = getItemHeight();
        if (height > 0) {
            // The offset is counted back in whole items so views exist above the middle while
            // scrolling down.
            first -= this.scrollingOffset / height;
        }
        return new ItemRange(first, half * 2 + 1);
    }

    /**
     * Recycles the children outside the needed range and adds the missing ones at both ends.
     */
    private void rebuildItems() {
        ItemRange range = getItemsRange();
        this.firstItem = this.recycler.recycleItems(this.itemsLayout, this.firstItem, range);
        // With every child gone, the layout starts again at the first index of the range.
        if (this.itemsLayout.getChildCount() == 0) {
            this.firstItem = range.getFirst();
        }
        // Items are added at index 0 one by one while a view comes back, keeping firstItem the
        // index of the first child.
        while (this.firstItem > range.getFirst() && addItemView(this.firstItem - 1, true)) {
            this.firstItem--;
        }
        int end = range.getFirst() + range.getCount();
        for (int i = this.firstItem + this.itemsLayout.getChildCount(); i < end; i++) {
            // An item with no view (before the first item of a non-cyclic wheel) moves the start on
            if (!addItemView(i, false) && this.itemsLayout.getChildCount() == 0) {
                this.firstItem = i + 1;
            }
        }
    }

    private boolean addItemView(int index, boolean atTop) {
        int count = getItemsCount();
        View view;
        // Outside 0..count-1 a non-cyclic wheel asks for an empty view, so padding rows keep the
        // first and last items in place.
        if (count > 0 && (this.isCyclic || (index >= 0 && index < count))) {
            view = this.viewAdapter.getView(wrapIndex(index, count), this.recycler.getCachedView(), this.itemsLayout);
        } else {
            view = this.viewAdapter.getEmptyView(this.recycler.getScrapView(), this.itemsLayout);
        }
        if (view == null) {
            return false;
        }
        if (atTop) {
            this.itemsLayout.addView(view, 0);
        } else {
            this.itemsLayout.addView(view);
        }
        return true;
    }

    private void layoutItems(int width) {
        this.itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.itemsLayout.layout(0, 0, width, this.itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getItemsCount() > 0) {
            rebuildItems();
        }
        // Measured with no limit to find the widest item view, then resolved against the parent's
        // spec.
        this.itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = resolveSize(this.itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        // The desired height is visibleItems rows. Example: 5 rows of 50 px give 250.
        int height = resolveSize(getItemHeight() * this.visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // Rebuilt and laid out on every frame, because scrolling only invalidates and never
        // requests a layout.
        rebuildItems();
        layoutItems(getWidth());
        // Example: view height 250, item 50, current 7, firstItem 4, offset 0 give top = 100 - 150
        // = -50, so item 7 is drawn at y 100.
        int height = getItemHeight();
        // The current item's view is drawn in the middle, moved by the scrolling offset
        int top = (getHeight() - height) / 2 - (this.currentItem - this.firstItem) * height + this.scrollingOffset;
        canvas.save();
        canvas.translate(0, top);
        this.itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning true while disabled or empty still consumes the touch, so parents do not
            // get it.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !this.isScrollingPerformed) {
            // A tap, not a drag: the item under the finger counts as clicked
            int height = getItemHeight();
            if (height > 0) {
                // Measured from the middle of the view, less the current scroll offset.
                int distance = (int) event.getY() - getHeight() / 2 - this.scrollingOffset;
                // Rounds to the nearest item away from zero. Example: 60 px with 50 px items gives
                // (60 + 25) / 50 = 1; -60 gives -1.
                int items = (distance + (distance > 0 ? height / 2 : -height / 2)) / height;
                int index = this.currentItem + items;
                int count = getItemsCount();
                if (this.isCyclic || (index >= 0 && index < count)) {
                    for (OnWheelClickListener listener : this.clickingListeners) {
                        listener.onItemClicked(this, wrapIndex(index, count));
                    }
                }
            }
        }
        // Every event, including the tap's ACTION_UP, also goes to the scroller.
        return this.scroller.onTouchEvent(event);
    }
}

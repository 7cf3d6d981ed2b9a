/*
 * Lays out real RecyclerViews and pagers inside a 400 by 300 frame under Robolectric, then checks
 * positions and sizes. Items is the adapter under test: fixed-size or unsized text rows whose view
 * types, ids and lifecycle callbacks are easy to predict. show attaches a list with a linear
 * layout manager and forces a layout pass; layout must be called again after any data change
 * before children are inspected. The pager tests check that the wrapper forwards calls to the
 * inner adapter and stretches pages along the paging axis. The ViewUtils tests check which child
 * spans the list's centre.
 */
package com.lsjwzh.widget.recyclerviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** RecyclerViewPagerAdapter (through RecyclerViewPager) and ViewUtils on real, laid-out RecyclerViews. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewPagerPartsTest {
    private Activity activity;
    private FrameLayout root;

    /** Items of a fixed size (or with no layout params at all); records the calls that reach it. */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Lifecycle callbacks in arrival order, so tests can check that they were forwarded
         * through the pager's wrapper.
         */
        final List<String> calls = new ArrayList<>();
        final int width, height;
        /**
         * Not final: a test changes it and then calls notifyDataSetChanged to shrink the list.
         */
        int count;

        Items(int count, int width, int height) {
            this.count = count;
            this.width = width;
            this.height = height;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // With a width of 0 no params are set, so the layout manager supplies its own
            // defaults; the bare pager case relies on this.
            if (width > 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("page " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Alternates 0 and 1, so position 1 gives 1 and a forwarded call can be told apart
            // from a default 0.
            return position % 2;
        }

        @Override
        public long getItemId(int position) {
            // Ten times the position, so position 2 gives 20 and a forwarded id cannot be mistaken
            // for the position itself.
            return position * 10L;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            calls.add("attached");
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            calls.add("detached");
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            calls.add("view attached");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * The adapter is set before the list joins the root, and the explicit layout pass afterwards
     * means children exist and have sizes when the method returns.
     */
    private <T extends RecyclerView> T show(T list, int orientation, RecyclerView.Adapter<?> adapter, int width, int height) {
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(adapter);
        root.addView(list, new FrameLayout.LayoutParams(width, height));
        layout();
        return list;
    }

    private void layout() {
        // EXACTLY specs fix the frame at 400 by 300, so a list of the same size has its centres at
        // x 200 and y 150.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 300);
    }

    @Test
    public void pagerWrapsItsAdapterForwardsEveryCallAndFillsThePagesAxis() {
        Items items = new Items(3, 100, 50);
        // Must come before the adapter is set, because RecyclerView refuses to change stable ids
        // once observers are registered.
        items.setHasStableIds(true);
        RecyclerViewPager pager = show(new RecyclerViewPager(activity), RecyclerView.HORIZONTAL, items, 400, 300);

        RecyclerViewPagerAdapter<?> wrapper = (RecyclerViewPagerAdapter<?>) pager.getAdapter();
        assertSame(items, wrapper.adapter);
        assertTrue(wrapper.hasStableIds());
        assertEquals(3, wrapper.getItemCount());
        assertEquals(1, wrapper.getItemViewType(1));
        assertEquals(20L, wrapper.getItemId(2));
        assertTrue(items.calls.contains("attached"));
        assertTrue(items.calls.contains("view attached"));
        // Horizontal pager: the width becomes the pager's, the height stays the item's own.
        View first = pager.getChildAt(0);
        assertEquals(400, first.getWidth());
        assertEquals(50, first.getHeight());

        // The pager's observer was registered on the wrapped adapter, so its notifications arrive.
        items.count = 1;
        items.notifyDataSetChanged();
        // The count change and notification only show up after another measure and layout.
        layout();
        assertEquals(1, pager.getChildCount());

        // Removing the adapter must reach the wrapped one, where it is recorded as detached.
        pager.setAdapter(null);
        assertTrue(items.calls.contains("detached"));
    }

    @Test
    public void verticalPagerFillsTheHeightAndItemsWithoutParamsFillBoth() {
        RecyclerViewPager sized = show(new RecyclerViewPager(activity), RecyclerView.VERTICAL, new Items(2, 100, 50), 400, 300);
        assertEquals(100, sized.getChildAt(0).getWidth());
        assertEquals(300, sized.getChildAt(0).getHeight());
        root.removeAllViews();

        // Items with width 0 carry no layout params, and the pager fills both dimensions to 400 by
        // 300.
        RecyclerViewPager bare = show(new RecyclerViewPager(activity), RecyclerView.VERTICAL, new Items(2, 0, 0), 400, 300);
        assertEquals(400, bare.getChildAt(0).getWidth());
        assertEquals(300, bare.getChildAt(0).getHeight());
    }

    @Test
    public void centreFinderCountsBothEdgesAndTakesTheFirstMatch() {
        // 100 px items in a 400 px list: item 1 ends and item 2 starts on the centre (200).
        RecyclerView list = show(new RecyclerView(activity), RecyclerView.HORIZONTAL, new Items(6, 100, 50), 400, 300);
        // Item 1 spans 100 to 200 and item 2 spans 200 to 300. Both touch 200, and the first in
        // child order, 1, wins.
        assertEquals(1, ViewUtils.getCenterXChildPosition(list));
        assertSame(list.getChildAt(1), ViewUtils.getCenterXChild(list));
        // The third child also counts as centred, because its left edge equals the centre.
        assertTrue(ViewUtils.isChildInCenterX(list, list.getChildAt(2)));
        // One pixel moves item 1 to 99..199, which no longer reaches 200, so item 2 at 199..299 is
        // found.
        list.scrollBy(1, 0);
        assertEquals(2, ViewUtils.getCenterXChildPosition(list));
        root.removeAllViews();

        // 50 px rows in a 300 px list: row 2 ends on the centre (150).
        RecyclerView rows = show(new RecyclerView(activity), RecyclerView.VERTICAL, new Items(4, 100, 50), 400, 300);
        // Row 3 also starts at 150, so first-match order gives 2.
        assertEquals(2, ViewUtils.getCenterYChildPosition(rows));
        assertSame(rows.getChildAt(2), ViewUtils.getCenterYChild(rows));
    }

    @Test
    public void centreFinderReturnsTheChildCountOrNullWhenNothingSpansTheCentre() {
        RecyclerView list = show(new RecyclerView(activity), RecyclerView.HORIZONTAL, new Items(1, 100, 50), 400, 300);
        // The only item spans 0 to 100, short of the centre at 200, so the position comes back as
        // the child count, 1, and the child as null.
        assertEquals(1, ViewUtils.getCenterXChildPosition(list));
        assertNull(ViewUtils.getCenterXChild(list));
        // Its 50 px height also stops short of the vertical centre at 150, giving 1 again.
        assertEquals(1, ViewUtils.getCenterYChildPosition(list));
        root.removeAllViews();

        RecyclerView empty = show(new RecyclerView(activity), RecyclerView.VERTICAL, new Items(0, 100, 50), 400, 300);
        // With no children the count is 0, and there is no child to return.
        assertEquals(0, ViewUtils.getCenterYChildPosition(empty));
        assertNull(ViewUtils.getCenterYChild(empty));
    }
}

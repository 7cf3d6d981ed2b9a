package com.tv.screen.mobile.screenmirroring.Em_Video.CustomView.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subclass attached to a RecyclerView of full-screen pages lays them out and pages one at a time. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerTest {
    private RecyclerView list;
    private LinearLayoutManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        manager = new ViewPagerLayoutManager() {
        };
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("video " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        settle();
    }

    private void settle() {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void layoutShowsTheFirstPageAndAFlingMovesExactlyOnePage() {
        assertEquals(0, manager.findFirstVisibleItemPosition());
        assertEquals(400, list.getChildAt(0).getHeight());

        list.fling(0, 8000);
        settle();
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertEquals(1, manager.findFirstCompletelyVisibleItemPosition());
        assertEquals(0, manager.findViewByPosition(1).getTop());
    }

    @Test
    public void aPartialScrollSnapsToTheNearestPage() {
        list.smoothScrollBy(0, 260);
        settle();
        assertEquals(1, manager.findFirstCompletelyVisibleItemPosition());
        assertEquals(0, manager.findViewByPosition(1).getTop());

        list.smoothScrollBy(0, -120);
        settle();
        assertEquals(1, manager.findFirstCompletelyVisibleItemPosition());
        assertEquals(0, manager.findViewByPosition(1).getTop());
    }
}

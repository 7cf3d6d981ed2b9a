/*
 * Full-screen activity hosting a tab strip bound to a view pager, with a banner ad and a
 * background service started on creation. onCreate must call initViews before the pager and tab
 * setup, since those steps use the fields it fills. Selecting a tab restarts its animated icon,
 * and selecting the last tab sends the local broadcast brodcast_refrash_saved_list.
 */
package com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.CustomViewPager;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.PageTransformer;
import com.tv.screen.mobile.screenmirroring.Em_Trending.service_ls.BackgroundService;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.BannerAdLoader;
import lib.common.app.core.main.ui.adapter.ScreenPagerAdapter;

public class Screen_Selact extends BaseActivity {
private ScreenPagerAdapter adapter;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    private TextView titleView;
    private Toolbar toolbar;
    private View searchDisableView;

    private void startIconAnimation(TabLayout.Tab tab) {
        Drawable iconDrawable = tab.getIcon();

        // A null icon or a non-animated drawable fails the instanceof check, so such tabs are left
        // alone.
        if (iconDrawable instanceof Animatable) {
            ((Animatable) iconDrawable).start();
        }
    }
    private void initViews() {
        searchDisableView = findViewById(R.id.viewSearchDisable);
        searchDisableView.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar is drawn above its siblings, and the empty action bar title leaves the
        // txtTitle view as the visible title.
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        titleView = findViewById(R.id.txtTitle);



    }
    /**
     * Restarts the icon animation of the first or second tab when it is selected.
     */
    private void animateTab(TabLayout.Tab tab, int color) {
        // Icon animation is skipped below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (tab.getPosition() == 0) {
            startIconAnimation(tabLayout.getTabAt(0));
        } else if (tab.getPosition() == 1) {
            startIconAnimation(tabLayout.getTabAt(1));
        }
    }
    /**
     * Forwards to the adapter, which exists only after onCreate has run.
     */
    public void updatePage(int position, int pageSizeDiff) {
        adapter.update(position, pageSizeDiff);
    }

    /**
     * This overload takes a String, unlike Activity.setTitle(CharSequence), and writes to
     * txtTitle, which is found only in initViews.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_screen__selact);

        // Runs on every onCreate, including recreation; starting an already running service only
        // delivers another start command.
        startService(new Intent(Screen_Selact.this, BackgroundService.class));


        initViews();

        LinearLayout linearLayoutBanner =findViewById(R.id.ad_view);
        new BannerAdLoader(this,linearLayoutBanner);



        viewPager.setPagingEnabled(false);
        viewPager.setPageTransformer(true, new PageTransformer());

        adapter = new ScreenPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's pages and keeps the selected tab
        // and the pager in step.
        tabLayout.setupWithViewPager(viewPager);
        final int accentColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                animateTab(tab, accentColor);
                // The check uses getTabCount() - 1, so the broadcast follows whichever tab is last
                // rather than a fixed index.
                if (tab.getPosition() == tabLayout.getTabCount() - 1) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Screen_Selact.this).sendBroadcast(new Intent("brodcast_refrash_saved_list"));
                }
            }

        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

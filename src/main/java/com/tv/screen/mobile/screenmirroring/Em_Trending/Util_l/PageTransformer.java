package com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a page in and out as it moves: fully opaque in the middle, transparent one page away.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // position is the page's offset from the current page in page widths; for example 0.25
        // gives alpha 0.75.
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}

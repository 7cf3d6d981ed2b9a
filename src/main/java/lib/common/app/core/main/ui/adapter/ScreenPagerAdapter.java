package lib.common.app.core.main.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;

import app.category.ui.CategoriesPageFragment;

/**
 * The trending screen's pages, one per video type. Each page's tab shows its title and, once
 * update has given it one, the size of the page's content.
 */
public class ScreenPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TYPES = {Constants.GRID_TYPE, Constants.LIST_TYPE};
    private static final String[] TITLES = {"Grid", "List"};
    /**
     * Indexed like TYPES and starting at 0, so each tab shows its bare title until update adds a
     * size.
     */
    private final int[] pageSizes = new int[TYPES.length];

    /**
     * With this behaviour only the visible page's fragment reaches the resumed state.
     */
    public ScreenPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoriesPageFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A size of 0 or below shows the bare title, e.g. "List"; a size of 12 shows "List (12)".
        return pageSizes[position] > 0 ? TITLES[position] + " (" + pageSizes[position] + ")" : TITLES[position];
    }

    /**
     * Changes the size shown for the page at position by pageSizeDiff.
     */
    public void update(int position, int pageSizeDiff) {
        // A running total: a negative pageSizeDiff subtracts from it.
        pageSizes[position] += pageSizeDiff;
        // Tabs bound to the pager re-read getPageTitle only after this notification.
        notifyDataSetChanged();
    }
}

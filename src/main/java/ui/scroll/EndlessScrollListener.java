package ui.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Base listener for paging a RecyclerView. Subclasses supply onLoadMore, which is called at most
 * once per load until the item count grows again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The current offset index of data you have loaded
    private int page = 0;
    RecyclerView.LayoutManager layoutManager;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the previous load to finish.
    private boolean loading = true;
    // The starting page index
    private int initialPage = 0;
    /**
     * Counted in items; the constructor multiplies it by the grid's column count.
     */
    private int visibleThreshold = 5;

    public EndlessScrollListener(GridLayoutManager layout) {
        this.layoutManager = layout;
        // threshold should reflect how many total columns there are too
        visibleThreshold = visibleThreshold * layout.getSpanCount();
    }


    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount,RecyclerView view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Stays 0 for layout managers of any other type, so the threshold check then compares only
        // visibleThreshold against the item count.
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            // A shrink is treated as a fresh list. Page restarts, and the new smaller count
            // becomes the baseline for detecting the next growth.
            this.page = this.initialPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                // With an empty list, the listener waits for the first items to arrive before it
                // can trigger a load.
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal)) {
            // Only growth past previousTotal ends a load. A load that adds nothing leaves loading
            // true, so no further pages are requested.
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // Page is advanced before the callback, so the first call receives initialPage + 1.
            page++;
            onLoadMore(page, totalItemCount, recyclerView);
            // Set after the callback, so a synchronous load inside onLoadMore still leaves the
            // flag set until the count grows.
            loading = true;
        }
    }

    // Returns the largest of the given positions
    public int findMax(int[] lastVisibleItemPositions) {
        // Returns 0 for an empty array. Otherwise the first element seeds max, so all-negative
        // positions still give their true maximum.
        int max = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                max = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i];
            }
        }
        return max;
    }
}

/*
 * Shows a two-column grid of categories for one category id, loaded through CategoryRepository and
 * refreshable by swipe or a retry button. onCreateView reads the id from the arguments, binds the
 * views in initViews and then calls loadCategories, whose callbacks refill the items list, insert
 * a full-width entry and toggle the loading, error and retry views. The grid's span lookup reads
 * the same items list to size each cell. Scrolling adds up vertical movement in scrollOffset, and
 * updateHost uses it to hide or show the parent's header.
 */
package app.category.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.NetworkUtils;
import com.tv.screen.mobile.screenmirroring.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.mirror.trending.category.browse.list.adapter.CategoriesAdapter;
import app.mirror.trending.category.browse.list.data.CategoryItem;
import app.mirror.trending.category.browse.list.data.CategoryRepository;

public class CategoriesFragment extends Fragment {
    private View rootView;
    private CategoriesAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter in initViews and indexed by position in the span lookup, so loads
     * clear and refill it in place.
     */
    private ArrayList<CategoryItem> items = new ArrayList<>();
    private int categoryId = 0;
    private SwipeRefreshLayout swipeRefresh;
    private AVLoadingIndicatorView loadingIndicator;
    private TextView errorText;
    private CardView retryCard;
    private ImageView errorImage;
    /**
     * Running sum of vertical scroll deltas since the view was created or last refreshed; positive
     * means the list has moved away from its top.
     */
    private int scrollOffset = 0;

    /**
     * Hides the error views before fetching. The spinner is shown only when showLoader is true,
     * since a swipe refresh already shows its own indicator.
     */
    private void loadCategories(boolean showLoader) {
        if (showLoader) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        errorText.setVisibility(View.GONE);
        retryCard.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        CategoryRepository.getInstance().fetchCategories(categoryId, new CategoryRepository.CategoryCallback() {
            @Override
            public void onError(String error) {
                // Error views appear only when nothing is loaded yet, so a failed refresh leaves
                // the existing grid on screen; the message text is set either way.
                if (items.size() <= 0) {
                    errorText.setVisibility(View.VISIBLE);
                    retryCard.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.VISIBLE);
                }
                // When the network check fails, the repository's message is replaced by a fixed
                // one.
                if (NetworkUtils.isNetworkAvailable()) {
                    errorText.setText(error);
                } else {
                    errorText.setText("No internet");
                }
                loadingIndicator.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onLoaded(ArrayList categories) {
                // Posting to the RecyclerView runs the list change and notifyDataSetChanged on the
                // main thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.setVisibility(View.GONE);
                        items.clear();
                        items.addAll(categories);
                        // Insert a full-width item after the first six entries
                        if (items.size() > 6) {
                            // With 8 categories the entry goes to index 6, giving 9 items laid out
                            // as rows 0–1, 2–3, 4–5, the full-width entry, then 7–8; with exactly
                            // 6 none is added.
                            CategoryItem adUnifiedItem = new CategoryItem();
                            adUnifiedItem.setType(CategoriesAdapter.TYPE_AD);
                            items.add(6, adUnifiedItem);
                        }
                        adapter.notifyDataSetChanged();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerCategories);
        adapter = new CategoriesAdapter(categoryId, getActivity(), items);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // TYPE_AD entries fill both columns of the 2-span grid; every other entry takes
                // one column.
                if (items.get(position).getType() == CategoriesAdapter.TYPE_AD) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        loadingIndicator = rootView.findViewById(R.id.avLoadData);
        // Loading, error and retry views start hidden; loadCategories decides which to show.
        loadingIndicator.setVisibility(View.GONE);

        errorText = rootView.findViewById(R.id.txtError);
        errorText.setVisibility(View.GONE);

        retryCard = rootView.findViewById(R.id.btnRetry);
        retryCard.setVisibility(View.GONE);

        errorImage = rootView.findViewById(R.id.imgError);
        errorImage.setVisibility(View.GONE);
    }

    public static CategoriesFragment newInstance(int categoryId) {
        CategoriesFragment f = new CategoriesFragment();
        // categoryId is kept in the fragment arguments, so a fragment the system recreates keeps
        // it; it is passed to the adapter and to every fetch.
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        f.setArguments(args);
        return f;
    }

    private void updateHost() {
        // A parent that is not a CategoriesHost, or no parent at all, throws here and is only
        // logged, leaving the header unchanged.
        try {
            CategoriesHost host = (CategoriesHost) getParentFragment();
            // Any positive offset hides the header; at the top (0 or less) it is shown again.
            if (scrollOffset > 0) {
                host.hideHeader();
            } else {
                host.showHeader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // Must come before initViews, which passes categoryId to the adapter; initViews in turn
        // must run before the listeners and the first load, which use the views it binds.
        categoryId = getArguments().getInt("categoryId");
        initViews();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the offset does not carry over from the list shown before the refresh.
                scrollOffset = 0;
                loadCategories(false);
            }
        });

        loadCategories(true);

        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each call reports movement since the previous one, so summing gives the distance
                // from the top and the header is updated on every scroll step.
                scrollOffset += dy;
                updateHost();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return rootView;
    }
}

/*
 * Shows a search field above a child CategoriesFragment for one video type, which travels in the
 * fragment arguments. A non-empty submitted query goes with that type to SearchByValueActivity.
 * The hideHeader and showHeader calls arrive through CategoriesHost and toggle the search row.
 */
package app.category.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.SearchByValueActivity;
import com.tv.screen.mobile.screenmirroring.R;

/**
 * One page of the trending screen: a search field over the categories of one video type. A
 * submitted query opens SearchByValueActivity with identifier 10; the field hides while the
 * categories are scrolled down.
 */
public class CategoriesPageFragment extends Fragment implements CategoriesHost {
    /**
     * Key of the video type in the arguments bundle; newInstance writes it and onCreateView reads
     * it.
     */
    private static final String ARG_TYPE = "type";
    private View header;

    /**
     * The type is kept in the arguments so it is still there when the system recreates the
     * fragment; a fragment made another way has null arguments and fails in onCreateView.
     */
    public static CategoriesPageFragment newInstance(int type) {
        CategoriesPageFragment f = new CategoriesPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_page, container, false);
        // Assigned only here, so hideHeader and showHeader work only after the view has been
        // created.
        header = rootView.findViewById(R.id.llSearchHeader);
        final EditText searchField = rootView.findViewById(R.id.edtSearch);
        final int type = getArguments().getInt(ARG_TYPE);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = searchField.getText().toString().trim();
                // A blank or whitespace-only query returns false, which leaves the action to
                // default handling and opens nothing.
                if (query.isEmpty()) {
                    return false;
                }
                Intent intent = new Intent(getActivity(), SearchByValueActivity.class);
                intent.putExtra("extra_identifyer", 10);
                intent.putExtra("extra_search_value", query);
                intent.putExtra("extra_searched_image_title", query);
                // The child CategoriesFragment gets the same type, so the search and the
                // categories cover one video type.
                intent.putExtra("extra_video_indentifyer", type);
                startActivity(intent);
                return true;
            }
        });
        // A fresh CategoriesFragment is put in on every view creation.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flCategories, CategoriesFragment.newInstance(type))
                .commit();
        return rootView;
    }

    @Override
    public void hideHeader() {
        // GONE rather than INVISIBLE, so the row gives up its space and the categories move up
        // into it.
        header.setVisibility(View.GONE);
    }

    @Override
    public void showHeader() {
        header.setVisibility(View.VISIBLE);
    }
}

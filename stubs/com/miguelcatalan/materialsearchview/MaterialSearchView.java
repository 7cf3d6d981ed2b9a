package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.utils.AnimationUtil;

/**
 * Stand-in for the MaterialSearchView library's search bar, which no registry serves here; written
 * from SearchByValueActivity's calls. A bar with a back button and a text field: its menu item
 * opens it (fading in with AnimationUtil), text changes and submits go to the query listener,
 * and opening and closing go to the search view listener.
 */
public class MaterialSearchView extends FrameLayout {

    /** Told of text changes and submitted queries (false from a submit lets the bar close). */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    /** Told when the bar is shown and when it is closed. */
    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private boolean open;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        searchText = new EditText(context);
        searchText.setHint("Search");
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (open && queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        bar.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** Tapping the menu item opens the search bar. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    /** Whether the search bar is open. */
    public boolean isSearchOpen() {
        return open;
    }

    /** Opens the search bar with an empty field, fading it in, and reports it shown. */
    private void showSearch() {
        if (open) {
            return;
        }
        searchText.setText(null);
        open = true;
        AnimationUtil.fadeInView(this, AnimationUtil.ANIMATION_DURATION_MEDIUM, new AnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationStart(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                if (open && searchText.requestFocus()) {
                    keyboard().showSoftInput(searchText, 0);
                }
                return false;
            }

            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }
        });
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Closes the search bar, clearing its field, and reports it closed. */
    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText(null);
        keyboard().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        searchText.clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    private void submit() {
        String query = searchText.getText().toString();
        if (query.trim().length() == 0) {
            return;
        }
        if (queryListener == null || !queryListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

package com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called when a list's scroll state changes: hides the soft keyboard so the whole list can be seen
 * while it is scrolled.
 */
public class ListScrollHelper {
    public static void refresh(RecyclerView recyclerView, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service there is nothing to hide.
        if (imm != null) {
            // Any view in the window gives its token; the list is the one at hand.
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }
}

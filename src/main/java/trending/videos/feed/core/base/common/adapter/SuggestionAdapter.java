/*
 * Lists video titles as suggestion rows and bolds the first case-insensitive match of the current
 * query in each. setQuery only stores the text, and rows pick it up on their next bind. Each
 * holder sets its click listener once and resolves its position at tap time, then hands the item
 * at that position to the listener.
 */
package trending.videos.feed.core.base.common.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.screen.mobile.screenmirroring.R;

import java.util.ArrayList;
import java.util.Locale;

import trending.videos.feed.core.base.common.api.VideoItem;

/**
 * Search suggestions: one title per row, the part matching the typed query in bold.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {
    private final Activity activity;
    private final ArrayList<VideoItem> items;
    private final SuggestionClickListener listener;
    /**
     * Starts empty, so no row is bolded before setQuery is called.
     */
    private String query = "";

    public interface SuggestionClickListener {
        void onSuggestionClick(VideoItem item);
    }

    public SuggestionAdapter(Activity activity, ArrayList<VideoItem> items, SuggestionClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Doesn't notify the adapter, so rows already shown keep the old highlight until they are
     * rebound.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(activity).inflate(R.layout.item_trending_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        String title = items.get(position).getTitle();
        SpannableString text = new SpannableString(title);
        // Both sides are lowercased in the root locale, so matching ignores case without depending
        // on the device language; query "cat" in "Funny Cats" gives start 6, bolding "Cat".
        int start = title.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        // An empty query matches at index 0, so the length check keeps an empty span from being
        // added.
        if (start >= 0 && query.length() > 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.title.setText(text);
    }

    class SuggestionHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SuggestionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtSuggestion);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped because the holder may have been rebound
                    // since; NO_POSITION means the row no longer maps to data, so the tap is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onSuggestionClick(items.get(position));
                    }
                }
            });
        }
    }
}

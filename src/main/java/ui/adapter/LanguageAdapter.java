/*
 * Shows a list of language names as tappable labels and keeps one selected index. A tap stores the
 * holder's current position and asks every row to rebind, so only that row gets the accent colour.
 * It then passes the tapped name to the listener.
 */
package ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.screen.mobile.screenmirroring.R;

import java.util.ArrayList;

/**
 * The feed's strip of language names; a tap marks that language and reports it.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    Activity activity;
    ArrayList<String> languages;
    OnLanguageSelectedListener listener;
    /**
     * -1 matches no position, so no label is highlighted until the first tap.
     */
    int selected = -1;

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }

    public LanguageAdapter(Activity activity, ArrayList<String> languages, OnLanguageSelectedListener listener) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_status_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(languages.get(position));
        // Both colours are set explicitly because holders are recycled and would otherwise keep a
        // stale highlight.
        holder.name.setBackgroundResource(position == selected ? R.color.colorAccent : R.color.lightGray);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind time, so it is the row's position
                // at the moment of the tap.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                listener.onLanguageSelected(languages.get(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvLanguage);
        }
    }
}

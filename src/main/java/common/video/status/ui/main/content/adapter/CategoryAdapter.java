/*
 * Binds a list of categories to grid tiles: each tile shows the category name and its image loaded
 * by Glide, centre-cropped. A tap hands that tile's category to the listener given at
 * construction. The adapter keeps the caller's list reference and reads it at every bind and
 * count, so the caller must notify the adapter after changing it.
 */
package common.video.status.ui.main.content.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.R;

import common.video.status.ui.main.content.model.VideoCategory;

import java.util.ArrayList;

/**
 * The status categories' grid tiles (image and name); a tap reports the category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<VideoCategory> categories;
    OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(VideoCategory category);
    }

    public CategoryAdapter(Activity activity, ArrayList<VideoCategory> categories, OnCategoryClickListener listener) {
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_status_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held as a final local so the click listener reports the category bound at this position;
        // a recycled holder gets a new listener on its next bind.
        final VideoCategory category = categories.get(position);
        holder.name.setText(category.getName());
        Glide.with(activity).load(category.getImage()).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the image and name views once per inflated tile, so binding doesn't repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivCategory);
            name = itemView.findViewById(R.id.tvCategory);
        }
    }
}

/*
 * Binds a shared list of content-model videos to thumbnail tiles; this VideoItem is the
 * content-model class, not the trending api one. Each bind loads the thumbnail with Glide, shows
 * or hides the heart from isFavourite, and routes a tap to the listener with the holder's current
 * position.
 */
package ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.R;

import common.video.status.ui.main.content.model.VideoItem;

import java.util.ArrayList;

/**
 * The feed's video tiles: the thumbnail, a heart on favourites, and a tap reporting the position.
 * Holds the feed's own list, so the feed only notifies it after changing that list.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    Activity activity;
    OnItemClickListener listener;
    /**
     * Kept by reference, not copied, which is what lets the feed change the list and then notify.
     */
    ArrayList<VideoItem> videos;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VideoAdapter(Activity activity, OnItemClickListener listener, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.listener = listener;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_status_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoItem item = videos.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle, and centerCrop fills
        // the tile.
        Glide.with(activity).load(item.getThumbUrl()).centerCrop().into(holder.thumb);
        // Set in both cases, since a recycled holder may still show the heart of its previous
        // item.
        holder.favourite.setVisibility(item.isFavourite() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ImageView favourite;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivThumb);
            favourite = itemView.findViewById(R.id.ivFavourite);
        }
    }
}

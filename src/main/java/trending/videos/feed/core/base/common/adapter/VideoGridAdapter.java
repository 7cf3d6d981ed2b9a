/*
 * Turns a list of trending videos into recycled rows, and each item's own type picks its view. A
 * type is a placeholder row with an ad loader attached, a loading row, or a video row. A video row
 * uses the grid or list layout, chosen by the adapter's videoType. Video rows get their thumbnail
 * height from the screen width when created, and their title and image at bind time. Taps pass
 * only the adapter position to the listener, which looks up the item itself.
 */
package trending.videos.feed.core.base.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.R;

import java.util.ArrayList;

import ads.core.lib.common.base.display.DialogAdLoader;
import trending.videos.feed.core.base.common.api.VideoItem;

/**
 * Trending video rows: videos as grid cells (GRID_TYPE) or list rows, the placeholder (type 4, a
 * native ad slot) and the loading row (type 5). The view type is the item's type.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item type other than these two is inflated as a video row, so video items must carry a
     * different type value.
     */
    public static final int TYPE_PLACEHOLDER = 4;
    public static final int TYPE_LOADING = 5;

    private final int videoType;
    /**
     * Screen width in pixels, used only to size thumbnails when a video holder is created.
     */
    private final int widthPixels;
    private final Activity activity;
    private final ArrayList<VideoItem> items;
    private final VideoClickListener listener;

    public interface VideoClickListener {
        void onItemClick(int position, boolean arrow);

        void onRetry();
    }

    public VideoGridAdapter(int videoType, int widthPixels, Activity activity, ArrayList<VideoItem> items, int identifier, VideoClickListener listener) {
        this.videoType = videoType;
        this.widthPixels = widthPixels;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The ad loader is created once per inflated placeholder, not on each bind, and the
        // anonymous holder has nothing to bind.
        if (viewType == TYPE_PLACEHOLDER) {
            View view = inflater.inflate(R.layout.item_trending_placeholder, parent, false);
            new DialogAdLoader(activity, view.findViewById(R.id.ad_view));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_trending_loading, parent, false)) {
            };
        }
        // The layout follows the adapter's videoType, not the item's type, so all video rows in
        // one adapter share a layout.
        boolean grid = videoType == Constants.GRID_TYPE;
        View view = inflater.inflate(grid ? R.layout.item_trending_video_grid : R.layout.item_trending_video_list, parent, false);
        // The thumbnail height is fixed once per holder from widthPixels; on a 1080 px wide screen
        // a grid thumbnail is 540 px tall and a list one is 1080 * 9 / 16 = 607 px, since integer
        // division drops the .5.
        VideoHolder holder = new VideoHolder(view);
        // Grid cells are square halves of the screen width; list thumbnails span the width at 16:9.
        holder.thumb.getLayoutParams().height = grid ? widthPixels / 2 : widthPixels * 9 / 16;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder and loading rows use plain holders with nothing to fill in.
        if (!(holder instanceof VideoHolder)) {
            return;
        }
        VideoItem item = items.get(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.title.setText(item.getTitle());
        // Glide loads into the recycled ImageView, replacing the image from the holder's previous
        // item.
        Glide.with(activity).load(item.getImageUrl()).into(videoHolder.thumb);
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        VideoHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.imgVideoThumb);
            title = view.findViewById(R.id.txtVideoTitle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and stale rows are skipped; this row always
                    // reports arrow as false.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, false);
                    }
                }
            });
        }
    }
}

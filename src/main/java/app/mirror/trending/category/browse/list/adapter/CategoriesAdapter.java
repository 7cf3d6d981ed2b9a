/*
 * Binds CategoryItem entries to RecyclerView rows and picks each row's layout from the item's
 * type. TYPE_AD rows get a banner loader when they are created. Every other type becomes a
 * category row with a name and a Glide-loaded image. A tap on a category row builds the
 * SearchByValueActivity intent from the tapped item and the adapter's categoryId, which also picks
 * the identifier extra.
 */
package app.mirror.trending.category.browse.list.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.SearchByValueActivity;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.R;

import java.util.ArrayList;

import ads.core.lib.common.base.display.BannerAdLoader;
import app.mirror.trending.category.browse.list.data.CategoryItem;

/**
 * The trending categories of one video type (categoryId). A tapped category opens its videos in
 * SearchByValueActivity; a TYPE_AD entry is a full-width banner slot.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_AD = 1;

    private final int categoryId;
    private final Activity activity;
    /**
     * The list is held by reference, not copied, so any change to it needs a notify call to keep
     * positions right.
     */
    private final ArrayList<CategoryItem> items;

    public CategoriesAdapter(int categoryId, Activity activity, ArrayList<CategoryItem> items) {
        this.categoryId = categoryId;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_AD, 0 included, gets the category layout in onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.item_trending_category_ad, parent, false);
            // Made once when the ad row is created, not in onBindViewHolder, so rebinding a
            // recycled ad row makes no new loader.
            new BannerAdLoader(activity, view.findViewById(R.id.ad_view));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new CategoryHolder(inflater.inflate(R.layout.item_trending_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows have nothing to bind.
        if (!(holder instanceof CategoryHolder)) {
            return;
        }
        CategoryItem item = items.get(position);
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        categoryHolder.name.setText(item.getName());
        Glide.with(activity).load(item.getImage()).into(categoryHolder.image);
    }

    /**
     * Inner rather than static, so its click listener can read the adapter's items, activity and
     * categoryId.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        CategoryHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgCategory);
            name = view.findViewById(R.id.txtCategoryName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes when the row was removed or the data changed before the
                    // next layout; indexing items with it would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CategoryItem item = items.get(position);
                    // A category lists its videos: identifier 12 on the grid page, 13 on the list page.
                    Intent intent = new Intent(activity, SearchByValueActivity.class);
                    // For example, categoryId 1 (GRID_TYPE) gives 12, and 2 (LIST_TYPE) or any
                    // other value gives 13.
                    intent.putExtra("extra_identifyer", categoryId == Constants.GRID_TYPE ? 12 : 13);
                    intent.putExtra("extra_search_value", item.getName());
                    intent.putExtra("extra_searched_image_title", item.getName());
                    intent.putExtra("extra_video_indentifyer", categoryId);
                    activity.startActivity(intent);
                }
            });
        }
    }
}

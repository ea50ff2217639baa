/*
 * Binds the category tiles from a list that can be swapped by assigning items. Each bind fills the
 * TileHolder's name, has Glide load category.logo into its image, and sets a click that passes
 * that tile's Category to the ChannelSource.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.Category;
import app.ui.ChannelSource;
import app.ui.IdRes;
import app.ui.LayoutRes;

/** The category grid; a click hands the category to the ChannelSource. */
public class CategoryAdapter extends RecyclerView.Adapter<TileHolder> {
    public final Context context;
    public final ChannelSource channelSource;
    /**
     * Not final, so a caller can replace the list; the grid redraws only after a notify call on
     * this adapter.
     */
    public ArrayList<Category> items;

    public CategoryAdapter(Context context, ChannelSource channelSource, ArrayList<Category> items) {
        this.context = context;
        this.channelSource = channelSource;
        this.items = items;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(LayoutRes.item_category, parent, false),
                IdRes.category_text_view, IdRes.category_img);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        Category category = items.get(position);
        holder.name.setText(category.name);
        Glide.with(context).load(category.logo).into(holder.logo);
        // The lambda captures the Category of this bind, so a recycled holder gets a new listener
        // for its new item.
        holder.itemView.setOnClickListener(view -> channelSource.openCategory(category));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

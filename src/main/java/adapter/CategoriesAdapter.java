/*
 * Binds the TV category tiles and tracks one selected tile by both its position and its holder.
 * onBindViewHolder sets each tile's name, logo and click, and passes SelectableAdapter.highlight
 * whether this position is the selected one, so a tile that scrolls back into view shows the right
 * state. select hands the old and new holders to SelectableAdapter.moveHighlight and then stores
 * both new values. selectedPosition and selectedHolder are meant to change together; select does
 * that, and binding the selected position records its holder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.model.Category;
import app.ui.ChannelSource;
import app.ui.IdRes;
import app.ui.LayoutRes;
import recycler.SelectableAdapter;

/** The TV category grid; the D-pad moves its selection and a click opens the category. */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final Context context;
    public final ChannelSource channelSource;
    public final List<Category> items;
    /**
     * Starts at 0 by Java's default, so the first tile counts as selected before any D-pad move.
     */
    public int selectedPosition;
    public CategoryViewHolder selectedHolder;

    public CategoriesAdapter(Context context, ChannelSource channelSource, List<Category> items) {
        this.context = context;
        this.channelSource = channelSource;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(LayoutRes.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = items.get(position);
        View view = holder.view;
        ((TextView) view.findViewById(IdRes.category_text_view)).setText(category.name);
        Glide.with(context).load(category.logo).into((ImageView) view.findViewById(IdRes.category_img));
        view.setOnClickListener(v -> channelSource.openCategory(category));
        // Recording the holder here lets a later select reach a tile that was bound after the
        // selection was made.
        if (position == selectedPosition) {
            selectedHolder = holder;
        }
        SelectableAdapter.highlight(holder, position == selectedPosition);
    }

    /** The holder may be null while its tile is not laid out; binding it later selects it. */
    public void select(CategoryViewHolder holder, int position) {
        SelectableAdapter.moveHighlight(selectedHolder, holder);
        selectedPosition = position;
        selectedHolder = holder;
    }
}

package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A category tile of the TV lists. */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public CategoryViewHolder(View view) {
        super(view);
        this.view = view;
    }
}

package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A channel tile of the TV lists. */
public class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public ChannelViewHolder(View view) {
        super(view);
        this.view = view;
    }
}

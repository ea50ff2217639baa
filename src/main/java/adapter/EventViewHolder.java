package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An event row of the TV lists. */
public class EventViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public EventViewHolder(View view) {
        super(view);
        this.view = view;
    }
}

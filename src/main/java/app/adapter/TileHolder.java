package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A grid tile of the phone lists: a name and a logo. */
public final class TileHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final ImageView logo;

    public TileHolder(View view, int nameId, int logoId) {
        super(view);
        name = view.findViewById(nameId);
        logo = view.findViewById(logoId);
    }
}

/*
 * Lists a channel's links in a dialog and plays the chosen one. showDialog builds the Dialog from
 * dialog_links, gives its list a vertical LinearLayoutManager and this adapter, then shows it.
 * Each bound chip shows the link's "name" and, on click, dismisses the dialog before
 * ChannelAdapter.play starts the player with that link.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.IdRes;
import app.ui.LayoutRes;

/** A channel's links as chips, named as in its "links" array; choosing one plays it. */
public class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Held so that a chip click can close the chooser it sits in.
     */
    public final Dialog dialog;
    public final String channelName;
    public final JSONArray links;

    public LinkAdapter(Context context, Dialog dialog, String channelName, JSONArray links) {
        this.context = context;
        this.dialog = dialog;
        this.channelName = channelName;
        this.links = links;
    }

    /** Shows the links in dialog_links, the first one focused for the D-pad. */
    public static void showDialog(Context context, String channelName, JSONArray links) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(LayoutRes.dialog_links);
        RecyclerView list = dialog.findViewById(IdRes.link_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new LinkAdapter(context, dialog, channelName, links));
        dialog.show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_link, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject link = links.optJSONObject(position);
        TextView chip = holder.itemView.findViewById(IdRes.link_chip);
        // optString gives an empty label when a link has no "name".
        chip.setText(link.optString("name"));
        chip.setOnClickListener(view -> {
            dialog.dismiss();
            ChannelAdapter.play(context, channelName, link);
        });
        // Focus is requested only when position 0 is bound, so a D-pad user starts on the first
        // link; binding that chip again after scrolling back requests focus again.
        if (position == 0) {
            chip.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return links.length();
    }
}

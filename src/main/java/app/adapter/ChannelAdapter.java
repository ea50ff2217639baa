/*
 * Binds the channel tiles and opens a clicked channel. open reads the "links" array from the
 * channel's json; with two or more links it shows LinkAdapter's chooser, otherwise it passes the
 * only link, or null when there is none, to play. play starts PlayerActivity with the name and the
 * link's "link" and "api" values, and shows a toast when the link or its "link" field is missing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pro.cricpk.PlayerActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Channel;
import app.ui.IdRes;
import app.ui.LayoutRes;

/** The channel grid; a click opens the channel's link, or offers its links when it has several. */
public class ChannelAdapter extends RecyclerView.Adapter<TileHolder> {
    public final Context context;
    /**
     * Not final so that a filter can swap in a subset; ChannelFragment.filterChannels does this
     * and then calls notifyDataSetChanged.
     */
    public ArrayList<Channel> items;

    public ChannelAdapter(Context context, ArrayList<Channel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(LayoutRes.item_channel, parent, false),
                IdRes.channel_text_view, IdRes.channel_img);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        Channel channel = items.get(position);
        holder.name.setText(channel.name);
        Glide.with(context).load(channel.logo).into(holder.logo);
        holder.itemView.setOnClickListener(view -> open(context, channel));
    }

    /** A channel with more than one link offers them in a dialog; otherwise its link plays. */
    public static void open(Context context, Channel channel) {
        JSONArray links;
        try {
            links = new JSONObject(channel.json).getJSONArray("links");
        } catch (JSONException | NullPointerException e) {
            links = new JSONArray();
        }
        if (links.length() > 1) {
            LinkAdapter.showDialog(context, channel.name, links);
        } else {
            // optJSONObject(0) gives null on an empty array, and play reports that with its toast
            // instead of crashing.
            play(context, channel.name, links.optJSONObject(0));
        }
    }

    /** Opens the player with the link and its key. */
    public static void play(Context context, String name, JSONObject link) {
        try {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("link", link.getString("link"));
            // optString yields an empty string when the link has no "api" key, so this extra is
            // set in every case.
            intent.putExtra("api", link.optString("api"));
            context.startActivity(intent);
        } catch (JSONException | NullPointerException e) {
            android.widget.Toast.makeText(context, "Channel link not available", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

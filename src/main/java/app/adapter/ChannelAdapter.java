package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pro.cricpk.PlayerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Channel;
import app.ui.IdRes;
import app.ui.LayoutRes;

/** The channel grid; a click opens the player with the channel's first link and its key. */
public class ChannelAdapter extends RecyclerView.Adapter<TileHolder> {
    public final Context context;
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

    public static void open(Context context, Channel channel) {
        try {
            JSONObject link = new JSONObject(channel.json).getJSONArray("links").getJSONObject(0);
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("name", channel.name);
            intent.putExtra("link", link.getString("link"));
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

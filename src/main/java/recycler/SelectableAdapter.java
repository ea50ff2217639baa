/*
 * Binds either channels or event JSON objects into cards and keeps one card highlighted for D-pad
 * navigation. The kind chosen at construction decides the row layout and how each item is bound.
 * selectedPosition and selectedHolder record the current choice, and select moves the green
 * highlight from the old holder to the new one. onBindViewHolder reapplies the highlight state on
 * every bind, so a recycled card takes the color of its new position.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONObject;

import adapter.ChannelViewHolder;
import adapter.EventViewHolder;
import app.adapter.ChannelAdapter;
import app.model.Channel;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * A TV list whose selected item the D-pad moves: kind 1 holds channels (a click opens the
 * player), any other kind holds events as JSON objects.
 */
public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int kind;
    public final List<?> items;
    /**
     * Starts at 0, so the first item is highlighted before any move.
     */
    public int selectedPosition;
    /**
     * The holder bound for selectedPosition, or null when that row has no holder; select clears
     * its highlight first.
     */
    public RecyclerView.ViewHolder selectedHolder;

    public SelectableAdapter(Context context, int kind, List<?> items) {
        this.context = context;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // All holders of one adapter share a type, so viewType is not consulted.
        if (kind == 1) {
            return new ChannelViewHolder(inflater.inflate(LayoutRes.item_channel, parent, false));
        }
        return new EventViewHolder(inflater.inflate(LayoutRes.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (kind == 1) {
            // Kind 1 needs Channel items and any other kind needs JSONObject items; a mismatch
            // throws ClassCastException here.
            Channel channel = (Channel) items.get(position);
            ((TextView) view.findViewById(IdRes.channel_text_view)).setText(channel.name);
            Glide.with(context).load(channel.logo).into((ImageView) view.findViewById(IdRes.channel_img));
            view.setOnClickListener(v -> ChannelAdapter.open(context, channel));
        } else {
            // optString gives an empty string for a missing key. For example, status "live" and
            // time "20:00" show as "live 20:00", and a missing status leaves " 20:00".
            JSONObject event = (JSONObject) items.get(position);
            ((TextView) view.findViewById(IdRes.teamAName)).setText(event.optString("team_a"));
            ((TextView) view.findViewById(IdRes.teamBName)).setText(event.optString("team_b"));
            ((TextView) view.findViewById(IdRes.event_text)).setText(event.optString("league"));
            ((TextView) view.findViewById(IdRes.time_text)).setText(event.optString("status") + " " + event.optString("time"));
        }
        // Remembers the holder when the selected row binds, so a later select can unhighlight it
        // even if select was given null earlier.
        if (position == selectedPosition) {
            selectedHolder = holder;
        }
        highlight(holder, position == selectedPosition);
    }

    public void selectEvent(EventViewHolder holder, int position) {
        select(holder, position);
    }

    public void selectChannel(ChannelViewHolder holder, int position) {
        select(holder, position);
    }

    /** The holder may be null while its row is not laid out; binding it later selects it. */
    private void select(RecyclerView.ViewHolder holder, int position) {
        // Unhighlights the previous holder before storing the new one. When holder is null, only
        // the position changes and the next bind of that row applies the green.
        moveHighlight(selectedHolder, holder);
        selectedPosition = position;
        selectedHolder = holder;
    }

    /** Takes the highlight from one holder to the other; either may be null. */
    public static void moveHighlight(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (from != null) {
            highlight(from, false);
        }
        if (to != null) {
            highlight(to, true);
        }
    }

    /**
     * The item layout's root must be a CardView or the cast fails. Green marks the selection and
     * card_background marks every other card.
     */
    public static void highlight(RecyclerView.ViewHolder holder, boolean selected) {
        Context context = holder.itemView.getContext();
        ((CardView) holder.itemView).setCardBackgroundColor(
                ContextCompat.getColor(context, selected ? ColorRes.green : ColorRes.card_background));
    }
}

/*
 * Lists events under an optional banner row. update swaps the banner image, its click target and
 * the events in one step and redraws everything. hasBanner decides whether position 0 is the
 * banner, and getItemCount, getItemViewType and onBindViewHolder all shift event positions by one
 * when it is. A click on the banner opens bannerAdAction through view.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.IdRes;
import app.ui.LayoutRes;
import model.Event;

/** The events list, led by a banner item while app.json names a banner image. */
public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_EVENT = 1;

    public final Context context;
    /**
     * A null or empty value means there is no banner row at all.
     */
    public String bannerAd;
    public String bannerAdAction;
    public List<Event> events = new ArrayList<>();

    public EventsAdapter(Context context) {
        this.context = context;
    }

    public void update(String bannerAd, String bannerAdAction, List<Event> events) {
        this.bannerAd = bannerAd;
        this.bannerAdAction = bannerAdAction;
        this.events = events;
        notifyDataSetChanged();
    }

    public boolean hasBanner() {
        return bannerAd != null && !bannerAd.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // With a banner and three events, positions 0 to 3 exist; position 0 is the banner and
        // positions 1 to 3 map to events 0 to 2.
        return hasBanner() && position == 0 ? TYPE_BANNER : TYPE_EVENT;
    }

    /** Opens the url in whatever app views it; with none, nothing happens. */
    public static void view(Context context, String url) {
        // Only a missing viewer is caught; any other exception from startActivity reaches the
        // caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return events.size() + (hasBanner() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_BANNER ? LayoutRes.item_banner : LayoutRes.item_event;
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; binding
        // then looks up its views by id on every bind.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_BANNER) {
            Glide.with(context).load(bannerAd).into((ImageView) view.findViewById(IdRes.banner_img));
            view.setOnClickListener(v -> view(context, bannerAdAction));
            return;
        }
        // Subtracting one while a banner leads keeps event indices in step with getItemCount.
        Event event = events.get(position - (hasBanner() ? 1 : 0));
        ((TextView) view.findViewById(IdRes.teamAName)).setText(event.teamA);
        ((TextView) view.findViewById(IdRes.teamBName)).setText(event.teamB);
        ((TextView) view.findViewById(IdRes.event_text)).setText(event.league);
        ((TextView) view.findViewById(IdRes.time_text)).setText(event.status + " " + event.time);
    }
}

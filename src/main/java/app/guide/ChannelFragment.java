/*
 * Shows the channels of one category in a grid with pull-to-refresh. onViewCreated gives a
 * ChannelResponseHandler both the refresh gesture and a first load, with the spinner already on;
 * results come back through showChannels or, for arrays of named link sets, showCustomChannels.
 * showChannels keeps the full list in channels and builds a fresh ChannelAdapter, and
 * filterChannels then swaps subsets into that adapter while the full list stays put. channelUrl
 * and channelType are set by CategoryOpener before the fragment is committed.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.pro.cricpk.view.CustomLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ChannelAdapter;
import app.databinding.CategoryBinding;
import app.model.Channel;
import app.ui.LayoutRes;

/** The channels of one category, downloaded from channelUrl and read by channelType. */
public class ChannelFragment extends OrientationFragment {
    public String channelUrl;
    public String channelType;
    /**
     * Set in onCreateView; every other method here relies on it being there.
     */
    public CategoryBinding binding;
    public ArrayList<Channel> channels;
    public ChannelAdapter channelAdapter;
    /**
     * Replaced whenever setSpanCount runs, so the grid never keeps an old column count.
     */
    public CustomLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CategoryBinding.inflate(inflater, LayoutRes.fragment_channel, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ChannelResponseHandler handler = new ChannelResponseHandler(this);
        binding.refreshLayout.setOnRefreshListener(handler);
        binding.refreshLayout.setRefreshing(true);
        handler.onRefresh();
    }

    @Override
    public void setSpanCount(int spanCount) {
        layoutManager = new CustomLayoutManager(spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    public void showChannels(ArrayList<Channel> list) {
        channels = list;
        binding.refreshLayout.setRefreshing(false);
        channelAdapter = new ChannelAdapter(requireContext(), list);
        binding.recyclerView.setAdapter(channelAdapter);
        // Four columns in fullscreen landscape, two otherwise.
        setSpanCount(isLandscapeFullscreen() ? 4 : 2);
        binding.notAvailable.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /** Each element holds a name, a logo and its "links" array. */
    public void showCustomChannels(JSONArray array) throws JSONException {
        ArrayList<Channel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Channel channel = new Channel();
            channel.name = item.getString("name");
            channel.logo = item.optString("logo");
            // Each channel's json is rebuilt as an object holding only "links", the shape
            // ChannelAdapter.open reads: an element with name, logo and links yields json with
            // just its links.
            channel.json = new JSONObject().put("links", item.getJSONArray("links")).toString();
            channel.type = channelType;
            list.add(channel);
        }
        binding.refreshLayout.setRefreshing(false);
        // An empty array shows the not-available text instead of an empty grid and leaves channels
        // as it was.
        if (list.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.notAvailable.setVisibility(View.VISIBLE);
        } else {
            showChannels(list);
        }
    }

    /** Case-insensitive match on the channel name; an empty query shows them all. */
    public void filterChannels(String query) {
        // There is nothing to filter until a load has built both the list and the adapter.
        if (channels == null || channelAdapter == null) {
            return;
        }
        ArrayList<Channel> matches = new ArrayList<>();
        for (Channel channel : channels) {
            // Both sides are lowercased, so "sport" matches "Star Sports 1"; channels with no name
            // never match, even for an empty query.
            if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                matches.add(channel);
            }
        }
        // The full list stays in channels, so each new query filters from all channels again.
        channelAdapter.items = matches;
        channelAdapter.notifyDataSetChanged();
        binding.recyclerView.setVisibility(matches.isEmpty() ? View.GONE : View.VISIBLE);
        binding.notAvailable.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

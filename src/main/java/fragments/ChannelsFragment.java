/*
 * Shows one category's channels as a six-column TV grid whose highlighted cell follows the D-pad.
 * Once the view exists, it hooks the list's scroll and layout callbacks to followSelection. Later,
 * showChannels installs a channel-kind SelectableAdapter and the grid layout. From then on, each
 * callback pushes the fragment's selectedPosition into that adapter.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import com.pro.cricpk.view.CustomLayoutManager;

import java.util.ArrayList;

import adapter.ChannelViewHolder;
import app.guide.ChannelFragment;
import app.model.Channel;
import recycler.SelectableAdapter;

/** A TV category's channels, six a row, loaded as on the phone. */
public class ChannelsFragment extends ChannelFragment {
    public SelectableAdapter adapter;
    public int selectedPosition;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TvListFragment.followMoves(binding.recyclerView, this::followSelection);
    }

    /** Hands selectedPosition to the adapter, after TvActivity moved the list to it. */
    public void followSelection() {
        // Does nothing until showChannels has built an adapter, or when the adapter already holds
        // this position. Repeated scroll and layout callbacks therefore cost nothing.
        if (adapter != null && adapter.selectedPosition != selectedPosition) {
            // The holder is null for a row that is not laid out; the adapter then highlights that
            // row when it binds it.
            adapter.selectChannel((ChannelViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(selectedPosition), selectedPosition);
        }
    }

    @Override
    public void showChannels(ArrayList<Channel> list) {
        channels = list;
        binding.refreshLayout.setRefreshing(false);
        // Kind 1 makes the adapter build channel cards that open the player when clicked.
        adapter = new SelectableAdapter(requireContext(), 1, list);
        binding.recyclerView.setAdapter(adapter);
        // The layout manager is replaced with a fresh six-column one on each load.
        setSpanCount(6);
        binding.notAvailable.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSpanCount(int spanCount) {
        layoutManager = new CustomLayoutManager(6);
        binding.recyclerView.setLayoutManager(layoutManager);
    }
}

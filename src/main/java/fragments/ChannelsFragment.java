package fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
    public void showChannels(ArrayList<Channel> list) {
        channels = list;
        binding.refreshLayout.setRefreshing(false);
        adapter = new SelectableAdapter(requireContext(), 1, list);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter.selectedPosition != selectedPosition) {
                    adapter.selectChannel((ChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition), selectedPosition);
                }
            }
        });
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

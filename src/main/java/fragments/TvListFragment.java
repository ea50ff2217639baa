package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pro.cricpk.view.CustomLayoutManager;

import app.databinding.CategoryBinding;
import app.ui.LayoutRes;

/** A TV grid that the D-pad walks: its binding, layout manager and selected position. */
public abstract class TvListFragment extends Fragment {
    public CategoryBinding binding;
    public CustomLayoutManager layoutManager;
    public int selectedPosition;
    public boolean awaitingKey = true;

    /** Items a row: the step of one D-pad move up or down. */
    public abstract int rowWidth();

    /** Hands selectedPosition to the adapter, after TvActivity moved the list to it. */
    public abstract void followSelection();

    /**
     * Runs follow after each scroll and each layout of the list: a move to an item already on
     * screen lays the list out again without scrolling it.
     */
    public static void followMoves(RecyclerView list, Runnable follow) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow.run();
            }
        });
        list.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> follow.run());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CategoryBinding.inflate(inflater, LayoutRes.fragment_category, container);
        binding.refreshLayout.setEnabled(false);
        layoutManager = new CustomLayoutManager(rowWidth());
        binding.recyclerView.setLayoutManager(layoutManager);
        followMoves(binding.recyclerView, this::followSelection);
        return binding.root;
    }

    /** Shows the adapter, or "not available" when it has nothing. */
    public void show(RecyclerView.Adapter<?> adapter) {
        binding.recyclerView.setAdapter(adapter);
        boolean empty = adapter.getItemCount() == 0;
        binding.notAvailable.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}

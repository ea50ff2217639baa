package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.IdRes;

/** A list layout: its root, the "not available" text, the list and the pull-to-refresh layout. */
public final class CategoryBinding {
    public final View root;
    public final TextView notAvailable;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public CategoryBinding(View root, TextView notAvailable, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.notAvailable = notAvailable;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /** Inflates a list layout whose root is the pull-to-refresh layout. */
    public static CategoryBinding inflate(LayoutInflater inflater, int layoutRes, ViewGroup container) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) inflater.inflate(layoutRes, container, false);
        return new CategoryBinding(layout, layout.findViewById(IdRes.not_available),
                layout.findViewById(IdRes.recycler_view), layout);
    }
}

package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
}

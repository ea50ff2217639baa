/*
 * Opens a chosen TV category in a new ChannelsFragment that gets the category's api and type. The
 * fragment replaces whatever is in the channels container and becomes the application's current
 * fragment. The activity's channelListOpen is set, the categories container and tab bar are
 * hidden, and the channels container is shown.
 */
package callback;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.pro.cricpk.tv.TvActivity;

import app.model.Category;
import app.ui.ChannelSource;
import fragments.ChannelsFragment;

/** Opens a TV category's channels in place of the tabs, as TvActivity's back key undoes. */
public final class TvCallback implements ChannelSource {
    public final TvActivity activity;
    public final int kind;

    public TvCallback(TvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void openCategory(Category category) {
        ChannelsFragment fragment = new ChannelsFragment();
        fragment.channelUrl = category.api;
        fragment.channelType = category.type;
        // commit() is asynchronous, so the fragment's view is created after this method returns,
        // with its URL and type already set.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(activity.binding.channelsContainer.getId(), fragment, null).commit();
        activity.channelListOpen = true;
        // currentFragment now names the channel list, which ProApplication keeps for the TV's
        // D-pad handling.
        activity.app.currentFragment = fragment;
        ((FragmentContainerView) activity.binding.categoriesContainer).setVisibility(View.GONE);
        ((LinearLayout) activity.binding.nav).setVisibility(View.GONE);
        ((FragmentContainerView) activity.binding.channelsContainer).setVisibility(View.VISIBLE);
    }
}

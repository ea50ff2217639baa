/*
 * Holds the TV layout's views with their real types: the categories, channels and events
 * containers the screen switches between, the nav bar holding the tabs, and for each of the two
 * tabs a card plus a round selected marker.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/** activity_tv: the three list containers, and the tab bar with each tab's selected marker. */
public final class TvBinding {
    public final LinearLayout root;
    public final FragmentContainerView categoriesContainer;
    public final FragmentContainerView channelsContainer;
    public final FragmentContainerView eventsContainer;
    public final LinearLayout nav;
    public final MaterialCardView tabCats;
    public final CircleImageView tabCatsSelected;
    public final MaterialCardView tabEvents;
    public final CircleImageView tabEventsSelected;

    /**
     * Only stores what it is given; every view must already be found by the caller, and none is
     * checked for null.
     */
    public TvBinding(LinearLayout root, FragmentContainerView categoriesContainer, FragmentContainerView channelsContainer,
                     FragmentContainerView eventsContainer, LinearLayout nav, MaterialCardView tabCats,
                     CircleImageView tabCatsSelected, MaterialCardView tabEvents, CircleImageView tabEventsSelected) {
        this.root = root;
        this.categoriesContainer = categoriesContainer;
        this.channelsContainer = channelsContainer;
        this.eventsContainer = eventsContainer;
        this.nav = nav;
        this.tabCats = tabCats;
        this.tabCatsSelected = tabCatsSelected;
        this.tabEvents = tabEvents;
        this.tabEventsSelected = tabEventsSelected;
    }
}

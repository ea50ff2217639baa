/*
 * Runs a TV screen with two tabs, events and categories, plus a channels list, all driven by
 * remote-control keys. onCreate binds the layout, shows a five-second auto-closing dialog, reads
 * an AppDetail from the launching Intent, parses its events and categories JSON and opens the
 * events tab. dispatchKeyEvent routes keys: key-down presses go to handleDpadKey, which moves the
 * selection in whichever list app.currentFragment points at; key-up presses handle activation, tab
 * switching and Back. showEvents and showCategories each set app.currentFragment and
 * eventsSelected, and switchTab chooses between them, so those two values decide how every later
 * key is handled.
 */
package com.pro.cricpk.tv;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import app.ui.AppDetailCompat;
import base.ThemeInitializer;
import databinding.TvBinding;
import com.google.android.material.card.MaterialCardView;
import com.pro.cricpk.R;
import com.pro.cricpk.app.ProApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import adapter.CategoriesAdapter;
import adapter.CategoryViewHolder;
import adapter.ChannelViewHolder;
import adapter.EventViewHolder;

import callback.TvCallback;

import dialog.AutoCloseDialog;
import dialog.AutoCloseTimer;

import fragments.CategoriesFragment;
import fragments.ChannelsFragment;
import fragments.EventsFragment;

import model.AppDetail;

import org.json.JSONArray;
import org.json.JSONException;

import recycler.SelectableAdapter;


/**
 * Its fragments are created lazily and then only shown or hidden, so each keeps its scroll
 * position and selection across tab switches.
 */
public class TvActivity extends FragmentActivity {
    /**
     * Its currentFragment field is the shared state that decides which list handleDpadKey drives;
     * showEvents and showCategories write it.
     */
    public ProApplication app;
    /**
     * Assigned only after every required child view was found in onCreate, so the other methods
     * may use it without null checks.
     */
    public TvBinding binding;
    /**
     * Read from the launching Intent; its events and categories strings are parsed into the two
     * arrays below.
     */
    public AppDetail appDetail;

    /**
     * Created on the first showEvents call and reused after that.
     */
    public EventsFragment eventsFragment;
    /**
     * Created on the first showCategories call and reused after that.
     */
    public CategoriesFragment categoriesFragment;

    /**
     * Stays null if appDetail.events is not valid JSON, because the parse exception is swallowed
     * in onCreate.
     */
    public JSONArray eventsArray;
    /**
     * Stays null if either JSON parse fails, because the events array is parsed first in the same
     * try block.
     */
    public JSONArray categoriesArray;

    /**
     * When true, Back returns to the categories view instead of switching tabs or leaving; this
     * class only ever clears it.
     */
    public boolean channelListOpen = false;
    /**
     * True while the events tab is showing; switchTab, the tab click listeners and the Back
     * handling all branch on it.
     */
    public boolean eventsSelected = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it takes effect before the activity's own creation work.
        ThemeInitializer.init();
        super.onCreate(savedInstanceState);
        app = (ProApplication) getApplication();

        // Inflate the layout and bind its views; a missing view is reported by its resource name
        View root = getLayoutInflater().inflate(R.layout.activity_tv, null, false);
        // Holds the id of the most recent lookup, so the throw after the labeled block can name
        // exactly the view that was missing.
        int id;
        // Any failed lookup breaks out of this block to the throw below; the block reaches its
        // return only when all nine views exist.
        bind:
        {
            id = R.id.categories_fragment_container;
            FragmentContainerView categoriesContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
            if (categoriesContainer == null) break bind;
            id = R.id.channels_fragment_container;
            FragmentContainerView channelsContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
            if (channelsContainer == null) break bind;
            id = R.id.events_fragment_container;
            FragmentContainerView eventsContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
            if (eventsContainer == null) break bind;
            id = R.id.nav;
            LinearLayout nav = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (nav == null) break bind;
            id = R.id.tab_cats;
            MaterialCardView tabCats = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (tabCats == null) break bind;
            id = R.id.tab_cats_selected;
            CircleImageView tabCatsSelected = (CircleImageView) ViewBindings.findChildViewById(root, id);
            if (tabCatsSelected == null) break bind;
            id = R.id.tab_events;
            MaterialCardView tabEvents = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (tabEvents == null) break bind;
            id = R.id.tab_events_selected;
            CircleImageView tabEventsSelected = (CircleImageView) ViewBindings.findChildViewById(root, id);
            if (tabEventsSelected == null) break bind;

            // The root is cast to LinearLayout, so the layout's top-level view must be one.
            binding = new TvBinding((LinearLayout) root, categoriesContainer, channelsContainer, eventsContainer, nav,
                    tabCats, tabCatsSelected, tabEvents, tabEventsSelected);
            setContentView(root);

            // Blocking dialog
            AutoCloseDialog loader = new AutoCloseDialog(this, R.style.ThemeTvDialog);
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            int transparentColor = ContextCompat.getColor(loader.getContext(), android.R.color.transparent);
            loader.getWindow().setBackgroundDrawable(new ColorDrawable(transparentColor));
            loader.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The countdown text view is looked up only after show, once the dialog's content is
            // in place.
            loader.show();

            TextView txt = loader.findViewById(R.id.dialog_count_down_txt);
            // Five seconds gives an initial label of "Auto close in: 5" and a timer length of 5 *
            // 1000 = 5000 ms.
            loader.seconds = 5;
            txt.setText("Auto close in: " + loader.seconds);

            new AutoCloseTimer(loader, loader.seconds * 1000, txt).start();

            Intent it = getIntent();
            // SDK_INT above 33 means API 34 or newer, where the compat helper reads the extra;
            // older releases read the "appDetail" parcelable directly.
            if (Build.VERSION.SDK_INT > 33) {
                appDetail = AppDetailCompat.getAppDetail(it);
            } else {
                appDetail = it.getParcelableExtra("appDetail");
            }

            // A JSON error leaves one or both arrays null, and they are handed to the fragments
            // unchanged.
            try {
                eventsArray = new JSONArray(appDetail.events);
                categoriesArray = new JSONArray(appDetail.categories);

            } catch (JSONException ignored) {
            }


            // Show events by default
            showEvents();

            // Events Tab Click
            binding.tabEvents.setOnClickListener(v -> {
                if (!eventsSelected) {
                    switchTab();
                }
            });

            // Categories Tab Click
            binding.tabCats.setOnClickListener(v -> {
                if (eventsSelected) {
                    switchTab();
                }
            });
            return;
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    /**
     * The first call creates the fragment, gives it the categories array and a TvCallback, and
     * adds it to its container; later calls only switch which container is visible. It also makes
     * the nav bar visible.
     */
    public final void showCategories() {
        if (categoriesFragment == null) {
            categoriesFragment = new CategoriesFragment();
            categoriesFragment.categories = categoriesArray;
            // The callback receives this activity and the value 10; the events fragment gets no
            // callback here.
            categoriesFragment.callback = new TvCallback(this, 10);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.categories_fragment_container, categoriesFragment, null);
            // commit is asynchronous, so the fragment's adapter may still be null when the next
            // key arrives, and handleDpadKey returns early in that case.
            transaction.commit();
        }
        // Setting the flag here keeps it consistent no matter whether switchTab, Back or the
        // channel list led to this call.
        eventsSelected = false;
        app.currentFragment = categoriesFragment;
        binding.eventsContainer.setVisibility(View.GONE);
        binding.channelsContainer.setVisibility(View.GONE);
        binding.categoriesContainer.setVisibility(View.VISIBLE);
        binding.nav.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showCategories for the events list, but passes no callback and leaves the nav bar's
     * visibility unchanged.
     */
    public final void showEvents() {
        if (eventsFragment == null) {
            eventsFragment = new EventsFragment();
            eventsFragment.events = eventsArray;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.events_fragment_container, eventsFragment, null);
            transaction.commit();
        }
        // Together with app.currentFragment, this tells later key events and switchTab that the
        // events list is active.
        eventsSelected = true;
        app.currentFragment = eventsFragment;
        binding.eventsContainer.setVisibility(View.VISIBLE);
        binding.categoriesContainer.setVisibility(View.GONE);
        binding.channelsContainer.setVisibility(View.GONE);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        if (action == KeyEvent.ACTION_DOWN) {
            handleDpadKey(action, keyCode);
        } else if (action == KeyEvent.ACTION_UP) {

            // KEYCODE_FORWARD is also the key that handleDpadKey synthesizes when LEFT is pressed
            // on the first item, so that path ends in switchTab.
            if (keyCode == KeyEvent.KEYCODE_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                switchTab();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                handleDpadKey(action, keyCode);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (channelListOpen) {
                    channelListOpen = false;
                    showCategories();
                } else if (!eventsSelected) {
                    switchTab();
                } else {
                    super.onBackPressed();
                }
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Chooses the list by the type of app.currentFragment: events, categories, or otherwise
     * channels. Horizontal keys move the selection by one. Vertical keys move it by 2, 4 or 6
     * positions, one row in each list. Each direction has three outcomes: wrap around or leave the
     * list, scroll the list when the target sits past the visible edge, or select the holder
     * directly.
     */
    public final void handleDpadKey(int action, int keyCode) {
        if (app.currentFragment instanceof EventsFragment) {

            EventsFragment eventsFragment = (EventsFragment) app.currentFragment;
            SelectableAdapter eventsAdapter = eventsFragment.adapter;
            // A null adapter means the fragment is not set up yet, so the key is ignored.
            if (eventsAdapter == null) return;

            // Every key that reaches this list clears the fragment's awaitingKey flag before any
            // movement is handled.
            eventsFragment.awaitingKey = false;
            int viewType = eventsAdapter.kind;
            if (action == KeyEvent.ACTION_DOWN) {
                int cSelectedPosition;

                switch (viewType) {
                    case 1:
                        cSelectedPosition = eventsAdapter.selectedPosition;
                        break;
                    default:
                        cSelectedPosition = eventsAdapter.selectedPosition;
                        break;
                }
                int gCount = eventsAdapter.getItemCount();
                // For an empty list this is -1, and the wrap branches then write -1 as the
                // selected position.
                int gLastIndex = gCount - 1;
                // The visible range decides between a direct select and a smooth scroll that
                // brings the target into view.
                int gLastVisible = eventsFragment.layoutManager.findLastVisibleItemPosition();
                int gFirstVisible = eventsFragment.layoutManager.findFirstVisibleItemPosition();

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // Example: selection 0 with the fragment visible sends a synthetic key-up
                    // FORWARD through dispatchKeyEvent, which calls switchTab and opens
                    // categories.
                    if (cSelectedPosition == 0 && eventsFragment.isVisible()) {
                        // Leaving the first item switches to the other tab
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_FORWARD);
                        eventsFragment.requireActivity().dispatchKeyEvent(keyEventUp);
                    } else if (cSelectedPosition != 0 && cSelectedPosition == gFirstVisible) {
                        eventsFragment.selectedPosition = cSelectedPosition - 1;
                        eventsFragment.binding.recyclerView.smoothScrollToPosition(eventsFragment.selectedPosition);
                    } else {
                        // When isVisible() is false, moving left from position 0 wraps to the last item.
                        eventsFragment.selectedPosition = cSelectedPosition == 0 ? gLastIndex : cSelectedPosition - 1;
                        // findViewHolderForAdapterPosition returns null for a position with no
                        // laid-out view, and selectEvent receives that value as is.
                        EventViewHolder h = (EventViewHolder) eventsFragment.binding.recyclerView.findViewHolderForAdapterPosition(eventsFragment.selectedPosition);
                        eventsFragment.adapter.selectEvent(h, eventsFragment.selectedPosition);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    // At the last item with isVisible() true, the selection resets to 0.
                    if (cSelectedPosition == gLastIndex && eventsFragment.isVisible()) {
                        // The jump back to 0 uses the instant scrollToPosition rather than a
                        // smooth scroll.
                        eventsFragment.binding.recyclerView.scrollToPosition(0);
                        eventsFragment.selectedPosition = 0;
                    } else if (cSelectedPosition != gLastIndex && cSelectedPosition == gLastVisible) {
                        eventsFragment.selectedPosition = cSelectedPosition + 1;
                        eventsFragment.binding.recyclerView.smoothScrollToPosition(eventsFragment.selectedPosition);
                    } else {
                        eventsFragment.selectedPosition = cSelectedPosition == gLastIndex ? 0 : cSelectedPosition + 1;
                        EventViewHolder h = (EventViewHolder) eventsFragment.binding.recyclerView.findViewHolderForAdapterPosition(eventsFragment.selectedPosition);
                        eventsFragment.adapter.selectEvent(h, eventsFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // Example with 10 items: from 4, the target is min(9, 6) = 6; from 8 it would
                    // be min(9, 10) = 9.
                    int rp = Math.min(gLastIndex, cSelectedPosition + 2);

                    // Example with 10 items: any selection above 7, that is 8 or 9, wraps to 0
                    // when visible; with lastVisible 5, selection 4 is above 3 and smooth-scrolls
                    // to 6.
                    if (cSelectedPosition > gCount - 3 && eventsFragment.isVisible()) {
                        eventsFragment.selectedPosition = 0;
                        eventsFragment.binding.recyclerView.scrollToPosition(eventsFragment.selectedPosition);
                    } else if (cSelectedPosition > gLastVisible - 2) {
                        eventsFragment.selectedPosition = rp;
                        eventsFragment.binding.recyclerView.smoothScrollToPosition(eventsFragment.selectedPosition);
                    } else {
                        eventsFragment.selectedPosition = rp;
                        EventViewHolder h = (EventViewHolder) eventsFragment.binding.recyclerView.findViewHolderForAdapterPosition(eventsFragment.selectedPosition);
                        eventsFragment.adapter.selectEvent(h, eventsFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // Example: from 5 the target is 3; from 1 it would be clamped to 0, but that
                    // case is taken by the wrap branch when visible.
                    int rp = Math.max(0, cSelectedPosition - 2);

                    // Positions 0 and 1 wrap to the last index when isVisible() holds.
                    if (cSelectedPosition < 2 && eventsFragment.isVisible()) {
                        eventsFragment.selectedPosition = gLastIndex;
                        eventsFragment.binding.recyclerView.scrollToPosition(eventsFragment.selectedPosition);
                    } else if (cSelectedPosition < gFirstVisible + 2) {
                        eventsFragment.selectedPosition = rp;
                        eventsFragment.binding.recyclerView.smoothScrollToPosition(eventsFragment.selectedPosition);
                    } else {
                        eventsFragment.selectedPosition = rp;
                        EventViewHolder h = (EventViewHolder) eventsFragment.binding.recyclerView.findViewHolderForAdapterPosition(eventsFragment.selectedPosition);
                        eventsFragment.adapter.selectEvent(h, eventsFragment.selectedPosition);
                    }

                }
            } else if (action == KeyEvent.ACTION_UP) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A kind of 1 means the adapter holds ChannelViewHolders; any other kind means
                    // EventViewHolders.
                    switch (viewType) {
                        case 1:
                            ChannelViewHolder h1 = (ChannelViewHolder) eventsAdapter.selectedHolder;
                            if (h1 != null) {
                                // callOnClick runs the item's click listener, so the remote's
                                // center or enter key opens the item like a touch would.
                                h1.view.callOnClick();
                            }
                            break;
                        default:
                            EventViewHolder h = (EventViewHolder) eventsAdapter.selectedHolder;
                            if (h != null) {
                                h.view.callOnClick();
                            }
                            break;
                    }
                }
            }
        } else if (app.currentFragment instanceof CategoriesFragment) {

            CategoriesFragment categoriesFragment = (CategoriesFragment) app.currentFragment;
            CategoriesAdapter categoriesAdapter = categoriesFragment.adapter;
            // Same early return as the events list: no adapter means the key is ignored.
            if (categoriesAdapter == null) return;

            categoriesFragment.awaitingKey = false;

            if (action == KeyEvent.ACTION_DOWN) {
                int cSelectedPosition = categoriesAdapter.selectedPosition;
                // The count comes from the adapter's items list rather than getItemCount.
                int gCount = categoriesAdapter.items.size();
                int gLastIndex = gCount - 1;
                int gLastVisible = categoriesFragment.layoutManager.findLastVisibleItemPosition();
                int gFirstVisible = categoriesFragment.layoutManager.findFirstVisibleItemPosition();

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // As in the events list, LEFT on the first item switches tabs, here back to
                    // events.
                    if (cSelectedPosition == 0 && categoriesFragment.isVisible()) {
                        // Leaving the first item switches to the other tab
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_FORWARD);
                        categoriesFragment.requireActivity().dispatchKeyEvent(keyEventUp);
                    } else if (cSelectedPosition != 0 && cSelectedPosition == gFirstVisible) {
                        categoriesFragment.selectedPosition = cSelectedPosition - 1;
                        categoriesFragment.binding.recyclerView.smoothScrollToPosition(categoriesFragment.selectedPosition);
                    } else {
                        categoriesFragment.selectedPosition = cSelectedPosition == 0 ? gLastIndex : cSelectedPosition - 1;
                        CategoryViewHolder h = (CategoryViewHolder) categoriesFragment.binding.recyclerView.findViewHolderForAdapterPosition(categoriesFragment.selectedPosition);
                        categoriesFragment.adapter.select(h, categoriesFragment.selectedPosition);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    if (cSelectedPosition == gLastIndex && categoriesFragment.isVisible()) {
                        categoriesFragment.binding.recyclerView.scrollToPosition(0);
                        categoriesFragment.selectedPosition = 0;
                    } else if (cSelectedPosition != gLastIndex && cSelectedPosition == gLastVisible) {
                        categoriesFragment.selectedPosition = cSelectedPosition + 1;
                        categoriesFragment.binding.recyclerView.smoothScrollToPosition(categoriesFragment.selectedPosition);
                    } else {
                        categoriesFragment.selectedPosition = cSelectedPosition == gLastIndex ? 0 : cSelectedPosition + 1;
                        CategoryViewHolder h = (CategoryViewHolder) categoriesFragment.binding.recyclerView.findViewHolderForAdapterPosition(categoriesFragment.selectedPosition);
                        categoriesFragment.adapter.select(h, categoriesFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // Example with 20 items: from 10 the target is min(19, 14) = 14.
                    int rp = Math.min(gLastIndex, cSelectedPosition + 4);

                    // Example with 20 items: selections above 15 wrap to 0 when visible; otherwise
                    // a selection above lastVisible - 4 smooth-scrolls down one row.
                    if (cSelectedPosition > gCount - 5 && categoriesFragment.isVisible()) {
                        categoriesFragment.selectedPosition = 0;
                        categoriesFragment.binding.recyclerView.scrollToPosition(categoriesFragment.selectedPosition);
                    } else if (cSelectedPosition > gLastVisible - 4) {
                        categoriesFragment.selectedPosition = rp;
                        categoriesFragment.binding.recyclerView.smoothScrollToPosition(categoriesFragment.selectedPosition);
                    } else {
                        categoriesFragment.selectedPosition = rp;
                        CategoryViewHolder h = (CategoryViewHolder) categoriesFragment.binding.recyclerView.findViewHolderForAdapterPosition(categoriesFragment.selectedPosition);
                        categoriesFragment.adapter.select(h, categoriesFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // Example: from 9 the target is 5; from 6 with firstVisible 4, 6 is below 8,
                    // so the list smooth-scrolls to 2.
                    int rp = Math.max(0, cSelectedPosition - 4);

                    // The first row of four wraps to the last index when isVisible() holds.
                    if (cSelectedPosition < 4 && categoriesFragment.isVisible()) {
                        categoriesFragment.selectedPosition = gLastIndex;
                        categoriesFragment.binding.recyclerView.scrollToPosition(categoriesFragment.selectedPosition);
                    } else if (cSelectedPosition < gFirstVisible + 4) {
                        categoriesFragment.selectedPosition = rp;
                        categoriesFragment.binding.recyclerView.smoothScrollToPosition(categoriesFragment.selectedPosition);
                    } else {
                        categoriesFragment.selectedPosition = rp;
                        CategoryViewHolder h = (CategoryViewHolder) categoriesFragment.binding.recyclerView.findViewHolderForAdapterPosition(categoriesFragment.selectedPosition);
                        categoriesFragment.adapter.select(h, categoriesFragment.selectedPosition);
                    }
                }
            } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                CategoryViewHolder h = categoriesAdapter.selectedHolder;
                if (h != null) {
                    h.view.callOnClick();
                }
            }
        } else {

            // Any currentFragment that is neither an events nor a categories fragment is cast to
            // ChannelsFragment, so only these three types may be stored there.
            ChannelsFragment channelsFragment = (ChannelsFragment) app.currentFragment;
            SelectableAdapter channelsAdapter = channelsFragment.adapter;
            // Unlike the other two lists, this branch does not clear an awaitingKey flag.
            if (channelsAdapter == null) return;

            int viewType = channelsAdapter.kind;
            if (action == KeyEvent.ACTION_DOWN) {
                int cSelectedPosition;

                switch (viewType) {
                    case 1:
                        cSelectedPosition = channelsAdapter.selectedPosition;
                        break;
                    default:
                        cSelectedPosition = channelsAdapter.selectedPosition;
                        break;
                }
                int gCount = channelsAdapter.getItemCount();
                int gLastIndex = gCount - 1;
                int gLastVisible = channelsFragment.layoutManager.findLastVisibleItemPosition();
                int gFirstVisible = channelsFragment.layoutManager.findFirstVisibleItemPosition();

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // Unlike the other lists, LEFT on the first channel wraps to the last one
                    // instead of switching tabs; Back is the only way out.
                    if (cSelectedPosition == 0 && channelsFragment.isVisible()) {
                        channelsFragment.binding.recyclerView.scrollToPosition(gLastIndex);
                        channelsFragment.selectedPosition = gLastIndex;
                    } else if (cSelectedPosition != 0 && cSelectedPosition == gFirstVisible) {
                        channelsFragment.selectedPosition = cSelectedPosition - 1;
                        channelsFragment.binding.recyclerView.smoothScrollToPosition(channelsFragment.selectedPosition);
                    } else {
                        channelsFragment.selectedPosition = cSelectedPosition == 0 ? gLastIndex : cSelectedPosition - 1;
                        ChannelViewHolder h = (ChannelViewHolder) channelsFragment.binding.recyclerView.findViewHolderForAdapterPosition(channelsFragment.selectedPosition);
                        channelsFragment.adapter.selectChannel(h, channelsFragment.selectedPosition);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    if (cSelectedPosition == gLastIndex && channelsFragment.isVisible()) {
                        channelsFragment.binding.recyclerView.scrollToPosition(0);
                        channelsFragment.selectedPosition = 0;
                    } else if (cSelectedPosition != gLastIndex && cSelectedPosition == gLastVisible) {
                        channelsFragment.selectedPosition = cSelectedPosition + 1;
                        channelsFragment.binding.recyclerView.smoothScrollToPosition(channelsFragment.selectedPosition);
                    } else {
                        channelsFragment.selectedPosition = cSelectedPosition == gLastIndex ? 0 : cSelectedPosition + 1;
                        ChannelViewHolder h = (ChannelViewHolder) channelsFragment.binding.recyclerView.findViewHolderForAdapterPosition(channelsFragment.selectedPosition);
                        channelsFragment.adapter.selectChannel(h, channelsFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // Example with 30 items: from 12 the target is min(29, 18) = 18.
                    int rp = Math.min(gLastIndex, cSelectedPosition + 6);

                    // Example with 30 items: selections above 23 wrap to 0 when visible; otherwise
                    // a selection above lastVisible - 6 smooth-scrolls down one row of six.
                    if (cSelectedPosition > gCount - 7 && channelsFragment.isVisible()) {
                        channelsFragment.selectedPosition = 0;
                        channelsFragment.binding.recyclerView.scrollToPosition(channelsFragment.selectedPosition);
                    } else if (cSelectedPosition > gLastVisible - 6) {
                        channelsFragment.selectedPosition = rp;
                        channelsFragment.binding.recyclerView.smoothScrollToPosition(channelsFragment.selectedPosition);
                    } else {
                        channelsFragment.selectedPosition = rp;
                        ChannelViewHolder h = (ChannelViewHolder) channelsFragment.binding.recyclerView.findViewHolderForAdapterPosition(channelsFragment.selectedPosition);
                        channelsFragment.adapter.selectChannel(h, channelsFragment.selectedPosition);
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    // Example: from 14 the target is 8; with firstVisible 12, 14 is below 18, so
                    // the list smooth-scrolls.
                    int rp = Math.max(0, cSelectedPosition - 6);

                    // The first row of six wraps to the last index when isVisible() holds.
                    if (cSelectedPosition < 6 && channelsFragment.isVisible()) {
                        channelsFragment.selectedPosition = gLastIndex;
                        channelsFragment.binding.recyclerView.scrollToPosition(gLastIndex);
                    } else if (cSelectedPosition < gFirstVisible + 6) {
                        channelsFragment.selectedPosition = rp;
                        channelsFragment.binding.recyclerView.smoothScrollToPosition(channelsFragment.selectedPosition);
                    } else {
                        channelsFragment.selectedPosition = rp;
                        ChannelViewHolder h = (ChannelViewHolder) channelsFragment.binding.recyclerView.findViewHolderForAdapterPosition(channelsFragment.selectedPosition);
                        channelsFragment.adapter.selectChannel(h, channelsFragment.selectedPosition);
                    }

                }
            } else if (action == KeyEvent.ACTION_UP) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The channels adapter can hold either holder type, so the cast follows its
                    // kind just as in the events branch.
                    switch (viewType) {
                        case 1:
                            ChannelViewHolder h1 = (ChannelViewHolder) channelsAdapter.selectedHolder;
                            if (h1 != null) {
                                h1.view.callOnClick();
                            }
                            break;
                        default:
                            EventViewHolder h = (EventViewHolder) channelsAdapter.selectedHolder;
                            if (h != null) {
                                h.view.callOnClick();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Flips between the tabs based on eventsSelected. The active tab gets a green stroke and its
     * selected indicator, the other tab gets a white stroke. The show method it calls then updates
     * eventsSelected, so the next call flips back.
     */
    public final void switchTab() {
        if (eventsSelected) {
            binding.tabEvents.setStrokeColor(Color.WHITE);
            binding.tabCats.setStrokeColor(ContextCompat.getColor(this, R.color.green));
            binding.tabEventsSelected.setVisibility(View.GONE);
            binding.tabCatsSelected.setVisibility(View.VISIBLE);
            showCategories();
        } else {
            binding.tabCats.setStrokeColor(Color.WHITE);
            binding.tabEvents.setStrokeColor(ContextCompat.getColor(this, R.color.green));
            binding.tabEventsSelected.setVisibility(View.VISIBLE);
            binding.tabCatsSelected.setVisibility(View.GONE);
            showEvents();
        }
    }

}

/*
 * Handles a click on the splash screen by an action code fixed at construction, acting on the
 * SplashActivity it was given. One code swaps the buttons for the loading layout and starts a new
 * remote-config fetch; the others pass one of the activity's two URLs to its openUrl.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pro.cricpk.SplashActivity;

public final class SplashClickListener implements android.view.View.OnClickListener {
    /**
     * Any int is accepted, and codes other than 0 and 1 fall to the default branch.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(final SplashActivity splashActivity,
                               final int action) {
        this.action = action;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        int action = this.action;
        final SplashActivity activity = this.activity;
        // 0 refetches, 1 opens telegramUrl, and any other value opens defaultUrl.
        switch (action) {
            // The loading layout is shown and the buttons' container set to gone before the fetch
            // starts, so the screen shows progress while the fetch runs.
            case 0:
                ((ConstraintLayout)activity.binding.loadingLayout).setVisibility(View.VISIBLE);
                ((LinearLayout)activity.buttonsBinding.first).setVisibility(View.GONE);
                activity.fetchRemoteConfig();
                return;
            case 1:
                activity.openUrl(activity.telegramUrl);
                return;
            default:
                activity.openUrl(activity.defaultUrl);
        }
    }


}

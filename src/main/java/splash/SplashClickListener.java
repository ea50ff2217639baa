/*
 * One listener class serves several buttons of the TV splash screen's error view. The action given
 * at construction tells them apart.
 */
package splash;

import android.view.View;
import android.widget.LinearLayout;

import com.pro.cricpk.tv.TvSplashActivity;

/** The TV error view's buttons: 0 opens the Telegram link, 1 retries, any other leaves. */
public final class SplashClickListener implements View.OnClickListener {
    public final TvSplashActivity activity;
    public final int action;

    public SplashClickListener(TvSplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Opens the activity's stored link through its openUrl.
                activity.openUrl(activity.telegramLink);
                return;
            case 1:
                // Retry: shows the loading view and hides the error view before loadConfig fetches
                // the configuration again.
                activity.layoutBinding.loadingLayout.setVisibility(View.VISIBLE);
                ((LinearLayout) activity.contentBinding.errorLayout).setVisibility(View.GONE);
                activity.loadConfig();
                return;
            default:
                // Any action other than 0 or 1 closes the activity.
                activity.finish();
        }
    }
}

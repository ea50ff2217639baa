/*
 * Ties the page's load progress to the pull-to-refresh spinner. Any value below 100 keeps it
 * spinning and 100 stops it, so the spinner also shows for loads that no pull started.
 */
package ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pro.cricpk.WebActivity;

/** Ends the page's loading spinner once the page has loaded. */
public final class WebChromeHandler extends WebChromeClient {
    public final WebActivity activity;

    public WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        ((SwipeRefreshLayout) activity.binding.first).setRefreshing(progress < 100);
    }
}

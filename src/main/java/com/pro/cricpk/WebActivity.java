/*
 * Shows one web page in a WebView under a toolbar, with the title and address taken from the
 * intent extras "title" and "url". onCreate checks and binds the required views, sets up the
 * toolbar and the WebView settings, and loads the page. The refresh spinner is shown from the
 * start, and pulling does not trigger it. Back first walks the WebView's history and leaves the
 * screen only when there is none.
 */
package com.pro.cricpk;

import common.LayoutBinding;

import ui.BackClickListener;
import ui.WebChromeHandler;
import app.ui.IdRes;
import app.ui.LayoutRes;

import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import base.BaseActivity;
import base.ThemeInitializer;

public class WebActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;
  /**
   * first is the refresh layout, second the toolbar, third the title text and fourth the WebView.
   * Back handling and setup read them by these positions.
   */
  public LayoutBinding binding;

  @Override
  public final void onBackPressed() {
    // Back steps through the page history first. The activity's own back runs only when the
    // WebView has nowhere to go.
    if (((WebView) binding.fourth).canGoBack()) {
        ((WebView) binding.fourth).goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    ThemeInitializer.init();
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(LayoutRes.activity_web, null, false);
    // viewId always holds the last ID looked up, so the exception at the end names the missing
    // view.
    int viewId = IdRes.main_toolbar_layout;
    if ((AppBarLayout) ViewBindings.findChildViewById(view, viewId) != null) {
      viewId = IdRes.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, viewId);
      if (refreshLayout != null) {
        viewId = IdRes.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, viewId);
        if (toolbar != null) {
          viewId = IdRes.toolbar_title;
          TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(view, viewId);
          if (toolbarTitle != null) {
            viewId = IdRes.toolbar_title_layout;
            // The title layout and the app bar are only checked for presence and are not kept.
            if ((LinearLayout) ViewBindings.findChildViewById(view, viewId) != null) {
              viewId = IdRes.web_view;
              WebView webView = (WebView) ViewBindings.findChildViewById(view, viewId);
              if (webView != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new LayoutBinding(root, refreshLayout, toolbar, toolbarTitle, webView);
                setContentView(root);

                // The spinner only shows the page loading: a pull does not start it.
                ((SwipeRefreshLayout) binding.first).setEnabled(false);
                ((SwipeRefreshLayout) binding.first).setRefreshing(true);

                Intent intent = getIntent();
                // The built-in toolbar title is hidden because the title is shown in the separate
                // TextView instead.
                setSupportActionBar((Toolbar) binding.second);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((Toolbar) binding.second).setNavigationOnClickListener(new BackClickListener(this, 0));
                ((Toolbar) binding.second).setTitleTextColor(Color.WHITE);
                ((TextView) binding.third).setText(intent.getStringExtra("title"));

                ((WebView) binding.fourth).getSettings().setJavaScriptEnabled(true);
                ((WebView) binding.fourth).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                ((WebView) binding.fourth).getSettings().setDomStorageEnabled(true);
                ((WebView) binding.fourth).getSettings().setAllowContentAccess(true);
                ((WebView) binding.fourth).getSettings().setAllowFileAccess(false);
                ((WebView) binding.fourth).getSettings().setDisplayZoomControls(false);
                ((WebView) binding.fourth).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

                // A fixed desktop-browser user agent replaces the WebView default, so sites
                // respond as they would to that browser.
                String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3";
                ((WebView) binding.fourth).getSettings().setUserAgentString(ua);

                ((WebView) binding.fourth).setWebChromeClient(new WebChromeHandler(this));

                // The "url" extra is loaded as given, with no check.
                String url = intent.getStringExtra("url");
                ((WebView) binding.fourth).loadUrl(url);
                return;
              }
            }
          }
        }
      }
    }
    // Reached when any required view is missing. The message names the ID in viewId.
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

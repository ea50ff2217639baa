/*
 * Shows a splash screen and finds the app description it needs before opening the main screen.
 * onCreate binds the layout and calls loadConfig. loadConfig reads a stored host from the
 * "api_host" preference, or asks remote config when no host is stored or fallbackMode is set.
 * loadAppJson requests host plus "app.json" through ConfigLoader. handleLoadFailure steps through
 * retries using retryCount and fallbackMode. navigateOrUpdate compares the installed version code
 * with a loaded AppDetail and either shows UpdateFragment or starts TvActivity.
 */
package com.pro.cricpk.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import binding.ErrorViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import common.ConfigCallback;
import common.ConfigTask;

import databinding.SplashBinding;


import model.AppDetail;

import core.ComponentRegistry;
import core.ConfigLoader;

import prefs.PrefsHelper;

import remote.ConfigSettingsBuilder;
import remote.RemoteConfig;
import remote.RemoteConfigProvider;

import res.R;

import splash.SplashClickListener;
import action.RetryRunnable;

import base.ThemeInitializer;

import tasks.TaskSupport;

import update.UpdateFragment;

public class TvSplashActivity extends FragmentActivity {

    public SplashBinding layoutBinding;
    public ErrorViewBinding contentBinding;
    public String telegramLink = "https://t.me/+ExampleInvite";
    /**
     * Only handleLoadFailure sets this in the shown code. Once set, it makes loadConfig use remote
     * config even when a host is stored.
     */
    public boolean fallbackMode;
    public final String defaultLink = "https://t.me/+ExampleInvite";
    /**
     * Counts handleLoadFailure calls: 0 switches to remote config, 1 retries the same url, and 2
     * or more shows the error view.
     */
    public int retryCount = 0;
    /**
     * This zero is reused as the "player_called" value, the RetryRunnable index and the
     * getPackageInfo flags.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.init();
        super.onCreate(savedInstanceState);

        // Inflated with no parent; the root must be a LinearLayout because it is cast at the
        // binding step.
        View root = getLayoutInflater().inflate(R.layout.activity_tv_splash, null, false);
        // id always holds the view being looked up, so a failed lookup leaves it naming that view
        // for the exception below.
        int id = R.id.error;
        View errorView = ViewBindings.findChildViewById(root, id);
        if (errorView != null) {
            ErrorViewBinding errorBinding = ErrorViewBinding.bind(errorView);
            id = R.id.loading_layout;
            LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (loadingLayout != null) {
                LinearLayout rootLayout = (LinearLayout) root;
                id = R.id.splash_anim_view;
                // The animation view is only checked for presence; it is not kept in the binding.
                if ((LottieAnimationView) ViewBindings.findChildViewById(root, id) != null) {
                    id = R.id.update_fragment_container;
                    FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
                    if (container != null) {
                        layoutBinding = new SplashBinding(rootLayout, errorBinding, loadingLayout, container);
                        contentBinding = errorBinding;
                        setContentView(rootLayout);

                        // Resets "player_called" to 0 every time the splash is created.
                        PrefsHelper.editPrefs(this).putInt("player_called", DEFAULT_INDEX).apply();

                        ((Button) contentBinding.joinButton).setOnClickListener(new SplashClickListener(this, 0));
                        ((Button) contentBinding.retryButton).setOnClickListener(new SplashClickListener(this, 1));
                        ((Button) contentBinding.exitButton).setOnClickListener(new SplashClickListener(this, 2));

                        loadConfig();
                        return;
                    }
                }
            }
        }
        // For example, if loading_layout is absent, id still equals R.id.loading_layout and the
        // message names that resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadConfig() {
        if (!isNetworkAvailable()) {
            // Without a network, nothing is fetched; a RetryRunnable is posted to the main looper
            // after 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this, DEFAULT_INDEX), 500);
            return;
        }

        // The default string acts as a sentinel meaning no host has been stored.
        String url = PrefsHelper.getPrefs(this).getString("api_host", "https://error_pro.com");
        if (fallbackMode || url.equals("https://error_pro.com")) {
            // No usable stored source: fetch it from remote config
            RemoteConfig remoteConfig = ((RemoteConfigProvider) ComponentRegistry.getInstance().get(RemoteConfigProvider.class)).getRemoteConfig();
            // A 60 second fetch timeout and a minimum interval of 0, so each call fetches from the
            // server instead of reusing cached values.
            ConfigSettingsBuilder configSettings = new ConfigSettingsBuilder(0);
            configSettings.fetchTimeoutInSeconds = 60L;
            configSettings.minimumFetchIntervalInSeconds = 0L;
            TaskSupport.call(remoteConfig.executor, new ConfigTask(remoteConfig, 3, configSettings));
            // Defaults are set before fetchAndActivate, so keys absent on the server still
            // resolve.
            remoteConfig.setDefaults(R.xml.remote_config_defaults);
            // The completion callback runs on TaskSupport.MAIN.
            remoteConfig.fetchAndActivate().addOnCompleteListener(TaskSupport.MAIN, new ConfigCallback(this, 26, remoteConfig));
        } else {
            loadAppJson(url);
        }
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 28 and below the active network must report connected; above that, any active
        // network counts, whether or not it is validated.
        if (Build.VERSION.SDK_INT <= 28) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } else {
            return cm.getActiveNetwork() != null;
        }
    }

    public final void handleLoadFailure(String url) {
        // Clearing the stored host makes any later loadConfig call go to remote config.
        PrefsHelper.editPrefs(this).putString("api_host", "https://error_pro.com").apply();
        // First failure falls back to remote config, second retries the url, then the error view is shown
        if (retryCount == 0) {
            fallbackMode = true;
            loadConfig();
        } else if (retryCount < 2) {
            loadAppJson(url);
        } else if (retryCount >= 2) {
            layoutBinding.loadingLayout.setVisibility(View.GONE);
            ((LinearLayout) contentBinding.errorLayout).setVisibility(View.VISIBLE);
        }
        // Incremented after the branch, so calls see 0, 1, 2 in order: remote config, then the
        // same url again, then the error view.
        retryCount++;
    }

    public final void navigateOrUpdate(AppDetail appDetail) {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), DEFAULT_INDEX);

            int verCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The long version code is cast to int, which drops its upper 32 bits.
                verCode = (int) PackageInfoCompat.getLongVersionCode(pInfo);
            } else {
                verCode = pInfo.versionCode;
            }

            // Any difference triggers the update screen, not just a newer remote version. For
            // example, installed 5 with remote 4 also shows UpdateFragment.
            if (appDetail.versionCode != verCode) {
                layoutBinding.loadingLayout.setVisibility(View.GONE);
                layoutBinding.updateContainer.setVisibility(View.VISIBLE);

                UpdateFragment fragment = new UpdateFragment(appDetail.downloadUrl);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.update_fragment_container, fragment, null);
                transaction.commit();
                // Returning keeps the splash open behind the update fragment instead of starting
                // TvActivity.
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version check is skipped and the app goes on to
            // TvActivity.
            e.printStackTrace();
        }

        Intent intent = new Intent(this, TvActivity.class);
        // AppDetail must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("appDetail", appDetail);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            // Shown when no installed app can handle the url.
            Toast.makeText(this, anf.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadAppJson(String url) {
        if (!isNetworkAvailable()) {
            // Uses the same delayed RetryRunnable as loadConfig when the network is down.
            new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this, DEFAULT_INDEX), 500);
            return;
        }

        // True when the device does not report the leanback feature.
        boolean leanbackFeatureNeeded = !getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        ConfigLoader.loadConfig(this, url.concat("app.json"), new ConfigCallback(this, 27, url), leanbackFeatureNeeded);
    }
}

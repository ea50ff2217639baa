/*
 * Runs the launch screen: it works out where the app's configuration comes from, loads it, and
 * then shows either an update screen or MainActivity. onCreate checks and binds the required
 * views, stores the TV check in prefs, may ask for the notification permission, wires the three
 * error-panel buttons and calls fetchRemoteConfig. fetchRemoteConfig uses the remote config
 * service when no usable api_host is stored or forceDefaults is set. Otherwise loadAppConfig reads
 * app.json from the stored host. While offline, both paths post a RetryRunnable after 500 ms
 * instead of fetching. handleFailure clears the stored host and uses retryCount to step from
 * remote config, to the host, to the error panel. checkForUpdate compares version codes to choose
 * between UpdateFragment and MainActivity.
 */
package com.pro.cricpk;

import common.ConfigCallback;
import common.ConfigTask;
import common.LayoutBinding;
import common.ResultListener;

import concurrent.TaskExecutor;

import remote.ConfigActivator;
import remote.ConfigSettingsBuilder;
import remote.RemoteConfig;
import remote.RemoteConfigProvider;

import fetch.ConfigContainer;
import fetch.ConfigContainerBuilder;
import fetch.FetchConfig;
import fetch.FetchRequest;
import fetch.FetchSettings;

import prefs.PrefsHelper;

import androidx.core.content.pm.PackageInfoCompat;

import app.ui.IdRes;
import app.ui.XmlRes;
import app.ui.SplashClickListener;
import app.ui.LayoutRes;

import update.UpdateFragment;

import model.AppDetail;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.activity.result.ActivityResultLauncher;

import core.ConfigLoader;
import core.ComponentRegistry;

import com.airbnb.lottie.LottieAnimationView;
import databinding.SplashBinding;

import base.BaseActivity;
import base.ThemeInitializer;

import executors.DirectExecutor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import tasks.CompletionListenerEntry;
import tasks.Task;
import tasks.TaskSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns off the lint warning Android gives for an activity that acts as a custom splash screen.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    /**
     * Starting value of retryCount, and the count that handleFailure treats as the first failure.
     */
    public static final int DEFAULT_VALUE = 0;
    public SplashBinding binding;
    public LayoutBinding buttonsBinding;
    public String telegramUrl = "https://t.me/example_channel";
    public final String defaultUrl = "https://t.me/example_channel";
    /**
     * Set once in onCreate and written to prefs under "is_tv". Its negation is passed to
     * ConfigLoader.loadConfig.
     */
    public boolean isTv;
    /**
     * Counts handleFailure calls. It is incremented only after the branch is chosen, so the values
     * seen are 0, then 1, then 2 or more.
     */
    public int retryCount = DEFAULT_VALUE;
    /**
     * Once handleFailure sets this, fetchRemoteConfig takes the remote config path even when a
     * host is stored.
     */
    public boolean forceDefaults;

    /**
     * Registered as a field initialiser because registerForActivityResult must run before the
     * activity is started. It is launched only from onCreate.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultListener(18));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.init();
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root is later cast to LinearLayout, so the layout's root
        // must be one.
        View view = getLayoutInflater().inflate(LayoutRes.activity_splash, null, false);
        // viewId and buttonId always hold the last ID looked up, so the exception thrown below
        // names the view that was missing.
        int viewId = IdRes.error;
        View errorView = ViewBindings.findChildViewById(view, viewId);
        // Any failed lookup falls out of this block to one of the throws. Only a complete set of
        // views reaches setContentView and the return.
        missingView: {
            if (errorView != null) {
                int buttonId = IdRes.retry_btn;
                Button retryButton = (Button) ViewBindings.findChildViewById(errorView, buttonId);
                if (retryButton != null) {
                    buttonId = IdRes.tg_btn;
                    Button tgButton = (Button) ViewBindings.findChildViewById(errorView, buttonId);
                    if (tgButton != null) {
                        buttonId = IdRes.web_btn;
                        Button webButton = (Button) ViewBindings.findChildViewById(errorView, buttonId);
                        if (webButton != null) {
                            // The panel and its retry, tg and web buttons become first to fourth
                            // of the binding. Later code reads them as buttonsBinding.first to
                            // fourth.
                            LayoutBinding errorBinding = new LayoutBinding((LinearLayout) errorView, retryButton, tgButton, webButton);
                            viewId = IdRes.loadingLayout;
                            ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
                            if (loadingLayout != null) {
                                LinearLayout root = (LinearLayout) view;
                                viewId = IdRes.splash_anim_view;
                                // The animation and text views are only checked for presence and
                                // are not kept.
                                if ((LottieAnimationView) ViewBindings.findChildViewById(view, viewId) != null) {
                                    viewId = IdRes.textView;
                                    if ((TextView) ViewBindings.findChildViewById(view, viewId) != null) {
                                        viewId = IdRes.update_fragment_container;
                                        FragmentContainerView updateContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, viewId);
                                        if (updateContainer != null) {
                                            binding = new SplashBinding(root, errorBinding, loadingLayout, updateContainer);
                                            buttonsBinding = errorBinding;
                                            setContentView(root);
                                            // Any one of three signals counts as a TV: the
                                            // leanback feature, the "com.google.android.tv"
                                            // feature, or the television UI mode.
                                            isTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                                                    getPackageManager().hasSystemFeature("com.google.android.tv") ||
                                            ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

                                            PrefsHelper.getPrefs(this).edit().putBoolean("is_tv", isTv).apply();
                                            // player_called is reset to 0 on every creation of
                                            // this screen.
                                            PrefsHelper.getPrefs(this).edit().putInt("player_called", 0).apply();

                                            // Asks only on API 33 and up, where POST_NOTIFICATIONS
                                            // is a runtime permission. It is skipped when the
                                            // permission is already granted or when the system
                                            // says a rationale should be shown.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                                                    !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                                            }

                                            ((Button) buttonsBinding.second).setOnClickListener(new SplashClickListener(this, 0));
                                            ((Button) buttonsBinding.third).setOnClickListener(new SplashClickListener(this, 1));
                                            ((Button) buttonsBinding.fourth).setOnClickListener(new SplashClickListener(this, 2));

                                            fetchRemoteConfig();
                                            return;
                                        }
                                    }
                                }
                            }
                            break missingView;
                        }
                    }
                }
                // Reached when the error panel exists but one of its buttons does not. buttonId
                // names that button.
                String resourceName = errorView.getResources().getResourceName(buttonId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when a view looked up directly under the root is missing. viewId holds its ID.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void fetchRemoteConfig() {
        Executor executor = DirectExecutor.INSTANCE;

        // Offline: a RetryRunnable is posted on the main looper after 500 ms and nothing is
        // fetched now.
        if (!isNetworkAvailable()) {
            new Handler(Looper.getMainLooper()).postDelayed(new action.RetryRunnable(this, 9), 500);
            return;
        }
        String apiHost = PrefsHelper.getPrefs(this).getString("api_host", "https://error-host.example");
        // Use remote config when no usable host is stored or a retry is forced
        if(forceDefaults || apiHost.equals("https://error-host.example")) {
            RemoteConfig remoteConfig = ((RemoteConfigProvider) ComponentRegistry.getInstance().get(RemoteConfigProvider.class)).getRemoteConfig();
            // A minimum fetch interval of 0 is copied into the settings handed to ConfigTask,
            // which runs on the remote config's own executor.
            ConfigSettingsBuilder settingsBuilder = new ConfigSettingsBuilder(0);
            settingsBuilder.minimumFetchIntervalInSeconds = 0L;
            ConfigSettingsBuilder settings = new ConfigSettingsBuilder(0);
            settings.minimumFetchIntervalInSeconds = settingsBuilder.minimumFetchIntervalInSeconds;

            ConfigTask configTask = new ConfigTask(remoteConfig, 1, settings);
            Executor configExecutor = remoteConfig.executor;
            TaskSupport.call(configExecutor, configTask);

            // Read the default values from the bundled XML resource
            Map<String, Object> hashMap = new HashMap<>();
            try {
                Resources resources = remoteConfig.context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser openXmlResourceParser = resources.getXml(XmlRes.remote_config_defaults);
                    int eventType = openXmlResourceParser.getEventType();
                    // key is the tag currently open. entryKey and entryValue collect one pair
                    // until its closing entry tag.
                    String key = null;
                    String entryKey = null;
                    String entryValue = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            key = openXmlResourceParser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            String name2 = openXmlResourceParser.getName();
                            if (name2.equals("entry")) {
                                // A pair is stored only when both texts were seen, otherwise a
                                // warning is logged. Both cases reset the pair so values never
                                // carry into the next entry.
                                if (entryKey != null && entryValue != null) {
                                    hashMap.put(entryKey, entryValue);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                entryKey = null;
                                entryValue = null;
                            }
                            // Cleared at every end tag, so text such as whitespace between tags is
                            // not credited to a closed tag.
                            key = null;
                        } else if (eventType == XmlPullParser.TEXT && key != null) {
                            // 65535 means "no match". Each hash test is confirmed with equals, so
                            // only a "key" tag gives 0 and only a "value" tag gives 1.
                            char c = 65535;
                            int hashCode = key.hashCode();
                            if (hashCode != 106079) {
                                if (hashCode == 111972721 && key.equals("value")) {
                                    c = 1;
                                }
                            } else if (key.equals("key")) {
                                c = 0;
                            }
                            if (c == 0) {
                                entryKey = openXmlResourceParser.getText();
                            } else if (c != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                entryValue = openXmlResourceParser.getText();
                            }
                        }
                        eventType = openXmlResourceParser.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // The map keeps whatever entries were read before the error, and the defaults step
                // below still runs.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            // If the map can't become JSON, the defaults are skipped, but the fetch further down
            // still runs.
            setDefaults: {
                ConfigContainer defaults;
                try {
                    ConfigContainerBuilder containerBuilder = ConfigContainer.newBuilder();
                    // Every value comes from XML text, so all defaults are stored as strings.
                    containerBuilder.configsJson = new JSONObject(hashMap);
                    defaults = containerBuilder.build();
                } catch (JSONException e2) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
                    TaskSupport.forResult(null);
                    break setDefaults;
                }
                // Defaults are saved asynchronously. The completion listener runs on the direct
                // executor.
                remoteConfig.configStore.setDefaultsAsync(defaults).addOnCompleteListener(executor, new ResultListener(11));
            }

            FetchConfig fetchConfig = remoteConfig.configImpl;
            FetchSettings fetchSettings = fetchConfig.settings;
            // Uses the interval stored in the fetch settings prefs, falling back to the
            // FetchConfig default when none is saved.
            long minInterval = fetchSettings.prefs.getLong("minimum_fetch_interval_in_seconds", FetchConfig.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);

            // The headers are copied so that adding the fetch-type header leaves the shared
            // customHeaders map unchanged.
            HashMap headers = new HashMap(fetchConfig.customHeaders);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            // The fetch request is chained after the client task. Its result goes first to a
            // logging listener, then to ConfigActivator on the remote config executor.
            Task clientTask = fetchConfig.client.getTask();

            Task fetchTask = clientTask.continueWithTask(fetchConfig.executor, new FetchRequest(fetchConfig, minInterval, headers)).addOnCompleteListener(executor, new ResultListener(12)).addOnCompleteListener(configExecutor, new ConfigActivator(remoteConfig));
            // ConfigCallback (case 14) gets the fetch result on the main executor. It is queued
            // straight onto the task, and flushListeners is called right away to dispatch it.
            ConfigCallback configCallback = new ConfigCallback(this, 14, remoteConfig);
            TaskExecutor mainExecutor = TaskSupport.MAIN;
            CompletionListenerEntry listenerEntry = new CompletionListenerEntry(mainExecutor, configCallback);
            fetchTask.listenerQueue.add(listenerEntry);
            fetchTask.flushListeners();
        } else {
            loadAppConfig(apiHost);
        }
    }

    /**
     * Fetches the app config from the given host, re-posting a retry after 500 ms while offline.
     */
    public final void loadAppConfig(String apiHost) {
        if (!isNetworkAvailable()) {
            new Handler(Looper.getMainLooper()).postDelayed(new action.RetryRunnable(this, 9), 500);
            return;
        }
        String url = apiHost.concat("app.json");
        ConfigLoader.loadConfig(this, url, new ConfigCallback(this, 15, apiHost), !isTv);
    }

    /**
     * Any version difference, higher or lower, shows the update screen. Only an exact match goes
     * on to MainActivity.
     */
    public final void checkForUpdate(AppDetail config) {
        try {
            PackageInfo manager = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);

            // Determine current version code
            int currentVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? (int) PackageInfoCompat.getLongVersionCode(manager)
                    : manager.versionCode;

            // Compare versions
            if (config.versionCode != currentVersion) {
                // Show update fragment instead of launching MainActivity
                binding.loadingLayout.setVisibility(View.GONE);
                // The loading layout is hidden and the container is shown, so the fragment takes
                // the screen in place of the spinner.
                binding.updateContainer.setVisibility(View.VISIBLE);

                // Create and show update fragment
                UpdateFragment updateFragment = new UpdateFragment();
                // The download link is set on the fragment before it is committed.
                updateFragment.downloadUrl = config.downloadUrl;

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(IdRes.update_fragment_container, updateFragment, null);
                transaction.commit();
                return;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be read, the version check is skipped and the app goes
            // straight to MainActivity.
            e.printStackTrace();
        }

        // No update available, proceed to MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // The whole AppDetail travels as the "appDetail" extra, so it must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("appDetail", config);
        startActivity(intent);
        // finish removes this screen, so back from MainActivity does not return to it.
        finish();
    }

    /**
     * Up to API 28 this requires a connected NetworkInfo. Later versions only check that an active
     * network exists, not that it reaches the internet.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager conmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            NetworkInfo netInfo = conmgr.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } else {
            return conmgr.getActiveNetwork() != null;
        }
    }

    public final void handleFailure(String apiHost) {
        // The stored host is cleared first, so any later fetchRemoteConfig takes the remote config
        // path even without forceDefaults.
        PrefsHelper.editPrefs(this).putString("api_host", "https://error-host.example").apply();
        // First failure goes back to remote config, the next retries the host, then the error view is shown
        if (retryCount == DEFAULT_VALUE) {
            forceDefaults = true;
            fetchRemoteConfig();
        } else if (retryCount < 2) {
            loadAppConfig(apiHost);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            ((LinearLayout) buttonsBinding.first).setVisibility(View.VISIBLE);
        }
        retryCount++;
    }

    /**
     * Opens the URL with any app that handles VIEW. If none exists, the exception message is shown
     * as a toast.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}

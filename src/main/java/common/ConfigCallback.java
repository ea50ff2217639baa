package common;

import com.pro.cricpk.SplashActivity;

import model.AppDetail;
import prefs.PrefsHelper;
import remote.RemoteConfig;
import tasks.OnCompleteListener;
import tasks.Task;

/**
 * The splash screen's config steps. Kind 14 follows the remote config fetch, whatever its outcome,
 * with the "api" host it gives; kind 15 takes the loaded app.json, whose host it holds.
 */
public final class ConfigCallback implements OnCompleteListener {
    public final Object activity;
    public final int kind;
    public final Object extra;

    public ConfigCallback(Object activity, int kind, Object extra) {
        this.activity = activity;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onComplete(Task<?> task) {
        String apiHost = ((RemoteConfig) extra).getString("api");
        ((SplashActivity) activity).loadAppConfig(apiHost);
    }

    /** A null detail means the download or its parse failed. */
    public void onConfigLoaded(AppDetail detail) {
        String apiHost = (String) extra;
        if (detail == null) {
            ((SplashActivity) activity).handleFailure(apiHost);
            return;
        }
        // A host that served app.json is kept, so the next start skips the remote config.
        PrefsHelper.editPrefs((android.content.Context) activity).putString("api_host", apiHost).apply();
        ((SplashActivity) activity).checkForUpdate(detail);
    }
}

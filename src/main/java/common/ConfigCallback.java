package common;

import com.pro.cricpk.SplashActivity;
import com.pro.cricpk.tv.TvSplashActivity;

import model.AppDetail;
import prefs.PrefsHelper;
import remote.RemoteConfig;
import tasks.OnCompleteListener;
import tasks.Task;

/**
 * The splash screens' config steps. Kinds 14 (phone) and 26 (TV) follow the remote config fetch,
 * whatever its outcome, with the "api" host it gives; kinds 15 and 27 take the loaded app.json,
 * whose host they hold.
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
        if (kind == 14) {
            ((SplashActivity) activity).loadAppConfig(apiHost);
        } else {
            ((TvSplashActivity) activity).loadAppJson(apiHost);
        }
    }

    /** A null detail means the download or its parse failed. */
    public void onConfigLoaded(AppDetail detail) {
        String apiHost = (String) extra;
        if (detail == null) {
            if (kind == 15) {
                ((SplashActivity) activity).handleFailure(apiHost);
            } else {
                ((TvSplashActivity) activity).handleLoadFailure(apiHost);
            }
            return;
        }
        // A host that served app.json is kept, so the next start skips the remote config.
        PrefsHelper.editPrefs((android.content.Context) activity).putString("api_host", apiHost).apply();
        if (kind == 15) {
            ((SplashActivity) activity).checkForUpdate(detail);
        } else {
            ((TvSplashActivity) activity).navigateOrUpdate(detail);
        }
    }
}

package action;

import com.pro.cricpk.SplashActivity;
import com.pro.cricpk.tv.TvSplashActivity;

/** Tries a splash screen's config load again, posted while there was no network. */
public final class RetryRunnable implements Runnable {
    public final Object activity;
    public final int kind;

    public RetryRunnable(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).fetchRemoteConfig();
        } else {
            ((TvSplashActivity) activity).loadConfig();
        }
    }
}

package action;

import com.pro.cricpk.SplashActivity;

/** Tries the splash screen's config load again, posted while there was no network. */
public final class RetryRunnable implements Runnable {
    public final Object activity;
    public final int kind;

    public RetryRunnable(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((SplashActivity) activity).fetchRemoteConfig();
    }
}

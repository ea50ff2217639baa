package app.ui;

import android.content.Intent;

import model.AppDetail;

/** Reads the "appDetail" extra through the typed call of API 33 and later. */
public final class AppDetailCompat {
    private AppDetailCompat() {}

    public static AppDetail getAppDetail(Intent intent) {
        return intent.getParcelableExtra("appDetail", AppDetail.class);
    }
}

package ui;

import android.view.View;

import com.pro.cricpk.WebActivity;

/** The web page's toolbar arrow: the same as the back key. */
public final class BackClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int kind;

    public BackClickListener(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

package dialog;

import android.app.Dialog;

import com.pro.cricpk.MainActivity;

import app.ui.IdRes;
import app.ui.LayoutRes;

/** Offers the app's detail page, where a new version is found, through the activity. */
public final class UpdateDialog extends Dialog {
    public UpdateDialog(MainActivity activity) {
        super(activity);
        setContentView(LayoutRes.fragment_update);
        findViewById(IdRes.update_btn).setOnClickListener(view -> {
            activity.openDetailUrl();
            dismiss();
        });
    }
}

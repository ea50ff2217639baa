package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.IdRes;
import app.ui.LayoutRes;

/** Offers the app's detail page, where a new version is found. */
public final class UpdateDialog extends Dialog {
    public final String detailUrl;

    public UpdateDialog(Context context, String detailUrl) {
        super(context);
        this.detailUrl = detailUrl;
        setContentView(LayoutRes.fragment_update);
        findViewById(IdRes.update_btn).setOnClickListener(view -> {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
            dismiss();
        });
    }
}

package dialog;

import android.app.Dialog;
import android.content.Context;

import res.R;

/** The TV screen's loader, closed by its AutoCloseTimer after the given seconds. */
public final class AutoCloseDialog extends Dialog {
    public int seconds;

    public AutoCloseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_auto_close);
    }
}

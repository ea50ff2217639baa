/*
 * A CountDownTimer ticking once a second that keeps the dialog's seconds and its countdown text in
 * step, then zeroes seconds and dismisses the dialog.
 */
package dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts the loader's seconds down on its text and closes it at the end. */
public final class AutoCloseTimer extends CountDownTimer {
    public final AutoCloseDialog dialog;
    public final TextView countDownText;

    public AutoCloseTimer(AutoCloseDialog dialog, long millis, TextView countDownText) {
        super(millis, 1000L);
        this.dialog = dialog;
        this.countDownText = countDownText;
    }

    @Override
    public void onTick(long millisLeft) {
        // Rounding up shows 5 for 4200 ms left, so any tick with time remaining reads at least 1.
        dialog.seconds = (int) Math.ceil(millisLeft / 1000.0);
        countDownText.setText("Auto close in: " + dialog.seconds);
    }

    @Override
    public void onFinish() {
        dialog.seconds = 0;
        // Skips the dismiss when the dialog was already closed some other way.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

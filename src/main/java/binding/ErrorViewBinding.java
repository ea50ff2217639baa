/*
 * Finds the join, retry and exit buttons inside a given error layout and keeps them with it, so a
 * screen can wire their clicks without repeating the lookups.
 */
package binding;

import android.view.View;

import app.ui.IdRes;
import res.R;

/** The TV error view and its join, retry and exit buttons. */
public final class ErrorViewBinding {
    public final View errorLayout;
    public final View joinButton;
    public final View retryButton;
    public final View exitButton;

    private ErrorViewBinding(View errorLayout) {
        this.errorLayout = errorLayout;
        this.joinButton = errorLayout.findViewById(IdRes.join_tg_btn);
        this.retryButton = errorLayout.findViewById(IdRes.retry_btn);
        this.exitButton = errorLayout.findViewById(R.id.exit_btn);
    }

    /**
     * findViewById leaves a field null when its id is not in the layout.
     */
    public static ErrorViewBinding bind(View errorLayout) {
        return new ErrorViewBinding(errorLayout);
    }
}

package databinding;

import android.view.View;
import android.widget.LinearLayout;

/** The splash layouts' root, error view binding, loading layout and update container. */
public final class SplashBinding {
    public final LinearLayout root;
    public final Object errorBinding;
    public final View loadingLayout;
    public final View updateContainer;

    public SplashBinding(LinearLayout root, Object errorBinding, View loadingLayout, View updateContainer) {
        this.root = root;
        this.errorBinding = errorBinding;
        this.loadingLayout = loadingLayout;
        this.updateContainer = updateContainer;
    }
}

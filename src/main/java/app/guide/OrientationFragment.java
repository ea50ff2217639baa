/*
 * Base fragment that picks a grid column count from orientation and multi-window state. On each
 * configuration change it asks the subclass, through setSpanCount, for 4 or 3 columns in landscape
 * outside multi-window and for 2 or 1 otherwise, the smaller count when fullWidth is set; the
 * default setSpanCount does nothing.
 */
package app.guide;

import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.compat.WindowUtils;

public abstract class OrientationFragment extends Fragment {

    public boolean fullWidth = false;

    public final boolean isLandscapeFullscreen() {
        try {
            // getResources throws IllegalStateException on a fragment that is not attached, which
            // makes this method return false.
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isInMultiWindow = false;
            // Multi-window is only checked on API 24 and later, and any exception from the check
            // counts as not in multi-window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    isInMultiWindow = WindowUtils.isInMultiWindowMode(getActivity());
                } catch (Exception ignored) {
                }
            }
            return isLandscape && !isInMultiWindow;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void setSpanCount(int spanCount) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLandscapeFullscreen()) {
            if (fullWidth) {
                setSpanCount(3);
            } else {
                setSpanCount(4);
            }
        } else {
            if (fullWidth) {
                setSpanCount(1);
            } else {
                setSpanCount(2);
            }
        }
    }
}

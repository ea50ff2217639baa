package helper;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.ui.PlayerGestureController;

/**
 * Holds the player's gesture detector, and as the player view's controller visibility listener
 * records whether the controls were on screen, so that they come back after a gesture.
 */
public final class GestureHelper implements PlayerView.ControllerVisibilityListener {
    public Object detector;
    public final PlayerGestureController controller;

    public GestureHelper() {
        this(null);
    }

    public GestureHelper(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (controller != null && !controller.isGestureActive) {
            controller.resumeAfterSeek = visibility == View.VISIBLE;
        }
    }
}

package app.ui;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

/**
 * Delayed task from scheduleHide. It carries the hideRequestId seen when it was scheduled and acts
 * only if that id is still current.
 */
public final class ControlsHideTask implements Runnable {
    public final PlayerGestureController controller;
    public final int expectedId;
    public final long position;

    public ControlsHideTask(final PlayerGestureController playerGestureController,
                            final int expectedId, final long position) {
        this.controller = playerGestureController;
        this.expectedId = expectedId;
        this.position = position;
    }

    @Override
    public final void run() {
        PlayerGestureController controller = this.controller;
        int requestId = this.expectedId;
        long position = this.position;
        // Only the most recent hide request may hide the overlay
        if (requestId == controller.hideRequestId) {
            controller.isGestureActive = false;
            // Gone, not just invisible, so the card also gives up its layout space.
            controller.overlayCard.setVisibility(View.GONE);
            // Back to the initial -1. A task scheduled while the id is -1 will also match.
            controller.hideRequestId = -1;
            controller.seekPosition = 0L;
            if (controller.resumeAfterSeek) {
                PlayerView playerView = controller.playerView;
                playerView.showController();
            }

            // -5 marks that no seek position was requested
            if (position != -5L) {
                Player player = controller.player;

                player.seekTo(player.getCurrentMediaItemIndex(), position);
            }
        }


    }
}

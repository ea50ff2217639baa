/*
 * Turns scrolls on the player into seek, brightness or volume changes on a
 * PlayerGestureController, which owns the player, overlay views and hide scheduling. The down
 * event and gesture type must be set on this listener before scrolls arrive. onScroll returns
 * false when the down event is missing or the type is not handled.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/**
 * Passes a tap on to the player view, and acts on the drag that PlayerGestureController
 * classified: a horizontal drag (4) seeks, vertical drags on the left (2) and right (3) halves
 * change brightness and volume. Each step shows the overlay and schedules its hide; the last one,
 * a second after the drag, hides it and seeks.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /** Milliseconds of seek per pixel dragged. */
    public static final long SEEK_MILLIS_PER_PIXEL = 100L;

    public final PlayerGestureController controller;
    /**
     * Set from outside; while it is null, every scroll is ignored.
     */
    public MotionEvent downEvent;
    /**
     * The starting value 1 matches no handled type, so scrolls do nothing until a type is
     * assigned.
     */
    public int gestureType = 1;

    public SwipeGestureListener(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Accepting the down event is what lets GestureDetector go on to report taps and scrolls
        // for this touch.
        return true;
    }

    /** A tap reaches the player view's own click, which shows or hides the controls. */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return controller.playerView.performClick();
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        MotionEvent down = downEvent;
        if (down == null) {
            return false;
        }
        PlayerGestureController owner = controller;
        // Brightness and volume drags pass -5 to scheduleHide in place of a seek position.
        long seekTarget = -5L;
        if (gestureType == 4) {
            owner.isLiveContent = owner.player.isCurrentMediaItemLive();
            // On live media a horizontal drag is ignored.
            if (owner.isLiveContent) {
                return false;
            }
            long duration = owner.player.getDuration();
            // The offset is measured from the down point, not from the last event. For example, 30
            // px to the right gives 3000 ms ahead of the current position, clamped at 0 and, when
            // the duration is known, at the duration.
            long offset = (long) ((current.getX() - down.getX()) * SEEK_MILLIS_PER_PIXEL);
            seekTarget = Math.max(0L, owner.player.getCurrentPosition() + offset);
            if (duration != C.TIME_UNSET) {
                seekTarget = Math.min(duration, seekTarget);
            }
            owner.isSeeking = true;
            owner.seekPosition = seekTarget;
            owner.timeLabel.setText(Util.getStringForTime(owner.timeBuilder, owner.timeFormatter, seekTarget));
            owner.iconView.setImageResource(offset < 0 ? DrawableRes.ic_rewind : DrawableRes.ic_forward);
        } else if (gestureType == 2) {
            WindowManager.LayoutParams attributes = owner.activity.getWindow().getAttributes();
            // A negative screenBrightness means the window follows the system setting, so the drag
            // starts from half brightness.
            float brightness = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
            // distanceY is the upward movement since the last event, so a move up by a whole view
            // height adds 1. For example, 0.5 plus 200 px up on a 1000 px view gives 0.7, kept
            // between 0.01 and 1.
            attributes.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / owner.playerView.getHeight()));
            owner.activity.getWindow().setAttributes(attributes);
            owner.timeLabel.setText(Math.round(attributes.screenBrightness * 100) + "%");
            owner.iconView.setImageResource(DrawableRes.ic_brightness_medium);
        } else if (gestureType == 3) {
            AudioManager audio = (AudioManager) owner.activity.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // With a maximum of 15 on a 1000 px view, about 34 px up rounds to one step. Only the
            // sign is used, so each change moves the volume by a single step.
            int steps = Math.round((down.getY() - current.getY()) / owner.playerView.getHeight() * max);
            int volume = Math.max(0, Math.min(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + Integer.signum(steps)));
            if (steps != 0) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // Moving the down point to the current height restarts the measure, so the next
                // step needs the same distance again.
                down.setLocation(down.getX(), current.getY());
            }
            // Math.max(1, max) keeps a zero maximum from dividing by zero.
            owner.timeLabel.setText(volume * 100 / Math.max(1, max) + "%");
            owner.iconView.setImageResource(volume == 0 ? DrawableRes.volume_off_24px : DrawableRes.volume_up_24px);
        } else {
            return false;
        }
        owner.isGestureActive = true;
        owner.overlayCard.setVisibility(View.VISIBLE);
        owner.hideRequestId++;
        owner.scheduleHide(seekTarget);
        return true;
    }
}

/*
 * Turns single-finger swipes on a player view into numbered gesture types and manages an overlay
 * card that is hidden after gestures. onTouch copies the down event into the shared
 * SwipeGestureListener and classifies the first move that travels at least 50 px, by direction and
 * start zone. It clears the type on lift and then passes every non-null event to the
 * GestureDetector held in GestureHelper, whose callbacks go to that same listener. scheduleHide
 * posts a ControlsHideTask one second later, which hides the overlay and may seek, but only if
 * hideRequestId still holds the value captured at posting.
 */
package app.ui;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.pro.cricpk.PlayerActivity;

import helper.GestureHelper;

import java.util.Formatter;
import java.util.Locale;

public final class PlayerGestureController implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final PlayerView playerView;
    public final Player player;
    public final CardView overlayCard;
    public final TextView timeLabel;
    public final ImageView iconView;
    public final GestureHelper gestureHelper;
    /**
     * swipeListener is both the detector's callback target and the holder of the down event and
     * current gesture type, so onTouch and the detector callbacks work from one classification.
     */
    public final SwipeGestureListener swipeListener;
    /**
     * timeFormatter appends into timeBuilder, so the builder must be emptied before each format
     * call, or earlier text stays in front of the new text.
     */
    public final StringBuilder timeBuilder;
    public final Formatter timeFormatter;

    /**
     * -1 means no touch start is recorded, and the lift handling restores that value.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Measured once in the constructor, so after a rotation or resize it still holds the width
     * from construction time.
     */
    public final int screenWidth;
    /**
     * Tag of the newest pending hide, or -1 when there is none. ControlsHideTask compares it with
     * the value it captured and resets it to -1 after hiding.
     */
    public int hideRequestId;
    public long seekPosition;
    public boolean resumeAfterSeek;
    public boolean isLiveContent;
    public boolean isSeeking;
    /**
     * While true, a lift leaves the overlay alone, and the delayed hide task later clears both the
     * overlay and this flag.
     */
    public boolean isGestureActive;

    public PlayerGestureController(PlayerActivity activity,
                                   PlayerView playerView,
                                   Player player,
                                   CardView overlayCard,
                                   TextView timeLabel,
                                   ImageView iconView) {
        this.swipeListener = new SwipeGestureListener(this);
        this.gestureHelper = new GestureHelper();

        this.touchStartX = -1;
        this.touchStartY = -1;
        this.hideRequestId = -1;
        this.seekPosition = 0L;
        this.resumeAfterSeek = false;
        this.isLiveContent = false;
        this.isSeeking = false;
        this.isGestureActive = false;

        this.activity = activity;
        this.playerView = playerView;
        this.player = player;
        this.overlayCard = overlayCard;
        this.timeLabel = timeLabel;
        this.iconView = iconView;

        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        // With a null handler the detector binds to the current thread's Looper, so construction
        // must happen on a thread that has one, such as the main thread.
        gestureHelper.detector = new GestureDetector(activity, swipeListener, null);

        // From API 30 the width comes from the current window bounds. Earlier versions read it
        // from the default display, whose reported size excludes system decorations.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            screenWidth = bounds.width();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        // A second GestureHelper, bound to this controller, receives the controller's visibility
        // changes.
        playerView.setControllerVisibilityListener(new GestureHelper(this));
    }

    /**
     * Captures hideRequestId now and compares it when the task runs one second later on the main
     * thread. For example, if the id is 5 at posting but 6 at run time, the task does nothing, so
     * only the latest request hides the overlay. The task seeks to position unless position is -5.
     */
    public final void scheduleHide(long position) {
        final int currentId = hideRequestId;
        new Handler(Looper.getMainLooper()).postDelayed(
                new ControlsHideTask(this, currentId, position), 1000L);
    }

    /**
     * Coordinates are those of the view within its parent. The zone tests in onTouch use right and
     * bottom as the extent of the touch area.
     */
    public final Rect getPlayerBounds() {
        return new Rect(playerView.getLeft(), playerView.getTop(), playerView.getRight(), playerView.getBottom());
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // A null event is not consumed and never reaches the detector.
        if (event == null) return false;
        SwipeGestureListener listener = this.swipeListener;
        int pointerCount = event.getPointerCount();
        PlayerGestureController owner = listener.controller;
        // Only single-pointer events are tracked. Multi-pointer events skip classification and go
        // straight to the detector below.
        if (pointerCount == 1) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Copied because the framework may recycle the passed event after dispatch. The
                // copy serves as the gesture origin until lift.
                listener.downEvent = MotionEvent.obtain(event);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A cancel ends the touch sequence just as a lift does.
                // While a gesture is active, the overlay is left for the delayed hide task.
                if (!owner.isGestureActive) {
                    owner.isSeeking = false;
                    owner.touchStartX = -1.0F;
                    owner.touchStartY = -1.0F;
                    owner.overlayCard.setVisibility(View.GONE);
                    owner.timeLabel.setText("00:00");
                    // Unlike the delayed hide task, which shows the controls whenever
                    // resumeAfterSeek is set, this path also requires content that is not live.
                    if (owner.resumeAfterSeek && !owner.isLiveContent) {
                        owner.playerView.showController();
                    }
                }
                // Resets the gesture to unclassified, so the next touch sequence is classified
                // anew.
                listener.gestureType = 1;
                listener.downEvent = null;
            } else if (action == MotionEvent.ACTION_MOVE && listener.gestureType == 1) {
                // Classification runs only while the type is 1. A move of under 50 px on both axes
                // leaves the type at 1, so later moves retry; once any other type is set, it stays
                // until lift.
                MotionEvent down = listener.downEvent;
                if (down != null) {
                    float startX = down.getX();
                    float startY = down.getY();
                    float x = event.getX();
                    float y = event.getY();
                    float upDistance = startY - y;
                    float leftDistance = startX - x;
                    float dx = x - startX;
                    // Gesture types: 1 none, 2 vertical on the left half, 3 vertical on the right half,
                    // 4 horizontal, 5 leftward from the right edge, 6 upward from the bottom edge
                    int type = 2;
                    // Horizontal wins only when |dx| is at least 50 and strictly greater than
                    // |dy|. The edge strips are 20% of the shorter side: with right 1920 and
                    // bottom 1080 the strip is 216 px, covering x 1704 to 1919. A start at (1800,
                    // 500) moving to (1700, 510) is inside it and leftward, so type 5; the same
                    // move starting at x 1000 gives type 4.
                    if (Math.abs(dx) >= 50.0F && Math.abs(dx) > Math.abs(y - startY)) {
                        type = new Rect((int) (owner.getPlayerBounds().right
                                - Math.min(owner.getPlayerBounds().bottom, owner.getPlayerBounds().right) * 0.2), 0,
                                owner.getPlayerBounds().right, owner.getPlayerBounds().bottom)
                                .contains((int) startX, (int) startY) && leftDistance > 0.0F ? 5 : 4;
                    } else if (Math.abs(y - startY) >= 50.0F) {
                        // The bottom strip is tested first, so an upward swipe that starts there
                        // is type 6 even on the right half. A downward swipe from the same spot
                        // falls through to type 3 or 2.
                        Rect bottomEdge = new Rect(0,
                                (int) (owner.getPlayerBounds().bottom
                                        - Math.min(owner.getPlayerBounds().bottom, owner.getPlayerBounds().right) * 0.2),
                                owner.getPlayerBounds().right, owner.getPlayerBounds().bottom);
                        int touchX = (int) startX;
                        int touchY = (int) startY;
                        if (bottomEdge.contains(touchX, touchY) && upDistance > 0.0F) {
                            type = 6;
                        } else if (new Rect(owner.getPlayerBounds().right / 2, 0, owner.getPlayerBounds().right,
                                owner.getPlayerBounds().bottom).contains(touchX, touchY)) {
                            // Rect.contains excludes the right and bottom edges, so a start at x
                            // equal to half the width counts as the right half.
                            type = 3;
                        } else if (!new Rect(0, 0, owner.getPlayerBounds().right / 2,
                                owner.getPlayerBounds().bottom).contains(touchX, touchY)) {
                            // A start outside both halves, for example at x equal to right,
                            // becomes 1 and is retried on the next move.
                            type = 1;
                        }
                    } else {
                        type = 1;
                    }
                    listener.gestureType = type;
                }
            }
        }
        ((GestureDetector) owner.gestureHelper.detector).onTouchEvent(event);
        // Consuming every non-null event, the down included, keeps the rest of the touch sequence
        // coming to this listener.
        return true;
    }
}

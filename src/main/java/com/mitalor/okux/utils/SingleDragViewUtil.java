/*
 * Installs one touch listener per view. Finger movement becomes setX and setY calls clamped to the
 * parent, and a touch without a drag becomes a click. All gesture state lives in that listener, so
 * separate views share nothing.
 */
package com.mitalor.okux.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a single floating view be dragged around inside its parent (no resizing, no stored
 * position, unlike DragViewUtil).
 */
public class SingleDragViewUtil {

    /**
     * @param v     the view to drag
     * @param delay how long (ms) the finger must rest on the view before it moves
     */
    public static void registerDragAction(View v, long delay) {
        // Replaces any touch listener already set on the view.
        v.setOnTouchListener(new TouchListener(delay));
    }

    private static class TouchListener implements View.OnTouchListener {
        private final long delay;
        private float downX;
        private float downY;
        private long downTime;
        private boolean moved;

        TouchListener(long delay) {
            this.delay = delay;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every action returns true so the view receives the whole gesture; clicks then come
            // only through performClick below.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = event.getEventTime();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Until delay ms have passed since the down event, movement is swallowed and
                    // the view stays put.
                    if (event.getEventTime() - downTime < delay) {
                        return true;
                    }
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A 5-pixel dead zone in raw screen coordinates keeps a shaky tap a click.
                    // Once moved is set, every movement counts.
                    if (!moved && Math.abs(dx) < 5 && Math.abs(dy) < 5) {
                        return true;
                    }
                    moved = true;
                    moveWithin(v, v.getX() + dx, v.getY() + dy);
                    // The reference point moves with each step, so dx and dy are increments rather
                    // than totals since the down event.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        v.performClick();
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void moveWithin(View v, float x, float y) {
            View parent = (View) v.getParent();
            if (parent != null) {
                // Clamps to between 0 and the parent size minus the view size. When the view is
                // larger than its parent, the outer max pins it to 0.
                x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
                y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
            }
            v.setX(x);
            v.setY(y);
        }
    }
}

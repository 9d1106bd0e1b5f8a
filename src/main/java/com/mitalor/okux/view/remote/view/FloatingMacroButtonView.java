/*
 * Shows a draggable floating button whose position is stored in Hawk under two fixed keys, so
 * every instance shares one saved spot. The constructor inflates the layout and restores that spot
 * or a 16dp margin. Every ACTION_DOWN is intercepted, so children never get touches. Moving past
 * an 8dp slop drags the button inside its parent and release saves the position, while a shorter
 * touch calls performClick, which runs whatever click listener is set through the standard View
 * API. A size change pulls the button back inside its parent and saves the result.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;

public class FloatingMacroButtonView extends FrameLayout {

    private static final String TAG = "FloatingMacroButtonView";
    /**
     * Fixed keys, not per instance, so all floating buttons read and overwrite the same position.
     */
    private static final String PREF_X = "floating_macro_btn_x";
    private static final String PREF_Y = "floating_macro_btn_y";
    private static final int DEFAULT_MARGIN_DP = 16;

    private final int touchSlop;
    /**
     * Raw screen coordinates of the last applied drag step. Each move adds only the change since
     * this point.
     */
    private float lastX, lastY;
    private boolean isDragging = false;
    /**
     * Down point used to measure total travel against the slop.
     */
    private float downRawX, downRawY;

    public FloatingMacroButtonView(Context context) {
        this(context, null);
    }

    public FloatingMacroButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMacroButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = (int) (8 * context.getResources().getDisplayMetrics().density); // 判定为滑动的阈值
        setClickable(true);
        setFocusable(true);
        // Inflated before the position is set; the position is restored at construction, not when
        // the view is attached.
        View.inflate(context, R.layout.view_floating_macro_button, this);
        int margin = (int) (DEFAULT_MARGIN_DP * context.getResources().getDisplayMetrics().density);
        // -1 marks "never saved", because saves only write values of 0 or more.
        int savedX = Hawk.get(PREF_X, -1);
        int savedY = Hawk.get(PREF_Y, -1);
        // Both coordinates must be saved. Otherwise both fall back to the margin (32px at density
        // 2).
        if (savedX >= 0 && savedY >= 0) {
            setX(savedX);
            setY(savedY);
        } else {
            setX(margin);
            setY(margin);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "dispatchTouchEvent ACTION_DOWN x=" + ev.getX() + " y=" + ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            isDragging = false;
            // Taking ACTION_DOWN hands the whole gesture to onTouchEvent, whose DOWN branch
            // records the start values again.
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getRawX() - lastX;
            float dy = ev.getRawY() - lastY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                isDragging = true;
            }
            return isDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                isDragging = false;
                if (getParent() != null) {
                    // Stops ancestors such as scroll containers from taking the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                Log.d(TAG, "ACTION_DOWN");
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    // Slop is total travel from the down point: with a 20px slop and 5px moves,
                    // the drag starts on the fifth move, and the first step applies all 25px.
                    float totalDx = event.getRawX() - downRawX;
                    float totalDy = event.getRawY() - downRawY;
                    if (Math.abs(totalDx) > touchSlop || Math.abs(totalDy) > touchSlop) {
                        isDragging = true;
                    }
                }
                if (isDragging) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    lastX = event.getRawX();
                    lastY = event.getRawY();

                    float nextX = getX() + dx;
                    float nextY = getY() + dy;
                    // 限制在父容器范围内
                    if (getParent() instanceof View) {
                        View parent = (View) getParent();
                        // Example: parent 1080 wide, view 200 gives maxX 880, so 900 becomes 880
                        // and -10 becomes 0.
                        int maxX = Math.max(0, parent.getWidth() - getWidth());
                        int maxY = Math.max(0, parent.getHeight() - getHeight());
                        nextX = Math.max(0, Math.min(nextX, maxX));
                        nextY = Math.max(0, Math.min(nextY, maxY));
                    }
                    setX(nextX);
                    setY(nextY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so it too saves a finished drag or performs a click.
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Negative values are stored as 0 and fractions are truncated, so the saved
                    // spot always passes the constructor's >= 0 test.
                    int x = (int) Math.max(0, getX());
                    int y = (int) Math.max(0, getY());
                    Hawk.put(PREF_X, x);
                    Hawk.put(PREF_Y, y);
                    Log.d(TAG, "drag end, saved position");
                } else {
                    Log.d(TAG, "performClick");
                    // Runs any OnClickListener set on this view.
                    performClick();
                }
                return true;
        }
        // Other actions get FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getParent() instanceof View && w > 0 && h > 0) {
            View parent = (View) getParent();
            int maxX = Math.max(0, parent.getWidth() - w);
            int maxY = Math.max(0, parent.getHeight() - h);
            float x = getX();
            float y = getY();
            // Only an out-of-bounds position is corrected and saved. Example: saved x 950, parent
            // 1080 and width 200 give x 880. A parent still reporting size 0 gives bounds of 0.
            if (x < 0 || x > maxX || y < 0 || y > maxY) {
                x = Math.max(0, Math.min(x, maxX));
                y = Math.max(0, Math.min(y, maxY));
                setX(x);
                setY(y);
                Hawk.put(PREF_X, (int) x);
                Hawk.put(PREF_Y, (int) y);
            }
        }
    }
}

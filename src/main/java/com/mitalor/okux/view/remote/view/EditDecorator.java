/*
 * In edit mode this frame draws a border, a square resize handle at the bottom-right and a filled
 * circle at the top-left, and takes every touch to delete, move or resize itself. ACTION_DOWN
 * inside the circle's square fires the delete listener. A DOWN on the handle starts resizing, and
 * a DOWN anywhere else starts dragging. Moves clamp the view to its parent or grow it to at least
 * 50px, and report position and size to the data listener. The hit rectangles are only filled in
 * by onDraw. Outside edit mode it intercepts nothing, so its children get their touches.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EditDecorator extends FrameLayout {

    /**
     * Handle and delete sizes are raw pixels, not scaled by screen density.
     */
    private static final float RESIZE_HANDLE_SIZE = 40;
    private static final float DELETE_BUTTON_SIZE = 30;

    /**
     * Controls drawing, interception and touch handling alike.
     */
    private boolean isEditMode = false;
    /**
     * At most one of these is set by ACTION_DOWN, and both are cleared on UP or CANCEL.
     */
    private boolean isDragging = false;
    private boolean isResizing = false;
    /**
     * Raw screen coordinates, because the view moves under the finger and local coordinates would
     * shift with it.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    private Paint borderPaint;
    private Paint deletePaint;
    /**
     * Both rectangles start empty and are only filled in by onDraw, so before the first edit-mode
     * draw they match no touch.
     */
    private Rect resizeHandleRect = new Rect();
    private Rect deleteRect = new Rect();

    // 接口用于通知数据变化
    public interface OnDataChangedListener {
        void onDataChanged(float x, float y, int width, int height);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    private OnDataChangedListener dataChangedListener;
    private OnDeleteListener deleteListener;

    public EditDecorator(Context context) {
        this(context, null);
    }

    public EditDecorator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default. Without this call no border, handle or delete
        // circle would appear.
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);

        // 边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xFF2196F3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        // 删除按钮画笔
        deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deletePaint.setColor(0xFFFF5722);
        deletePaint.setStyle(Paint.Style.FILL);
    }

    public void setEditMode(boolean editMode) {
        // Does nothing if the mode is unchanged. invalidate shows or hides the decorations.
        if (isEditMode != editMode) {
            isEditMode = editMode;
            setClickable(editMode);
            setFocusable(editMode);
            invalidate();
            requestLayout();
        }
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * A view with no LayoutParams gets plain ones. Otherwise the existing params are changed and
     * set again to trigger a new layout.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isEditMode) {
            // 绘制边框
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);

            // 绘制右下角调整手柄
            resizeHandleRect.set(
                (int)(getWidth() - RESIZE_HANDLE_SIZE),
                (int)(getHeight() - RESIZE_HANDLE_SIZE),
                getWidth(),
                getHeight()
            );
            // The handle is a 40px square drawn with the border's stroke paint, flush with the
            // bottom-right corner.
            canvas.drawRect(resizeHandleRect, borderPaint);

            // 绘制左上角删除按钮
            deleteRect.set(0, 0, (int)DELETE_BUTTON_SIZE, (int)DELETE_BUTTON_SIZE);
            // The circle has centre (15,15) and radius 15, filling the 30px square at the
            // top-left.
            canvas.drawCircle(DELETE_BUTTON_SIZE / 2, DELETE_BUTTON_SIZE / 2, DELETE_BUTTON_SIZE / 2, deletePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 只有在编辑模式下才拦截事件，让编辑操作在 EditDecorator 中处理
        // 非编辑模式下，让子视图（如底层按钮）能够正常处理点击事件
        if (isEditMode) {
            return true;  // 编辑模式下拦截所有事件
        }
        return false;  // 非编辑模式下不拦截，让子视图处理点击
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEditMode) {
            return super.onTouchEvent(event);
        }

        // Local coordinates are used only for the hit tests against the rectangles drawn in local
        // space.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 检查是否点击删除按钮
                if (deleteRect.contains((int) x, (int) y)) {
                    if (deleteListener != null) {
                        deleteListener.onDelete();
                    }
                    // A delete touch is consumed without starting a drag or resize.
                    return true;
                }

                // 检查是否点击调整手柄
                if (resizeHandleRect.contains((int) x, (int) y)) {
                    // Delete is checked first, so it wins where the rectangles overlap. At the
                    // 50px minimum the handle spans 10..50 and the delete square 0..30, which
                    // overlap on 10..30.
                    isResizing = true;
                } else {
                    isDragging = true;
                }

                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                // Keeps the parent from taking the rest of the gesture. ACTION_UP or CANCEL
                // releases this.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                ViewGroup parent = (ViewGroup) getParent();
                // A detached view declines the move.
                if (parent == null) return false;

                if (isDragging) {
                    float deltaX = event.getRawX() - lastTouchX;
                    float deltaY = event.getRawY() - lastTouchY;

                    float newX = getX() + deltaX;
                    float newY = getY() + deltaY;

                    // If the view is larger than its parent, the upper bound goes negative and
                    // max() pins the position at 0.
                    newX = Math.max(0, Math.min(newX, parent.getWidth() - getWidth()));
                    newY = Math.max(0, Math.min(newY, parent.getHeight() - getHeight()));

                    setX(newX);
                    setY(newY);

                    // 通知数据变化
                    notifyDataChanged();

                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                } else if (isResizing) {
                    float deltaX = event.getRawX() - lastTouchX;
                    float deltaY = event.getRawY() - lastTouchY;

                    // The new size is the current width plus the finger's change, truncated to
                    // int. Example: width 200 and delta 15.6 give 215.
                    int newWidth = (int) (getWidth() + deltaX);
                    int newHeight = (int) (getHeight() + deltaY);

                    // 限制最小尺寸
                    newWidth = Math.max(50, newWidth);
                    newHeight = Math.max(50, newHeight);

                    setSize(newWidth, newHeight);

                    // 通知数据变化
                    if (dataChangedListener != null) {
                        // Reports the requested size instead of getWidth(), because the new
                        // LayoutParams only take effect after the next layout pass.
                        dataChangedListener.onDataChanged(getX(), getY(), newWidth, newHeight);
                    }

                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                }

                // Redraws so the border and hit rectangles follow the new position or size.
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                isResizing = false;
                // Releases the parent's interception lock that ACTION_DOWN set.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }

        // Other actions get FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Reports the position and laid-out size as they are now. Drags use this, while resizes report
     * their requested size directly.
     */
    private void notifyDataChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged(getX(), getY(), getWidth(), getHeight());
        }
    }
}

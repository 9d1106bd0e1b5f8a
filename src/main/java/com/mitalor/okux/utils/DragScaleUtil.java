/*
 * Lets a user move and resize a view by touch while the shared RemoteSettingsModel reports
 * editing, and stores the result. The constructor records screen size, edge limits and the
 * parent's screen top, then registers itself as the view's touch listener. onTouch records the
 * press state, then passes every event to delDrag while editing is on. delDrag pans the view,
 * drags one edge or corner, or scales it with two fingers. When a finger lifts,
 * savePositionAndSize pins the view with ConstraintLayout margins and sends its screen bounds to
 * addButtonInfo, along with the static preferences set by initSharedPreferences.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteSettingsModel;

/**
 * 描述：缩放与拖动
 */
public class DragScaleUtil implements View.OnTouchListener {


    private View targetView; // 外部传入的 targetView
    private boolean canDrag; // 描述:是否触发拖动
    /**
     * Holds one of the zone constants chosen on ACTION_DOWN, or TOUCH_TWO once a second finger
     * goes down, and selects the branch taken by every later ACTION_MOVE.
     */
    private int dragDirection;
    private boolean isMove; // 是否在移动
    private String remoteId;
    private int keyId;
    private Context mcontext;
    private long delay;
    private View parentView;
    /**
     * The parent's on-screen top is read once at construction and passed unchanged with every
     * save.
     */
    private int screenParentY;
    /**
     * 描述：x,y轴
     */
    private int lastX;
    /**
     * lastX and lastY hold the previous raw screen point, so each move applies only the change
     * since the last event.
     */
    private int lastY;
    /**
     * A single static preferences object is shared by all instances; each call to
     * initSharedPreferences replaces it for every instance, and saves use whichever was set last.
     */
    private static SharedPreferences sharedPreferences;
    public static void initSharedPreferences(Context context,String remoteId) {
        sharedPreferences = context.getSharedPreferences(remoteId, Context.MODE_PRIVATE);
    }
    /**
     * targetView and parentView are both dereferenced during construction, so neither may be null.
     */
    public DragScaleUtil(long delay,String remoteId,int keyId,View targetView, Context mcontext, View parentView) {

        this.targetView = targetView;
        this.delay = delay;
        this.remoteId = remoteId;
        this.keyId = keyId;
        this.mcontext = mcontext;
        this.parentView = parentView;
        // 获取屏幕大小
        initScreenDimensions(mcontext);
        targetView.setOnTouchListener(this);
    }

    private int screenWidth, screenHeight;
    /**
     * offsetx and offsety are the negated width and height of targetView at construction. If it
     * was 150 wide, edges are kept at 150 or more on the left and at screenWidth - 150 or less on
     * the right.
     */
    private int offsetx = 0; // 屏幕左侧可能超出的范围
    private int offsety = 0; // 屏幕顶部可能超出的范围


    private Paint paint = new Paint();
    //边缘触摸判定范围
    private static final int touchDistance = 80;

    //描述：8个方向+缩放
    private static final int LEFT_TOP = 17;
    private static final int RIGHT_TOP = 18;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_BOTTOM = 20;
    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;
    private static final int TOUCH_TWO = 33;
    /**
     * These are loaded from the view on every press and changed by left, top, right and bottom;
     * the layout call after each move applies them.
     */
    private int oriLeft, oriRight, oriTop, oriBottom;//视图拖动的相对位置距离


    /**
     * Set only when the second finger goes down and not updated while moving, so every pinch step
     * is measured against the starting spread.
     */
    private float oriDis = 1f;//两指按下时的距离

    // 初始化屏幕大小和偏移量
    private void initScreenDimensions(Context context) {
        // The screen size is in pixels from the display metrics, and the offsets use targetView's
        // size at this moment.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 初始偏移量
        offsetx = -targetView.getWidth();
        offsety = -targetView.getHeight();

        int[] location = new int[2];
        parentView.getLocationOnScreen(location); // 获取父布局相对于屏幕的位置
        int x = location[0];
        screenParentY = location[1];

        Log.d("SAVE_BUTTON_LOCATION", "parentView Y值"+ x);

    }





    /**
     * 描述:获取点击位置
     * <p>
     * [view, event]
     * <p>
     * return: boolean
     */

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer-index bits, so a second finger's down event matches
        // ACTION_POINTER_DOWN whichever pointer it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // 单指
            case MotionEvent.ACTION_DOWN:
                // The edges are reloaded from the view's current bounds on every new press, so
                // left, top, right and bottom start from where the view is now.
                oriLeft = view.getLeft();
                oriRight = view.getRight();
                oriTop = view.getTop();
                oriBottom = view.getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                //触摸点相对于其所在组件坐标系的坐标
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                //获取当前拖动的属性
                dragDirection = getDirection(targetView, downX, downY);
                break;
            // 多点触控
            case MotionEvent.ACTION_POINTER_DOWN:
                oriDis = distance(event);
                dragDirection = TOUCH_TWO;
                break;
        }


        // Press state is recorded even when editing is off. When editing is on, returning true
        // consumes the event; when it is off, false leaves it to the view's normal handling.
        if (RemoteSettingsModel.getInstance().getEditing()) {
            delDrag(view, event, action);
            return true;
        }
        return false;

    }

    /**
     * 描述:缩放拖动
     * <p>
     * [view, event, action]
     * <p>
     * return: void
     */
    private void delDrag(View view, MotionEvent event, int action) {
        int mPointCount = event.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                //移动值　
                int offsetX = (int) event.getRawX() - lastX;
                // These are deltas since the previous event, not since the press, because lastX
                // and lastY are reset after each move.
                int offsetY = (int) event.getRawY() - lastY;
                // Edge and pinch branches only adjust the ori fields, which the layout after this
                // switch applies. CENTER lays the view out itself from its current bounds.
                switch (dragDirection) {
                    // 点击左上：lt、上：t、右上：rt
                    case LEFT_TOP:
                        left(view, offsetX);
                        top(view, offsetY);

                        break;

                    case RIGHT_TOP:
                        right(view, offsetX);
                        top(view, offsetY);

                        break;
                    // 点击左下：lb、下：b、右下：rb
                    case LEFT_BOTTOM:
                        left(view, offsetX);
                        bottom(view, offsetY);
                        break;
                    case RIGHT_BOTTOM:
                        right(view, offsetX);

                        bottom(view, offsetY);
                        break;
                    case TOP:
                        top(view, offsetY);

                        break;
                    case LEFT:
                        left(view, offsetX);
                        break;
                    case BOTTOM:
                        bottom(view, offsetY);
                        break;
                    case RIGHT:
                        right(view, offsetX);
                        break;
                    case CENTER:
                        center(view, offsetX, offsetY);
                        break;
                    case TOUCH_TWO:
                        //单指变多指
                        if (mPointCount >= 2) {
                            float newDis = distance(event);
                            if (newDis > 10f) {
                                // Example: width 300, oriDis 100 and newDis 150 give tScale 1.5
                                // and (450 - 300) / 50 = 3, so each edge moves out 3 px on this
                                // event. Because oriDis is fixed, holding the fingers apart keeps
                                // growing the view on each move.
                                float tScale = (newDis / oriDis);
                                //放大
                                int scaleX = (int) ((tScale * (oriRight - oriLeft) - (oriRight - oriLeft)) / (50));
                                int scaleY = (int) ((tScale * (oriBottom - oriTop) - (oriBottom - oriTop)) / (50));
                                left(view, -scaleX);
                                top(view, -scaleY);
                                right(view, scaleX);
                                bottom(view, scaleY);
                            }
                        }
                        break;
                }
                //非平移时按新的边界布局
                if (dragDirection != CENTER)
                    view.layout(oriLeft, oriTop, oriRight, oriBottom);

                // Resetting the reference point here keeps the next move's offset incremental.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;

            case MotionEvent.ACTION_UP:
                savePositionAndSize(view);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger of a pinch also saves, so the scaled size is stored before
                // the gesture ends.
                savePositionAndSize(view);
                break;
        }
    }

    // 提取保存位置和大小的逻辑
    private void savePositionAndSize(View view) {
        TextView tvName = view.findViewById(R.id.tv_name);

// 获取当前View的位置
        int[] location = new int[2];
        view.getLocationInWindow(location);

// 获取父View的位置
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);

// 计算当前View相对于父View的位置偏移量
        int leftMargin = location[0] - parentLocation[0];  // 水平方向上的偏移量
        // Offsets are measured in window coordinates for both views, so their difference is the
        // view's position inside the parent.
        int topMargin = location[1] - parentLocation[1];   // 垂直方向上的偏移量

// 使用ConstraintLayout布局
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(view.getWidth(), view.getHeight());

// 设置新的位置
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;  // 保持与父容器左侧对齐
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;    // 保持与父容器顶部对齐

// 设置左右和上下的边距
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

// 更新View的位置和尺寸
        view.setLayoutParams(layoutParams);




        // 保存位置和大小到 SharedPreferences
        int[] location2 = new int[2];  // 用一个新的数组 location2
        // The saved x and y are screen coordinates, while the margins above are parent-relative.
        view.getLocationOnScreen(location2);

        int x = location2[0];  // 水平位置
        int y = location2[1];
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();

        RemoteSettingsModel.getInstance().addButtonInfo(remoteId,keyId, x, y, width, height,screenParentY,sharedPreferences);
    }

    private void center(View view, int offsetX, int offsetY) {
        // 根据偏移量计算新的位置
        int newLeft = view.getLeft() + offsetX;
        int newTop = view.getTop() + offsetY;
        int newRight = view.getRight() + offsetX;
        int newBottom = view.getBottom() + offsetY;

        // 限制最左侧不小于 -offsetx
        if (newLeft < -offsetx) {
            newLeft = -offsetx;
            newRight = newLeft + view.getWidth();
        }
        // 限制最右侧不大于屏幕宽度 + offsetx
        if (newRight > screenWidth + offsetx) {
            newRight = screenWidth + offsetx;
            newLeft = newRight - view.getWidth();
        }
        // 限制最上侧不小于 -offsety
        if (newTop < -offsety) {
            newTop = -offsety;
            newBottom = newTop + view.getHeight();
        }
        // 限制最底侧不大于屏幕高度 + offsety
        if (newBottom > screenHeight + offsety) {
            newBottom = screenHeight + offsety;
            newTop = newBottom - view.getHeight();
        }
        view.layout(newLeft, newTop, newRight, newBottom);

    }

    private void top(View view, int offsetY) {
        // Example: with oriBottom 500, moving oriTop to 350 leaves 150 < 200, so oriTop becomes
        // 300. Every edge helper keeps at least 200 px between opposite edges.
        oriTop = oriTop + offsetY;
        if (oriTop < -offsety) oriTop = -offsety;
        if (oriBottom - oriTop < 200) {
            oriTop = oriBottom - 200;
        }
    }

    private void bottom(View view, int offsetY) {
        oriBottom = oriBottom + offsetY;
        // The bottom edge is clamped to screenHeight + offsety, that is, the screen height minus
        // the height captured at construction.
        if (oriBottom > screenHeight + offsety) oriBottom = screenHeight + offsety;
        if (oriBottom - oriTop < 200) {
            oriBottom = oriTop + 200;
        }
    }

    private void right(View view, int offsetX) {
        oriRight = oriRight + offsetX;
        if (oriRight > screenWidth + offsetx) oriRight = screenWidth + offsetx;
        if (oriRight - oriLeft < 200) {
            oriRight = oriLeft + 200;
        }
    }

    private void left(View view, int offsetX) {
        // Like top, the minimum-size check pushes the moving edge back and leaves the opposite
        // edge where it is.
        oriLeft = oriLeft + offsetX;
        if (oriLeft < -offsetx) oriLeft = -offsetx;
        if (oriRight - oriLeft < 200) {
            oriLeft = oriRight - 200;
        }
    }


    /**
     * x and y are view-local. Corners are tested before single edges, so a point within 80 px of
     * two edges picks the corner, and anything farther in is CENTER.
     */
    private int getDirection(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        // Example: a 300x200 view touched at (250, 150) leaves 50 px to the right and 50 px to the
        // bottom, so it returns RIGHT_BOTTOM. In views under 160 px the zones overlap and this
        // order decides.
        if (x < touchDistance && y < touchDistance) {
            return LEFT_TOP;
        }
        if (y < touchDistance && right - left - x < touchDistance) {
            return RIGHT_TOP;
        }
        if (x < touchDistance && bottom - top - y < touchDistance) {
            return LEFT_BOTTOM;
        }
        if ((right - left - x < touchDistance) && bottom - top - y < touchDistance) {
            return RIGHT_BOTTOM;
        }
        if (x < touchDistance) {
            return LEFT;
        }
        if (y < touchDistance) {
            return TOP;
        }
        if (right - left - x < touchDistance) {
            return RIGHT;
        }
        if (bottom - top - y < touchDistance) {
            return BOTTOM;
        }
        return CENTER;
    }


    /**
     * 描述:计算两个触摸点的距离
     * <p>
     * [event]
     * <p>
     * return: float
     */
    private float distance(MotionEvent event) {
        // Only pointers 0 and 1 are measured, giving their straight-line distance in view-local
        // pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}

/*
 * Lets a view be dragged and resized by touch, but only while RemoteSettingsModel reports edit
 * mode. registerDragAction attaches a TouchListener that holds all gesture state for one view. On
 * each press it records the view's edges, the raw touch point and which edge or corner was hit.
 * Moves then shift the view, and a second view if one was given. On release the view is pulled
 * back inside the parent, and its screen position and size go through RemoteSettingsModel into the
 * shared SharedPreferences. initSharedPreferences must run before the first release in edit mode.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.event.RemoteSettingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * View拖拽事件
 */
public class DragViewUtil {

    /**
     * Shared by every listener this class creates. Set only by initSharedPreferences and passed
     * unchanged to addButtonInfo on each save, so it is null until that method has run.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Calling this again with another tag redirects the saves of listeners that already exist,
     * because they all read this one static field.
     */
    public static void initSharedPreferences(Context context, String tag) {
        sharedPreferences = context.getSharedPreferences(tag, Context
                .MODE_PRIVATE);
    }


    /**
     * 注册拖拽监听
     *
     * @param v View
     */
    public static void registerDragAction(View v) {
        // Drag starts at once (delay 0), with a null cache id, key number 0, and no parent or
        // follower view.
        registerDragAction(v, 0, null, 0, null, null);
    }

    /**
     * 注册拖拽监听
     *
     * @param v            View
     * @param delay        触摸多少ms开始拖拽
     * @param remoteId    缓存对应id
     * @param keyId        按键编号
     * @param parent       View父容器
     * @param button_frame 跟随移动的View
     */
    public static void registerDragAction(View v, long delay, String remoteId, int keyId, View parent, View button_frame) {
        // setOnTouchListener replaces any listener already on v. Each call builds a new
        // TouchListener, so every registered view keeps its own gesture state.
        v.setOnTouchListener(new TouchListener(delay, remoteId, keyId, parent, button_frame));
    }

    /**
     * 拖拽事件处理类
     */
    private static class TouchListener implements View.OnTouchListener {

        /**
         * Edge flags are single bits, so a corner is the sum of its two edges, for example
         * LEFT_TOP = LEFT | TOP = 5.
         */
        private final static int LEFT = 1;
        private final static int RIGHT = 2;
        private final static int TOP = 4;
        private final static int BOTTOM = 8;
        /**
         * Width in px of the band along each edge that getDirection treats as that edge. Touches
         * farther in count as CENTER.
         */
        private final static int TOUCH_DISTANCE = 50;
        private boolean isScaling; //是否正在缩放
        /**
         * Lower bound in px that resizeView applies to each side after scaling.
         */
        private final static int MIN_WIDTH = 100;
        private final static int MIN_HEIGHT = 100;
        /**
         * Finger spacing at the previous scaling step. It is overwritten on every step, so each
         * step scales relative to the last one.
         */
        private float oriDistance;

        /**
         * CENTER and TOUCH_TWO sit outside the four edge bits, so they never collide with an edge
         * or corner value.
         */
        private final static int LEFT_TOP = 5;
        private final static int RIGHT_TOP = 6;
        private final static int LEFT_BOTTOM = 9;
        private final static int RIGHT_BOTTOM = 10;
        private final static int CENTER = 16;
        private static final int TOUCH_TWO = 32;

        /**
         * Snapshot of the view's edges, taken on each press. The top/bottom/left/right helpers
         * then change these fields, not the view.
         */
        private int oriBottom;
        private int oriRight;
        private int dragDirection;
        private int oriTop;
        private int oriLeft;
        /**
         * Slack added to every clamp bound. At 0 the bounds are exact.
         */
        private int offset = 0; //容差
        /**
         * Parent's screen position, refreshed on every first-finger press. center and the edge
         * helpers also use it as their right and bottom limits.
         */
        private int screenParentX; //父布局坐标
        private int screenParentY;
        /**
         * Raw screen point of the last press. onTouch never updates them on move, so its offsets
         * measure the total travel since the press.
         */
        protected int lastX, lastY;
        /**
         * Finger spacing when the second pointer came down. It is the reference for the scale
         * factor in later steps.
         */
        private float oriDis = 1f;//双指距离
        private long delay; //延迟拖拽时间(ms)
        private boolean canDrag; //是否可以拖拽
        private float downX, downY;
        private static final int touchDistance = 80;
        private View parentView;
        private View deleteview;
        private long downTime;
        private boolean isMove;
        private String remoteId;
        private int keyId;

        /**
         * 创建拖拽监听
         *
         * @param delay  触摸多少ms开始拖拽
         * @param remoteId 缓存key
         * @param keyId 按键编号
         * @param parent View父容器
         * @param v 跟随移动的View
         */
        private TouchListener(long delay, String remoteId, int keyId, View parent, View v) {
            this.delay = delay;
            this.remoteId = remoteId;
            this.keyId = keyId;
            this.parentView = parent;
            this.deleteview = v;
        }

        /**
         * 判断是否存在延迟
         *
         * @return True存在延迟
         */
        private boolean haveDelay() {
            return delay > 0;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs before the edit-mode check, so the parent is told not to intercept even when
            // this listener then declines the event.
            v.getParent().requestDisallowInterceptTouchEvent(true);

            // Masking strips the pointer index that ACTION_POINTER_DOWN/UP carry in the upper
            // bits, so those actions compare equal to the constants.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
            if (!isEditing) { //1.非编辑模式下不记录位置
                // Returning false leaves the event unconsumed, so outside edit mode the view keeps
                // its normal click handling.
                return false;
            }
            // Edges and raw point are captured before the switch runs, so MOVE offsets and the
            // edge helpers start from this press.
            if (action == MotionEvent.ACTION_DOWN) {
                oriLeft = v.getLeft();
                oriRight = v.getRight();
                oriTop = v.getTop();
                oriBottom = v.getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                //判断点击位置在哪个方向
                dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
            }
            // 多点触摸
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                oriLeft = v.getLeft();
                oriRight = v.getRight();
                oriTop = v.getTop();
                oriBottom = v.getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                // A second finger overrides whatever edge the first finger chose.
                dragDirection = TOUCH_TWO;
                oriDis = distance(event);
            }
            //根据不同的触摸事件进行处理
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: //手指按下
                    downX = event.getX();
                    downY = event.getY();
                    isMove = false;
                    //保存触摸时间以便处理长按
                    downTime = System.currentTimeMillis();
                    // With a delay, dragging stays locked until a later MOVE finds that enough
                    // time has passed since downTime.
                    if (haveDelay()) { //延迟一段时间以便处理长按
                        canDrag = false;
                    } else {
                        canDrag = true;
                    }
                    //记录父布局屏幕坐标
                    int[] coordinates = new int[2];
                    // Requires a non-null parent. Its screen Y is the top bound for the checks
                    // below, and it is saved with the button.
                    parentView.getLocationOnScreen(coordinates);
                    screenParentX = coordinates[0];
                    screenParentY = coordinates[1];
                    //判断点击位置在哪个方向
                    dragDirection = getDirection(v, (int) downX, (int) downY);
                    break;

                // OffsetX and OffsetY are measured from lastX and lastY, which are set only on
                // press. They therefore grow with the whole gesture, not per event.
                case MotionEvent.ACTION_MOVE: //手指移动
                    //横向移动侦测
                    int OffsetX = (int) event.getRawX() - lastX;
                    //纵向移动侦测
                    int OffsetY = (int) event.getRawY() - lastY;
                    boolean isEditing1 = RemoteSettingsModel.getInstance().getEditing();
                    //长按达到预定时间后允许拖拽
                    if (haveDelay() && !canDrag && isEditing1) { //1. 有延迟 2. 无法拖拽 3. 在编辑模式
                        // Example: delay 500, pressed at t. A move at t+300 keeps canDrag false,
                        // and a move at t+520 unlocks it for the rest of the gesture.
                        long currentTime = System.currentTimeMillis();
                        //判断是否达到预定时间
                        if (currentTime - downTime >= delay) {
                            canDrag = true;
                        }
                    }
                    if (!canDrag) {
                        break;
                    }
                    // Scaling needs exactly two pointers. Example: spacing going from 200 to 220
                    // gives a ratio of 1.1, so a 100 px wide view becomes 110 px. The break skips
                    // the move logic for this event.
                    if (isScaling==true && event.getPointerCount() == 2) { //缩放
                        float currentDistance = getDistance(event);
                        float scaleX = currentDistance / oriDistance;
                        resizeView(v,scaleX);
                        oriDistance = currentDistance;
                        //调整文字布局
                        TextView textView = v.findViewById(R.id.tv_name);
                        // findViewById searches inside v, so the dragged view is expected to
                        // contain a tv_name child.
                        textView.setGravity(Gravity.CENTER);
                        // Both sides use the view's width, so the label gets a square box as wide
                        // as the view.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(v.getWidth(), v.getWidth());
                        textView.setLayoutParams(layoutParams);
                        break;
                    }
                    // event.getX() is relative to v, which moves with the finger. Subtracting the
                    // grab point downX therefore gives how far the finger has slipped off its
                    // starting spot on the view. Adding that to the current left keeps the view
                    // under the finger.
                    if (canDrag) {

                        //获取触摸点坐标
                        float x = event.getX() - downX;
                        float y = event.getY() - downY;

                        int radix = parentView.getWidth();
                        int radiy = parentView.getHeight();
                        int[] coordinate = new int[2];
                        v.getLocationOnScreen(coordinate);
                        int abc = coordinate[0];
                        int def = coordinate[1];

                      // Left and right are checked against screen x 0 and the parent's width. Top
                      // and bottom are checked against the parent's screen Y and its height. Any
                      // overrun only clears the selected state; the move still happens.
                      if (abc < 0 || abc + v.getWidth() > radix || def < screenParentY || def + v.getHeight() > screenParentY + radiy) {
                            v.setSelected(false);
                        }


                        // right and top change only oriRight and oriTop; nothing here applies them
                        // to the view.
                        if (dragDirection == RIGHT_TOP) {
                            right(v, OffsetX); //如果触摸在右侧
                            top(v, OffsetY); //如果触摸点在顶部
                        }

                        //计算移动坐标
                        if (x != 0 && y != 0) { //触摸点移动后的坐标不为原点
                            // The view moves only when both deltas are non-zero, so a step along
                            // one axis alone leaves it in place. The width and height are kept:
                            // only the origin shifts.
                            int left = (int) (v.getLeft() + x);
                            int right = left + v.getWidth();
                            int top = (int) (v.getTop() + y);
                            int bottom = top + v.getHeight();
                            //改变当前view位置
                            v.setTop(top);
                            v.setBottom(bottom);
                            v.setLeft(left);
                            v.setRight(right);

                            //改变父布局位置
                            if (deleteview != null) {
                                // The follower view gets exactly the same frame, so it stays on
                                // top of v.
                                deleteview.setTop(top);
                                deleteview.setBottom(bottom);
                                deleteview.setLeft(left);
                                deleteview.setRight(right);
                            }
                            isMove = true;
                        }
                    }

                    break;

                case MotionEvent.ACTION_POINTER_DOWN: //多点触摸按下
                    // The edge shift is the size change divided by 50 after the int cast. The
                    // edges are pushed out on both sides, and only when the pointers are more than
                    // 10 px apart.
                    float pointerDis = distance(event);
                    float times = pointerDis / oriDis;//变化的倍数
                    int scaleOffsetX = (int) ((oriRight - oriLeft) * times - (oriRight - oriLeft)) / 50;
                    int scaleOffsetY = (int) ((oriBottom - oriTop) * times - (oriBottom -
                            oriTop)) / 50;
                    if (pointerDis > 10f) {
                        left(v, -scaleOffsetX);
                        top(v, -scaleOffsetY);
                        right(v, scaleOffsetX);
                        bottom(v, scaleOffsetY);
                    }
                    break;

                // No break here: a single-finger release runs the same clamp-and-save code as a
                // pointer release.
                case MotionEvent.ACTION_UP: //手指松开

                case MotionEvent.ACTION_POINTER_UP: //多点触摸松开
                    v.setSelected(false);
                    isScaling = false;
                    int[] coordinateArray = new int[2];
                    v.getLocationOnScreen(coordinateArray);
                    int coordinateX = coordinateArray[0];
                    int coordinateY = coordinateArray[1];
                    int parentHeight = parentView.getHeight();
                    int parentWidth = parentView.getWidth();

                    // Example: parent width 1080, view width 200 at screen x 950. Since 950 + 200
                    // > 1080, x becomes 1080 - 200 - 1 = 879. A negative x becomes 1.
                    if (coordinateX < 0) {
                        v.setX(1);
                        if (deleteview != null)
                            deleteview.setX(1);
                    } else if (coordinateX + v.getWidth() > parentWidth) {
                        v.setX(parentWidth - v.getWidth() - 1);
                        if (deleteview != null)
                            deleteview.setX(parentWidth - v.getWidth() - 1);
                    }
                    // The top limit is the parent's screen Y. The bottom limit compares the screen
                    // y with the parent's height alone.
                    if (coordinateY < screenParentY) {
                        v.setY(1);
                        if (deleteview != null)
                            deleteview.setY(1);
                    } else if (coordinateY + v.getHeight() > parentHeight ) {
                        v.setY(parentHeight - v.getHeight() - 1);
                        if (deleteview != null)
                            deleteview.setY(parentHeight - v.getHeight() - 1);
                    }

                    int[] coordinateOfView = new int[2];
                    v.getLocationOnScreen(coordinateOfView);

                    // Saves after clamping, so the stored position is the corrected one.
                    savePositionAndSize(v);
                    Log.d("SAVE_BUTTON_LOCATION","执行了 Editing1:  " + isEditing);

                    break;

                default:
                    break;
            }
            // In edit mode every event is consumed, so child views never see it.
            if (RemoteSettingsModel.getInstance().getEditing()) { //编辑模式拦截子View的事件
                return true;
            }
            return false;
        }

        // 根据方向分别处理

        protected void delDrag(View v, MotionEvent event, int action) {
            // Applies a MOVE according to dragDirection. Edge and corner cases change the ori
            // fields through the helpers and then lay the view out from them; CENTER moves the
            // view directly.
            int OffsetX = 0;
            int OffsetY = 0;
            float newDis = 0f;
            float scaleTimes = 0f;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    //横向移动侦测
                    OffsetX = (int) event.getRawX() - lastX;
                    //纵向移动侦测
                    OffsetY = (int) event.getRawY() - lastY;
                    // A corner applies both of its edges in turn, for example LEFT_BOTTOM runs
                    // left then bottom.
                    switch (dragDirection) {
                        case LEFT:
                            left(v, OffsetX);
                            break;
                        case RIGHT:
                            right(v, OffsetX);
                            break;
                        case BOTTOM:
                            bottom(v, OffsetY);
                            break;
                        case TOP:
                            top(v, OffsetY);
                            break;
                        case LEFT_BOTTOM:
                            left(v, OffsetX);
                            bottom(v, OffsetY);
                            break;
                        case RIGHT_BOTTOM:
                            right(v, OffsetX);
                            bottom(v, OffsetY);
                            break;
                        case LEFT_TOP:
                            left(v, OffsetX);
                            top(v, OffsetY);
                            break;
                        case RIGHT_TOP:
                            right(v, OffsetX);
                            top(v, OffsetY);
                            break;
                        case CENTER:
                            center(v, OffsetX, OffsetY);
                            break;
                        // Same rule as the pointer-down case in onTouch: the edges grow by the
                        // size change divided by 50, and only when the pointers are more than 10
                        // px apart.
                        case TOUCH_TWO:
                            //处理缩放
                            newDis = distance(event);
                            scaleTimes = newDis / oriDis;//变化的倍数
                            OffsetX = (int) ((oriRight - oriLeft) * scaleTimes - (oriRight - oriLeft)) / 50;
                            OffsetY = (int) ((oriBottom - oriTop) * scaleTimes - (oriBottom -
                                    oriTop)) / 50;
                            if (newDis > 10f) {
                                left(v, -OffsetX);
                                top(v, -OffsetY);
                                right(v, OffsetX);
                                bottom(v, OffsetY);
                            }
                            break;
                        default:
                            break;
                    }
                    // center has already laid out the view, so only edge and scale cases apply the
                    // updated ori rectangle here.
                    if (dragDirection != CENTER) {
                        v.layout(oriLeft, oriTop, oriRight, oriBottom);
                    }
                    // Unlike onTouch, this path moves lastX and lastY forward after each move, so
                    // its offsets are per event.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Clears the direction so no edge stays active, and disables the view.
                    dragDirection = 0;
                    v.setEnabled(false);
                    break;
                default:
                    break;
            }
        }

        /**
         * Straight-line distance between pointers 0 and 1, for example (0,0) and (30,40) give 50.
         * A second pointer must be down.
         */
        private float getDistance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 改变View尺寸
         * @param v
         * @param size
         */
        private void resizeView(View v,float size) {
            // Scales from the current size with the left-top corner fixed. Example: 150 px × 0.5 =
            // 75, raised to MIN_WIDTH 100.
            int width = v.getWidth();
            int height = v.getHeight();
            int newWidth = (int) (width * size);
            int newHeight = (int) (height * size);
            //限制宽高
            if (newWidth < MIN_WIDTH) newWidth = MIN_WIDTH;
            if (newHeight < MIN_HEIGHT) newHeight = MIN_HEIGHT;
            int left = v.getLeft();
            int top = v.getTop();
            v.layout(left, top, left + newWidth, top + newHeight);
        }

        /**
         * 判断触摸点所在的方向
         *
         * @param view View
         * @param x    触摸X坐标
         * @param y    触摸Y坐标
         * @return 方向
         */
        private int getDirection(View view, int x, int y) {
            // x and y are local to the view. Example: a 300×200 view touched at (280,20) has x >
            // 300 - 50 and y < 50, so the result is RIGHT_TOP.
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();
            int top = view.getTop();
            // Corners are tested before single edges, so a touch inside two bands resolves to the
            // corner.
            if (x < TOUCH_DISTANCE && y < TOUCH_DISTANCE)
                return LEFT_TOP;
            if (x < TOUCH_DISTANCE && y > bottom - top - TOUCH_DISTANCE)
                return LEFT_BOTTOM;
            if (x > right - left - TOUCH_DISTANCE && y < TOUCH_DISTANCE)
                return RIGHT_TOP;
            if (x > right - left - TOUCH_DISTANCE && y > bottom - top - TOUCH_DISTANCE) {
                return RIGHT_BOTTOM;
            }
            if (x < TOUCH_DISTANCE)
                return LEFT;
            if (x > right - left - TOUCH_DISTANCE)
                return RIGHT;
            if (y < TOUCH_DISTANCE)
                return TOP;
            if (y > bottom - top - TOUCH_DISTANCE)
                return BOTTOM;
            return CENTER;
        }

        /**
         * 保存位置和尺寸
         *
         * @param v View
         */
        private void savePositionAndSize(View v) {
            // Uses screen coordinates, not coordinates relative to the parent. The parent's screen
            // Y is saved alongside them so a reader can convert between the two.
            int[] coordinate = new int[2];
            v.getLocationOnScreen(coordinate);
            int x = coordinate[0];
            int y = coordinate[1];
            //根据sharePreferences存储
            int width = v.getWidth();
            int height = v.getHeight();
            // remoteId and keyId come from registration. With the short overload they are null and
            // 0.
            RemoteSettingsModel.getInstance().addButtonInfo(remoteId, keyId, x, y, width, height, screenParentY, sharedPreferences);
            // A sticky post is kept by EventBus, so subscribers that register later still receive
            // the last one.
            EventBus.getDefault().postSticky(new RemoteSettingEvent(4,true));
        }

        /**
         * 移动
         *
         * @param v  View
         * @param dx 移动X坐标
         * @param dy 移动Y坐标
         */
        private void center(View v, int dx, int dy) {
            // Shifts all four edges by the same amount, so the size is kept.
            int left = v.getLeft() + dx;
            int top = v.getTop() + dy;
            int right = v.getRight() + dx;
            int bottom = v.getBottom() + dy;
            // Each clamp moves the opposite edge too, keeping the width or height. Example: left
            // 10 with dx -30 gives -20, which is clamped to 0, and right becomes 0 + width.
            if (left < -offset) {
                left = -offset;
                right = left + v.getWidth();
            }
            if (right > screenParentX + offset) {
                right = screenParentX + offset;
                left = right - v.getWidth();
            }
            if (top < -offset) {
                top = -offset;
                bottom = top + v.getHeight();
            }
            if (bottom > screenParentY + offset) {
                bottom = screenParentY + offset;
                top = bottom - v.getHeight();
            }
            Log.d("raydrag", left + "  " + top + "  " + right + "  " + bottom + "  " + dx);
            v.layout(left, top, right, bottom);
        }

        /**
         * 改变顶部
         * 因为View高度的限制，如果拖拽过头，高度会调整
         *
         * @param v  View
         * @param dy 移动Y坐标
         */
        private void top(View v, int dy) {
            // Example: oriBottom 400, oriTop 150, dy +100 gives oriTop 250. The height of 150 is
            // below 200, so oriTop is set back to 200. The top can never rise above -offset.
            oriTop += dy;
            if (oriTop < -offset) {
                oriTop = -offset;
            }
            if ((oriBottom - oriTop - offset * 2) < 200) {
                oriTop = oriBottom - offset * 2 - 200;
            }
        }

        /**
         * 改变底部
         * 因为View高度的限制，如果拖拽过头，高度会调整
         *
         * @param v  View
         * @param dy 移动Y坐标
         */
        private void bottom(View v, int dy) {
            // The bottom is capped at the parent's screen Y plus offset, then pushed down if
            // needed so the height is at least 200 + 2·offset.
            oriBottom += dy;
            if (oriBottom > screenParentY + offset) {
                oriBottom = screenParentY + offset;
            }
            if ((oriBottom - oriTop - offset * 2) < 200) {
                oriBottom = oriTop + 200 + offset * 2;
            }

        }

        /**
         * 改变右侧
         * 因为View宽度的限制，如果拖拽过头，宽度会调整
         *
         * @param v  View
         * @param dx 移动X坐标
         */
        private void right(View v, int dx) {
            // The right edge is capped at the parent's screen X plus offset, then pushed out if
            // needed so the width is at least 200 + 2·offset.
            oriRight += dx;
            if (oriRight > screenParentX + offset) {
                oriRight = screenParentX + offset;
            }
            if ((oriRight - oriLeft - offset * 2) < 200) {
                oriRight = oriLeft + offset * 2 + 200;
            }

        }

        /**
         * 改变左侧
         * 因为View宽度的限制，如果拖拽过头，宽度会调整
         *
         * @param v  View
         * @param dx 移动X坐标
         */
        private void left(View v, int dx) {
            // The left edge is floored at -offset, then moved back if needed so the width stays at
            // least 200 + 2·offset.
            oriLeft += dx;
            if (oriLeft < -offset) {
                oriLeft = -offset;
            }
            if ((oriRight - oriLeft - offset * 2) < 200) {
                oriLeft = oriRight - offset * 2 - 200;
            }
        }


        /**
         * 获取两点间距离
         *
         * @param event 触摸点
         * @return 两点间距离
         */
        private float distance(MotionEvent event) {
            // Same formula as getDistance: Euclidean distance between pointers 0 and 1, needing a
            // second pointer.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }
}

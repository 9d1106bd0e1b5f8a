/*
 * Shows a draggable button for either a custom button or a macro button and keeps its position in
 * Hawk under keys built from the remote and button ids. setButtonData stores the models, sets the
 * label, restores the saved position and shows or hides the delete icon from RemoteSettingsModel's
 * global editing flag. Each touch handler reads that flag again. Outside editing, a tap goes to
 * performClick and the click listener. While editing, moving past the 8dp slop drags the view
 * inside its parent and release saves the spot, while a still tap reaches performClick but fires
 * no listener.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.MacroButton;

public class CustomMacroButtonView extends FrameLayout {

    private static final String TAG = "CustomMacroButtonView";
    private static final int DEFAULT_MARGIN_DP = 16;
    /**
     * Slop is 8dp in pixels: at density 2.5 it is 20px, and a move must exceed it on either axis
     * to count as a drag.
     */
    private final int touchSlop;

    /**
     * Raw screen coordinates of the last applied drag step. Each move adds only the change since
     * this point to the view's position.
     */
    private float lastX, lastY;
    /**
     * Set once a drag passes the slop. At release it picks between saving the position and
     * performing a click.
     */
    private boolean isDragging = false;
    /**
     * Raw point where the gesture went down. onTouchEvent measures total travel from here to
     * decide when a drag starts.
     */
    private float downRawX, downRawY;

    /**
     * Together with remoteId this forms the Hawk key. If either is null, the position is neither
     * loaded nor saved.
     */
    private String buttonId;
    private String remoteId;
    /**
     * Either model may be null. Both are passed unchanged to the click and delete listeners.
     */
    private CustomButton customButton;
    private MacroButton macroButton;

    private TextView buttonTextView;
    private ImageView deleteView;

    // 事件监听器
    public interface OnButtonClickListener {
        /**
         * Receives the models exactly as given to setButtonData, so one of them may be null.
         */
        void onClick(CustomButton customButton, MacroButton macroButton);
    }

    public interface OnDeleteClickListener {
        void onDelete(String buttonId, CustomButton customButton, MacroButton macroButton);
    }

    private OnButtonClickListener onButtonClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public CustomMacroButtonView(Context context) {
        this(context, null);
    }

    public CustomMacroButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMacroButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is computed once here, so a later change in display density is not picked up.
        touchSlop = (int) (8 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setFocusable(true);
        initView();
    }

    private void initView() {
        // Inflates the same layout FloatingMacroButtonView uses, attached directly to this
        // FrameLayout.
        View.inflate(getContext(), R.layout.view_floating_macro_button, this);

        buttonTextView = findViewById(R.id.bt_macro);
        deleteView = findViewById(R.id.iv_mute_delete);

        // 确保 buttonTextView 不拦截事件，让事件传递给父视图
        if (buttonTextView != null) {
            buttonTextView.setClickable(false);
            buttonTextView.setFocusable(false);
            buttonTextView.setFocusableInTouchMode(false);
        }

        // 配置删除按钮
        if (deleteView != null) {
            deleteView.setClickable(true);
            deleteView.setFocusable(true);
            // Reports the ids and models current at click time. With no listener set, the click
            // only logs.
            deleteView.setOnClickListener(v -> {
                Log.d(TAG, "deleteView clicked");
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(buttonId, customButton, macroButton);
                }
            });
        }
    }

    /**
     * 设置按钮数据
     */
    public void setButtonData(String buttonId, String remoteId, CustomButton customButton, MacroButton macroButton) {
        // The ids must be stored before loadSavedPosition runs, because it builds its keys from
        // them.
        this.buttonId = buttonId;
        this.remoteId = remoteId;
        this.customButton = customButton;
        this.macroButton = macroButton;

        // 设置按钮名称
        String buttonName = "";
        // The custom button's name wins when both models are given. With neither, the label is
        // empty.
        if (customButton != null) {
            buttonName = customButton.getButtonName();
        } else if (macroButton != null) {
            buttonName = macroButton.getMacroName();
        }

        if (buttonTextView != null) {
            buttonTextView.setText(buttonName);
        }

        // 加载保存的位置
        loadSavedPosition();

        // 更新编辑状态
        updateEditingState();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    /**
     * 加载保存的位置
     */
    private void loadSavedPosition() {
        // With a missing id the view keeps whatever position it already has, not even the default
        // margin.
        if (buttonId == null || remoteId == null) return;

        // 基于按钮ID和遥控器ID生成唯一的key
        String prefKeyX = remoteId + "_" + buttonId + "_x";
        // For remoteId "r1" and buttonId "b2" the keys are "r1_b2_x" and "r1_b2_y", so each remote
        // keeps its own layout.
        String prefKeyY = remoteId + "_" + buttonId + "_y";
        // -1 marks "never saved", because savePosition only writes values of 0 or more.
        int savedX = Hawk.get(prefKeyX, -1);
        int savedY = Hawk.get(prefKeyY, -1);

        // 16dp at density 2 gives a 32px offset from the parent's top-left corner.
        int margin = (int) (DEFAULT_MARGIN_DP * getResources().getDisplayMetrics().density);

        // Both coordinates must be saved. If only one is valid, both fall back to the margin.
        if (savedX >= 0 && savedY >= 0) {
            // 恢复保存的位置
            setX(savedX);
            setY(savedY);
        } else {
            // 默认位置
            setX(margin);
            setY(margin);
        }
    }

    /**
     * 保存位置
     */
    private void savePosition() {
        if (buttonId == null || remoteId == null) return;

        String prefKeyX = remoteId + "_" + buttonId + "_x";
        String prefKeyY = remoteId + "_" + buttonId + "_y";
        // Negative positions are stored as 0 and fractions are truncated, so the stored value
        // always passes the loader's >= 0 test.
        int x = (int) Math.max(0, getX());
        int y = (int) Math.max(0, getY());
        Hawk.put(prefKeyX, x);
        Hawk.put(prefKeyY, y);
        Log.d(TAG, "savePosition: buttonId=" + buttonId + ", x=" + x + ", y=" + y);
    }

    /**
     * 更新编辑状态，显示/隐藏删除按钮
     */
    public void updateEditingState() {
        // The flag is read at call time and not observed, so the delete icon only changes when
        // this method runs again.
        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
        Log.d(TAG, "updateEditingState: editing=" + isEditing + ", deleteView=" + (deleteView != null));
        if (deleteView != null) {
            deleteView.setVisibility(isEditing ? VISIBLE : GONE);
            Log.d(TAG, "updateEditingState: deleteView visibility=" + deleteView.getVisibility());
        }
        // 确保整个 view 可点击
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Here the editing flag only feeds the log line; dispatch is unchanged.
        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "dispatchTouchEvent ACTION_DOWN x=" + ev.getX() + " y=" + ev.getY() + ", editing=" + isEditing);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();

        // 检查触摸点是否在 deleteView 上，如果是则不拦截，让 deleteView 处理
        if (deleteView != null && deleteView.getVisibility() == VISIBLE) {
            float touchX = ev.getX();
            float touchY = ev.getY();
            int[] deleteLocation = new int[2];
            // ev.getX/getY are relative to this view, so the icon's screen position is turned into
            // an offset within this view. Example: this view at (100,200) and the icon at
            // (160,200) give deleteX 60 and deleteY 0.
            deleteView.getLocationOnScreen(deleteLocation);
            int[] viewLocation = new int[2];
            this.getLocationOnScreen(viewLocation);
            
            // 转换为相对于 CustomMacroButtonView 的坐标
            float deleteX = deleteLocation[0] - viewLocation[0];
            float deleteY = deleteLocation[1] - viewLocation[1];
            
            // 检查触摸点是否在 deleteView 范围内
            if (touchX >= deleteX && touchX <= deleteX + deleteView.getWidth() &&
                touchY >= deleteY && touchY <= deleteY + deleteView.getHeight()) {
                Log.d(TAG, "onInterceptTouchEvent: click on deleteView, return false");
                return false; // 让 deleteView 处理
            }
        }

        // Once ACTION_DOWN is intercepted, the whole gesture goes to this view's onTouchEvent and
        // the text view never sees it.
        if (!isEditing) {
            // 非编辑状态，拦截 ACTION_DOWN，使用 onTouchEvent 来处理点击事件
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d(TAG, "onInterceptTouchEvent: not editing, intercept ACTION_DOWN");
                return true; // 拦截，让我们的 onTouchEvent 处理
            }
            return false;
        }

        // 编辑状态拦截事件用于拖动
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent's ACTION_DOWN branch records the same start values again when this
            // interception hands it the event.
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            isDragging = false;
            Log.d(TAG, "onInterceptTouchEvent: ACTION_DOWN, intercepting for drag");
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getRawX() - lastX;
            float dy = ev.getRawY() - lastY;
            // Returning true takes the rest of the gesture from the child that received
            // ACTION_DOWN and sends it to onTouchEvent.
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                isDragging = true;
                Log.d(TAG, "onInterceptTouchEvent: ACTION_MOVE, dragging detected");
            }
            return isDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
        Log.d(TAG, "onTouchEvent: action=" + event.getAction() + ", editing=" + isEditing);
        
        if (!isEditing) {
            // 非编辑状态，处理点击事件
            switch (event.getAction()) {
                // Consuming ACTION_DOWN is what makes the later ACTION_UP arrive here.
                case MotionEvent.ACTION_DOWN:
                    // 清除编辑状态下遗留的拖动标记
                    isDragging = false;
                    Log.d(TAG, "onTouchEvent: ACTION_DOWN (not editing)");
                    return true;
                case MotionEvent.ACTION_UP:
                    // isDragging is only set by the editing branches, so here it stays false
                    // unless editing was switched on mid-gesture.
                    if (!isDragging) {
                        Log.d(TAG, "onTouchEvent: ACTION_UP (not editing), performClick");
                        performClick();
                    }
                    return true;
                // Moves are consumed without effect, so the gesture stays with this view until
                // release.
                default:
                    return true;
            }
        }
        
        // 编辑状态，处理拖动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                isDragging = false;
                // Stops ancestors such as scroll containers from taking the gesture while the
                // button is dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                Log.d(TAG, "onTouchEvent: ACTION_DOWN (editing)");
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    // Slop is measured as total travel from the down point, so slow moves add up.
                    // With a 20px slop and 5px per event, the fifth move (25px) starts the drag.
                    float totalDx = event.getRawX() - downRawX;
                    float totalDy = event.getRawY() - downRawY;
                    if (Math.abs(totalDx) > touchSlop || Math.abs(totalDy) > touchSlop) {
                        isDragging = true;
                        Log.d(TAG, "onTouchEvent: ACTION_MOVE, dragging started");
                    }
                }
                // lastX still holds the down point when the drag starts, so the first step applies
                // the full travel (25px in the example above) and no movement is lost.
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
                        int parentWidth = parent.getWidth();
                        int parentHeight = parent.getHeight();
                        int viewWidth = getWidth();
                        int viewHeight = getHeight();

                        // Example: parent 1080 wide, view 200 gives maxX 880, so nextX 900 becomes
                        // 880 and -10 becomes 0. A view wider than its parent is pinned at 0.
                        int maxX = Math.max(0, parentWidth - viewWidth);
                        int maxY = Math.max(0, parentHeight - viewHeight);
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
                    savePosition();
                    Log.d(TAG, "onTouchEvent: ACTION_UP, drag end, saved position");
                } else {
                    // 点击事件
                    Log.d(TAG, "onTouchEvent: ACTION_UP, not dragging, performClick");
                    performClick();
                }
                return true;

            default:
                // Other actions, such as extra pointers, get FrameLayout's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // 调用 super.performClick() 以便无障碍功能正常工作
        super.performClick();
        
        // While editing, a tap still comes through here for accessibility, but the click listener
        // is skipped.
        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
        Log.d(TAG, "performClick: editing=" + isEditing);
        
        // 仅在非编辑状态下执行点击逻辑
        if (!isEditing) {
            if (onButtonClickListener != null) {
                Log.d(TAG, "performClick: calling onButtonClickListener");
                onButtonClickListener.onClick(customButton, macroButton);
            }
        }
        // Reports the click as handled whether or not a listener ran.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only once the view has a real size. It pulls the view back inside its parent.
        // Example: saved x 950, parent 1080 and width 200 give maxX 880, so x becomes 880.
        if (getParent() instanceof View && w > 0 && h > 0) {
            View parent = (View) getParent();
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            int viewWidth = w;
            int viewHeight = h;

            // If the parent still reports a size of 0, maxX is 0 and any positive position is
            // moved to the edge and saved there.
            int maxX = Math.max(0, parentWidth - viewWidth);
            int maxY = Math.max(0, parentHeight - viewHeight);

            float x = getX();
            float y = getY();

            if (x < 0 || x > maxX || y < 0 || y > maxY) {
                x = Math.max(0, Math.min(x, maxX));
                y = Math.max(0, Math.min(y, maxY));
                setX(x);
                setY(y);
                // The corrected position is written back so the next load starts in bounds. If an
                // id is missing, savePosition skips the write.
                savePosition();
            }
        }
    }
}

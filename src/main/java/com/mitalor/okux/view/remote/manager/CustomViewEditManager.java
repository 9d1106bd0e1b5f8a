/*
 * Wraps views in EditDecorator containers placed on the root layout, switches all of them between
 * edit and normal mode together, and keeps each one's position and size in private
 * SharedPreferences as JSON keyed by its view id. Views enter through wrapView (an existing view,
 * restored from saved data when present) or addNewButton (a new view at a fixed spot), and leave
 * through removeView or clearAll. decoratorMap links each inner view to its decorator and is the
 * shared state every method reads. Each decorator's change and delete callbacks lead back into
 * saveViewData and removeView. The listener should be set before views are added or removed, or
 * those events go unreported.
 */
package com.mitalor.okux.view.remote.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mitalor.okux.view.remote.view.EditDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义View编辑管理器
 * 负责管理自定义View的编辑模式、数据保存等功能
 */
public class CustomViewEditManager {
    private static final String TAG = "CustomViewEditManager";
    /**
     * Name of the preferences file; inside it each view's data sits under the key "view_" +
     * viewId.
     */
    private static final String PREFS_NAME = "CustomViewEditData";
    
    // 编辑模式状态
    private boolean isEditMode = false;
    
    // 上下文和根布局
    private Context context;
    private ViewGroup rootView;
    
    // 数据存储
    private SharedPreferences sharedPreferences;
    private Gson gson;
    
    // 编辑状态变化监听器
    private OnEditModeChangeListener editModeChangeListener;
    
    // 存储所有需要编辑的View
    private Map<View, EditDecorator> decoratorMap = new HashMap<>();
    private List<ViewData> viewDataList = new ArrayList<>();

    /**
     * 编辑模式变化监听器
     */
    public interface OnEditModeChangeListener {
        /**
         * Only called by setEditMode when the mode really changes; onViewAdded is only fired from
         * addNewButton, never from wrapView, while onViewRemoved comes from removeView.
         */
        void onEditModeChanged(boolean isEditMode);
        void onViewAdded(View originalView, String viewId);
        void onViewRemoved(String viewId);
    }

    /**
     * View数据类
     */
    public static class ViewData {
        /**
         * Serialized whole by Gson; viewId is stored in the JSON as well as in the preference key.
         */
        public String viewId;
        public float x, y;
        public int width, height;

    }

    /**
     * 构造函数
     * @param context 上下文
     * @param rootView 根布局
     */
    public CustomViewEditManager(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * 设置编辑模式
     * @param editMode 是否为编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Returning early on an unchanged value keeps decorators and the listener from being told
        // twice.
        if (isEditMode == editMode) {
            return;
        }
        isEditMode = editMode;
        // 更新所有EditDecorator的编辑模式
        for (EditDecorator decorator : decoratorMap.values()) {
            decorator.setEditMode(editMode);
        }
        // 通知监听器
        if (editModeChangeListener != null) {
            editModeChangeListener.onEditModeChanged(editMode);
        }
        if (editMode) {
            Log.d(TAG, "进入编辑模式，当前有 " + decoratorMap.size() + " 个View");
        } else {
            Log.d(TAG, "退出编辑模式，保存数据");
            saveAllViewData();
        }
    }

    /**
     * 获取编辑模式状态
     * @return 是否为编辑模式
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * 包装View为可编辑的EditDecorator
     * @param originalView 原始View
     * @param viewId View的唯一标识
     */
    public void wrapView(View originalView, String viewId) {
        // A view already wrapped is not moved again; it is only synced to the current mode, and
        // the viewId given in this second call is not registered anywhere.
        if (decoratorMap.containsKey(originalView)) {
            Log.d(TAG, "View已经包装过了: " + viewId);
            // 确保已包装的View也跟随当前编辑模式状态
            EditDecorator existingDecorator = decoratorMap.get(originalView);
            if (existingDecorator != null) {
                existingDecorator.setEditMode(isEditMode);
            }
            return;
        }

        // 创建EditDecorator
        EditDecorator decorator = new EditDecorator(context);
        
        // 设置当前编辑模式状态
        decorator.setEditMode(isEditMode);
        
        // 获取原始View在根布局中的位置
        ViewGroup parent = (ViewGroup) originalView.getParent();
        // Read before the view is reparented, so x/y are relative to its old parent, yet they are
        // applied unchanged to the decorator inside rootView.
        float originalX = originalView.getX();
        float originalY = originalView.getY();
        int originalWidth = originalView.getWidth();
        int originalHeight = originalView.getHeight();
        
        // 如果View还没有布局，尝试使用LayoutParams中的尺寸，否则使用默认值
        if (originalWidth == 0 || originalHeight == 0) {
            // Before layout, getWidth/getHeight are 0, so positive LayoutParams sizes are used
            // instead; MATCH_PARENT and WRAP_CONTENT are negative and become 70, e.g. WRAP_CONTENT
            // × 120 gives 70 × 120.
            ViewGroup.LayoutParams layoutParams = originalView.getLayoutParams();
            if (layoutParams != null) {
                originalWidth = layoutParams.width > 0 ? layoutParams.width : 70;
                originalHeight = layoutParams.height > 0 ? layoutParams.height : 70;
            }
        }
        
        // 从父布局中移除原始View
        if (parent != null) {
            // Android refuses to add a view that still has a parent, so it must be detached before
            // decorator.addView.
            parent.removeView(originalView);
        }
        
        // 将原始View添加到EditDecorator中
        decorator.addView(originalView);
        
        // 设置EditDecorator的初始属性
        decorator.setLayoutParams(new FrameLayout.LayoutParams(originalWidth > 0 ? originalWidth : 70, originalHeight > 0 ? originalHeight : 70));
        
        // 尝试恢复保存的位置和大小
        ViewData savedData = loadViewData(viewId);
        // Saved data wins over the view's current geometry, so a view wrapped again under the same
        // id returns to where the user last left it.
        if (savedData != null) {
            // 如果有保存的数据，使用保存的位置和大小
            decorator.setPosition(savedData.x, savedData.y);
            decorator.setSize(savedData.width, savedData.height);
            Log.d(TAG, "恢复View位置: " + viewId + ", x=" + savedData.x + ", y=" + savedData.y);
        } else {
            // 如果没有保存的数据，使用原View的位置和大小
            decorator.setPosition(originalX, originalY);
            decorator.setSize(originalWidth, originalHeight);
            Log.d(TAG, "使用原View位置: " + viewId + ", x=" + originalX + ", y=" + originalY);
        }
        
        // 将EditDecorator添加到根布局
        rootView.addView(decorator);
        
        // 保存到映射中
        decoratorMap.put(originalView, decorator);
        
        // 设置数据变化监听器
        decorator.setOnDataChangedListener((x, y, width, height) -> {
            // The lambda captures viewId, so every drag or resize overwrites the one preference
            // entry for that id.
            saveViewData(viewId, x, y, width, height);
        });
        
        // 设置删除监听器
        decorator.setOnDeleteListener(() -> {
            // Removes the decorator and also deletes the stored data, so a deleted view is not
            // restored the next time it is wrapped.
            removeView(originalView, viewId);
        });
        
        Log.d(TAG, "包装View完成: " + viewId + ", 编辑模式: " + isEditMode);
    }

    /**
     * 添加新的自定义按钮
     * @param viewId View的唯一标识
     * @param customView 自定义View
     * @return 创建的View对象
     */
    public View addNewButton(String viewId, View customView) {
        // 创建EditDecorator
        EditDecorator decorator = new EditDecorator(context);
        // Forced into edit mode whatever isEditMode says, and saved data for this id is never
        // loaded, so a new button always starts at 100,100 with size 70 × 70.
        decorator.setEditMode(true); // 新添加的View直接进入编辑模式
        
        // 设置初始位置和大小
        decorator.setPosition(100, 100);
        decorator.setSize(70, 70);
        
        // 将自定义View添加到EditDecorator中
        decorator.addView(customView);
        
        // 添加到根布局
        rootView.addView(decorator);
        
        // 保存到映射中
        decoratorMap.put(customView, decorator);
        
        // 设置数据变化监听器
        decorator.setOnDataChangedListener((x, y, width, height) -> {
            saveViewData(viewId, x, y, width, height);
        });
        
        // 设置删除监听器
        decorator.setOnDeleteListener(() -> {
            removeView(customView, viewId);
        });
        
        // 通知监听器
        if (editModeChangeListener != null) {
            editModeChangeListener.onViewAdded(customView, viewId);
        }
        
        // Returns the caller's own view, not the decorator; customView must have no parent, as it
        // is not detached first.
        return customView;
    }

    /**
     * 移除View
     * @param originalView 原始View
     * @param viewId View的唯一标识
     */
    public void removeView(View originalView, String viewId) {
        // An unknown view is ignored: no layout change, no preference deletion and no callback.
        EditDecorator decorator = decoratorMap.remove(originalView);
        if (decorator != null) {
            rootView.removeView(decorator);
            
            // 删除保存的数据
            deleteViewData(viewId);
            
            // 通知监听器
            if (editModeChangeListener != null) {
                editModeChangeListener.onViewRemoved(viewId);
            }
        }
    }

    /**
     * 保存View数据
     * @param viewId View的唯一标识
     * @param x X坐标
     * @param y Y坐标
     * @param width 宽度
     * @param height 高度
     */
    private void saveViewData(String viewId, float x, float y, int width, int height) {
        // Builds a fresh ViewData each time, so the stored JSON always holds exactly the last
        // reported geometry.
        ViewData viewData = new ViewData();
        viewData.viewId = viewId;
        viewData.x = x;
        viewData.y = y;
        viewData.width = width;
        viewData.height = height;
        
        String key = "view_" + viewId;
        String json = gson.toJson(viewData);
        // apply() writes to disk asynchronously, while later reads from this SharedPreferences
        // object already see the new value.
        sharedPreferences.edit().putString(key, json).apply();
        
        Log.d(TAG, "保存View数据: " + viewId + ", x=" + x + ", y=" + y);
    }

    /**
     * 加载View数据
     * @param viewId View的唯一标识
     * @return ViewData对象，如果没有保存的数据则返回null
     */
    private ViewData loadViewData(String viewId) {
        String key = "view_" + viewId;
        String json = sharedPreferences.getString(key, null);
        if (json != null) {
            // Returns null when nothing is stored, which sends wrapView to the view's current
            // geometry.
            return gson.fromJson(json, ViewData.class);
        }
        return null;
    }

    /**
     * 删除View数据
     * @param viewId View的唯一标识
     */
    private void deleteViewData(String viewId) {
        String key = "view_" + viewId;
        // Uses the same "view_" + viewId key as save and load; deleting an absent key has no
        // effect.
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * 保存所有View数据
     */
    public void saveAllViewData() {
        for (Map.Entry<View, EditDecorator> entry : decoratorMap.entrySet()) {
            EditDecorator decorator = entry.getValue();
            // 尚未实现：这里没有viewId映射，数据由各自的监听器单独保存
        }
    }

    /**
     * 移除所有EditDecorator
     */
    public void clearAll() {
        for (EditDecorator decorator : decoratorMap.values()) {
            // Only detaches decorators from the layout; stored preferences stay and no
            // onViewRemoved is sent, so wrapping the same ids later restores their positions.
            rootView.removeView(decorator);
        }
        decoratorMap.clear();
    }

    /**
     * 设置编辑模式变化监听器
     * @param listener 监听器
     */
    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        this.editModeChangeListener = listener;
    }
}

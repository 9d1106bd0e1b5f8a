/*
 * Shows a bottom-anchored dialog for one remote-control key, where the user can resize the key as
 * a square or hand rename and delete off to a listener. newInstance stores the target view, ids,
 * root and delete views and preferences in fields. onCreateDialog then inflates the layout,
 * initViews seeds the seek bar from the key's width, and setupListeners wires the controls. Only
 * the positive button applies a size: applySizeChange turns progress into pixels, resizes the
 * view, moves the delete view, persists the size and screen position, then calls onSizeChanged.
 * Rename and delete call the listener and dismiss without touching the size.
 */
package com.mitalor.okux.view.remote.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteSettingsModel;

/**
 * 按钮编辑弹框
 * 功能：调整按钮大小、重命名、删除
 * 位置：屏幕底部
 */
public class ButtonEditDialog extends DialogFragment {

    private static final String TAG = "ButtonEditDialog";
    
    // 尺寸限制
    private int minSize = 50;
    /**
     * Seek bar progress 0..100 maps linearly onto this range, so 0 gives 50, 100 gives 300, and
     * each progress step is 2.5 units.
     */
    private int maxSize = 300;
    
    private View targetView;         // 目标按钮View
    private int keyId;               // 按键ID
    private int currentWidth;
    private int currentHeight;
    private String remoteId;
    private SharedPreferences sharedPreferences;  // 持久化存储
    private View rootView;           // 根容器View
    private View deleteView;         // 删除按钮
    
    // UI组件
    private SeekBar sizeSeekBar;
    private TextView sizeValueText;
    private Button btnRename;
    private Button btnDelete;
    
    private OnEditListener editListener;
    
    public interface OnEditListener {
        void onSizeChanged(int newWidth, int newHeight);
        void onRename();
        void onDelete();
    }
    
    /**
     * Fields are assigned directly on the new instance, so every value here must be supplied
     * before the dialog is shown; sharedPreferences is read in initViews whenever the target has
     * no measured size.
     */
    public static ButtonEditDialog newInstance(View target, int keyId, String remoteId, 
                                                View rootView, View deleteView,
                                                SharedPreferences sharedPreferences) {
        ButtonEditDialog dialog = new ButtonEditDialog();
        dialog.targetView = target;   
        dialog.keyId = keyId;
        dialog.remoteId = remoteId;
        dialog.rootView = rootView;
        dialog.deleteView = deleteView;
        dialog.sharedPreferences = sharedPreferences;
        return dialog;
    }
    
    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_button_edit, null);
        
        initViews(view);
        // initViews must run first, since setupListeners uses the views it looks up.
        setupListeners();
        
        builder.setView(view)
               .setTitle("按键编辑")
               .setNegativeButton("取消", null)
               .setPositiveButton("确定", (dialog, which) -> {
                   applySizeChange();
               });
        
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        
        if (window != null) {
            // 设置弹框位置在底部，宽度铺满
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // A transparent window background lets the inflated layout draw its own shape at the
            // bottom edge.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        return dialog;
    }
    
    /**
     * 初始化视图
     */
    private void initViews(View view) {
        sizeSeekBar = view.findViewById(R.id.seekBarSize);
        sizeValueText = view.findViewById(R.id.tvSizeValue);
        btnRename = view.findViewById(R.id.btnRename);
        btnDelete = view.findViewById(R.id.btnDelete);
        
        // 设置初始值
        if (targetView != null) {
            // Both are 0 before the view has been laid out, which triggers the saved-size fallback
            // below.
            currentWidth = targetView.getWidth();
            currentHeight = targetView.getHeight();
            
            // 如果View未显示，尝试获取保存的尺寸
            if (currentWidth == 0 || currentHeight == 0) {
                // The key is remoteId followed by keyId, e.g. remote "r1" and key 5 read
                // "r15_width", with 70 when nothing is saved; saveSizeToPreferences writes the
                // same keys.
                currentWidth = sharedPreferences.getInt(remoteId + keyId + "_width", 70);
                currentHeight = sharedPreferences.getInt(remoteId + keyId + "_height", 70);
            }
            
            // 限制在范围内
            currentWidth = Math.max(minSize, Math.min(currentWidth, maxSize));
            // Height is clamped too, but only the width sets the slider, because the dialog treats
            // the key as square.
            currentHeight = Math.max(minSize, Math.min(currentHeight, maxSize));
            
            // 更新SeekBar
            int progress = (int) ((currentWidth - minSize) / (float) (maxSize - minSize) * 100);
            sizeSeekBar.setProgress(progress);
            updateSizeText(currentWidth);
        }
    }
    
    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 尺寸调整
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label; the starting label comes from initViews, which also
                // runs before this listener exists.
                if (fromUser) {
                    int newSize = minSize + (int)((progress / 100.0f) * (maxSize - minSize));
                    updateSizeText(newSize);
                }
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        
        // 重命名
        if (btnRename != null) {
            btnRename.setOnClickListener(v -> {
                if (editListener != null) {
                    editListener.onRename();
                }
                // The dialog closes after the callback whether or not a listener was set.
                dismiss();
            });
        }
        
        // 删除
        if (btnDelete != null) {
            btnDelete.setOnClickListener(v -> {
                if (editListener != null) {
                    editListener.onDelete();
                }
                dismiss();
            });
        }
    }
    
    /**
     * 更新尺寸文本
     */
    private void updateSizeText(int size) {
        if (sizeValueText != null) {
            // One value is shown for both sides because applySizeChange always applies a square.
            sizeValueText.setText(String.format("%d x %d", size, size));
        }
    }
    
    /**
     * 应用尺寸变化（正方形）
     */
    private void applySizeChange() {
        // Without a target there is nothing to resize, so nothing is saved and no callback fires.
        if (targetView == null) return;
        
        int progress = sizeSeekBar.getProgress();
        // Same mapping as the drag handler, so the applied size matches the last label shown.
        int newSize = minSize + (int)((progress / 100.0f) * (maxSize - minSize));
        
        // 更新View尺寸（正方形）
        updateViewSize(targetView, newSize, newSize);
        
        // 保存到SharedPreferences
        saveSizeToPreferences(newSize, newSize);
        
        // 回调
        if (editListener != null) {
            editListener.onSizeChanged(newSize, newSize);
        }
        
        Log.d(TAG, "应用大小变化: " + newSize + "x" + newSize);
    }
    
    /**
     * 更新View尺寸
     */
    private void updateViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            // Setting the layout params again asks the parent to lay out the key at its new width
            // and height.
            view.setLayoutParams(params);
            
            // 同步更新删除按钮位置
            if (deleteView != null) {
                // Pins the delete view to the key's top-left corner, using positions that include
                // any translation.
                deleteView.setX(view.getX());
                deleteView.setY(view.getY());
            }
        }
    }
    
    /**
     * 保存尺寸到SharedPreferences（持久化）
     * 并同步保存到RemoteSettingsModel
     */
    private void saveSizeToPreferences(int width, int height) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(remoteId + keyId + "_width", width);
            editor.putInt(remoteId + keyId + "_height", height);
            // apply writes in the background, so a read straight after may still see the old
            // values.
            editor.apply();
            
            // 同时保存到RemoteSettingsModel（屏幕坐标及根容器Y坐标）
            int[] locationOnScreen = new int[2];
            // The key's top-left corner in screen pixels is what gets stored next to its size.
            targetView.getLocationOnScreen(locationOnScreen);
            int xOnScreen = locationOnScreen[0];
            int yOnScreen = locationOnScreen[1];
            
            // rootView must not be null here; its screen Y is stored so that later code can relate
            // key positions to the layout root.
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            int[] rootLocation = new int[2];
            rootViewGroup.getLocationOnScreen(rootLocation);
            int layoutRootY = rootLocation[1];
            
            // The same preferences go to the model so that it can persist its own record of this
            // key.
            RemoteSettingsModel.getInstance().addButtonInfo(remoteId, keyId, xOnScreen, yOnScreen, width, height, layoutRootY, sharedPreferences);
        }
    }
}

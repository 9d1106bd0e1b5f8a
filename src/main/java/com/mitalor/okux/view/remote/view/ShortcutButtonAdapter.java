/*
 * Binds each RemoteShortcutButtonPopup.ItemEntry to one grid cell, setting a text label and a
 * click listener. The listener reports the cell's adapter position through ClickCallback. The
 * popup supplies both the callback and the entry list, and maps the reported position back to its
 * own items.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemPopMoreBinding;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.MacroButton;

public class ShortcutButtonAdapter extends BaseAdapter<ItemPopMoreBinding, RemoteShortcutButtonPopup.ItemEntry> {
    private static final String TAG = "ShortcutButtonAdapter";
    /**
     * When this is null, taps on a cell do nothing.
     */
    private ClickCallback mClickCallback;

    public ShortcutButtonAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemPopMoreBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemPopMoreBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemPopMoreBinding b, RemoteShortcutButtonPopup.ItemEntry item, int position) {
        // 安全检查：避免 null 导致 NPE
        RemoteShortcutButtonPopup.ItemEntry entry = item;
        // A null entry gets blank text and no new listener, so the cell keeps any listener from a
        // previous bind.
        if (entry == null) {
            Log.w(TAG, "convert: item 为 null, position=" + position);
            b.tvMore.setText("");
            return;
        }
        
        String buttonName = getButtonName(entry.getButton());
        String remoteName = entry.getRemoteName();
        
        // 显示格式：优先显示 remoteName，为空则显示按钮名称
        String displayText;
        // The stored label is preferred over the button's name. Because the popup stores the
        // button name as the label, both usually match, and getButtonName is the fallback.
        if (remoteName != null && !remoteName.isEmpty()) {
            displayText = remoteName;
        } else if (buttonName != null) {
            displayText = buttonName;
        } else {
            displayText = "";
        }
        
        b.tvMore.setText(displayText);

        // The listener reads the root tag at click time. It falls back to the captured position
        // only if the tag is not an Integer.
        b.tvMore.setOnClickListener(v -> {
            if (mClickCallback != null) {
                // 安全获取 Tag 值
                int pos = position;
                if (b.getRoot().getTag() instanceof Integer) {
                    pos = (Integer) b.getRoot().getTag();
                }
                mClickCallback.onClick(pos);
            }
        });
        // The tag is written after the listener. A recycled cell therefore reports the position
        // from its most recent bind.
        b.getRoot().setTag(position);
    }
    
    /**
     * 获取按钮名称。
     * 支持从 CustomButton 或 MacroButton 中获取名称。
     */
    private String getButtonName(Object button) {
        // Returns an empty string, never null, so the display-text fallback always has a value.
        if (button == null) {
            return "";
        }
        
        // 从 CustomButton 获取名称
        if (button instanceof CustomButton) {
            String name = ((CustomButton) button).getButtonName();
            return name != null ? name : "";
        }
        
        // 从 MacroButton 获取名称
        if (button instanceof MacroButton) {
            MacroButton macroButton = (MacroButton) button;
            String name = macroButton.getMacroName();
            return name != null ? name : "";
        }
        
        return "";
    }

    public void setClickCallback(ClickCallback cb) { this.mClickCallback = cb; }

    /**
     * The position passed to onClick is the adapter position of the tapped cell.
     */
    public interface ClickCallback {
        void onClick(int position);
    }
}

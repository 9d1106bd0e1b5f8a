/*
 * Shows a bottom sheet listing every custom button and macro button from every remote that
 * RemoteModel returns, laid out in a three-column grid. onCreate sizes the sheet, connects a
 * ShortcutButtonAdapter whose click callback indexes into the shared items list, and then calls
 * loadData to refill that list. loadData reads each remote's button lists by reflection, trying a
 * public getter first and a declared field second. A tapped entry is passed to the
 * IMacroButtonExecutor, which comes from the constructor or from setExecutor, and the sheet is
 * then dismissed. Taps made while no executor is set are only logged.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupRemoteMoreBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.IMacroButtonExecutor;
import com.mitalor.okux.view.remote.model.MacroButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示自定义按钮与宏按钮快速开启的弹窗。
 */
public class RemoteShortcutButtonPopup extends BottomPopupView {
    private static final String TAG = "RemoteShortcutButtonPopup";
    
    /**
     * May be null when the one-argument constructor is used. It is read at click time, so
     * setExecutor only needs to run before the user taps.
     */
    private IMacroButtonExecutor executor;
    /**
     * The same list instance is passed to the adapter, so the positions the adapter reports index
     * straight into it. Only loadData clears and refills it.
     */
    private final List<ItemEntry> items = new ArrayList<>();
    private ShortcutButtonAdapter adapter;
    private PopupRemoteMoreBinding mBinding;

    public RemoteShortcutButtonPopup(Context context) {
        super(context);
    }

    public RemoteShortcutButtonPopup(Context context, IMacroButtonExecutor executor) {
        super(context);
        this.executor = executor;
    }

    public void setExecutor(IMacroButtonExecutor executor) {
        this.executor = executor;
    }

    @Override
    protected void addInnerContent() {
        // The binding is inflated without a parent. addView then gives the root the layout params
        // that onCreate overwrites.
        mBinding = PopupRemoteMoreBinding.inflate(LayoutInflater.from(getContext()));
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        
        Log.d(TAG, "onCreate: 开始创建弹窗");
        
        // 动态设置 popup 的高度和全宽
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = mBinding.getRoot().getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels; // 全宽
        // For example, a 1080×2400 display yields a sheet 1080 px wide and 1680 px tall, because
        // the cast truncates 2400 × 0.7.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.7); // 70% 高度
        mBinding.getRoot().setLayoutParams(layoutParams);

        adapter = new ShortcutButtonAdapter(getContext());
        // Each guard returns early, so a stale position, a null entry or a missing executor never
        // throws. The sheet stays open in those cases.
        adapter.setClickCallback(position -> {
            // 安全检查：避免 NPE
            if (executor == null) {
                Log.w(TAG, "onClick: executor 为 null");
                return;
            }
            if (position < 0 || position >= items.size()) {
                Log.w(TAG, "onClick: position越界, position=" + position + ", items.size=" + items.size());
                return;
            }
            ItemEntry e = items.get(position);
            if (e == null) {
                Log.w(TAG, "onClick: entry 为 null, position=" + position);
                return;
            }
            Object b = e.getButton();
            if (b instanceof CustomButton) {
                CustomButton c = (CustomButton) b;
                Log.d(TAG, "onClick: 执行自定义按钮: " + c.getButtonName());
                executor.executeCustomButton(c);
                // dismiss is called only after a recognised button type has run. An entry of
                // unknown type leaves the sheet open.
                dismiss();
            } else if (b instanceof MacroButton) {
                MacroButton m = (MacroButton) b;
                Log.d(TAG, "onClick: 执行宏按键: " + m.getMacroName());
                executor.executeMacroButton(m);
                dismiss();
            } else {
                Log.w(TAG, "onClick: 未知按钮类型: " + (b != null ? b.getClass().getName() : "null"));
            }
        });
        // A fixed three-column grid is used, whatever the screen width.
        mBinding.rvMore.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.rvMore.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // Clearing first stops a repeated call from duplicating entries. This also leaves items
        // empty on the early return below, so the empty-state text is shown.
        items.clear();
        
        // 获取所有遥控器
        List<KKRemote> allRemotes = RemoteModel.getInstance().getAllRemotes();
        
        // On this path adapter.setData is not called. The list view is hidden by
        // updateEmptyVisibility instead.
        if (allRemotes == null || allRemotes.isEmpty()) {
            Log.w(TAG, "loadData: 无遥控器数据");
            updateEmptyVisibility();
            return;
        }
        
        Log.d(TAG, "loadData: 开始加载，遥控器总数=" + allRemotes.size());
        
        // 遍历所有遥控器，收集自定义按钮和宏按钮
        for (KKRemote remote : allRemotes) {
            if (remote == null) {
                continue;
            }
            
            // 获取遥控器显示名称
            String remoteName = getRemoteDisplayName(remote);
            
            // 获取自定义按钮列表（通过反射）
            List<CustomButton> customButtonList = getCustomButtonListFromRemote(remote);
            Log.d(TAG, "loadData: 遥控器[" + remoteName + "] customButtonList=" + (customButtonList != null ? customButtonList.size() : "null"));
            // Items are added per remote, custom buttons first and then macros. For example,
            // remote A with two custom buttons and one macro, followed by remote B with one custom
            // button, fills positions 0–1 with A's custom buttons, 2 with A's macro and 3 with B's
            // custom button.
            if (customButtonList != null && !customButtonList.isEmpty()) {
                for (int i = 0; i < customButtonList.size(); i++) {
                    CustomButton custom = customButtonList.get(i);
                    if (custom == null) {
                        continue;
                    }
                    // The first ItemEntry argument is the button's own name. The adapter shows
                    // that value as the cell text.
                    items.add(new ItemEntry(custom.getButtonName(), custom));
                    Log.d(TAG, "loadData: 添加自定义按钮[" + i + "]: " + custom.getButtonName());
                }
            }
            
            // 获取宏按钮列表（通过反射）
            List<MacroButton> macroButtonList = getMacroButtonListFromRemote(remote);
            Log.d(TAG, "loadData: 遥控器[" + remoteName + "] macroButtonList=" + (macroButtonList != null ? macroButtonList.size() : "null"));
            if (macroButtonList != null && !macroButtonList.isEmpty()) {
                for (int i = 0; i < macroButtonList.size(); i++) {
                    MacroButton macro = macroButtonList.get(i);
                    if (macro == null) {
                        continue;
                    }
                    items.add(new ItemEntry(macro.getMacroName(), macro));
                    Log.d(TAG, "loadData: 添加宏按键[" + i + "]: " + macro.getMacroName());
                }
            }
        }
        
        Log.d(TAG, "loadData: 共加载 " + items.size() + " 项（所有遥控器下的自定义+宏）");
        adapter.setData(items);
        updateEmptyVisibility();
    }
    
    /**
     * 通过反射从 KKRemote 获取自定义按钮列表
     */
    private List<CustomButton> getCustomButtonListFromRemote(KKRemote remote) {
        if (remote == null) return null;
        try {
            // 尝试 getCustomButtonList 方法
            try {
                // getMethod finds public methods, including inherited ones. Any failure other than
                // NoSuchMethodException, such as an exception thrown inside the getter, goes to
                // the outer catch and skips the field fallback.
                Object result = remote.getClass().getMethod("getCustomButtonList").invoke(remote);
                // The cast is unchecked, so element types are not verified here. A non-List result
                // falls through to the field lookup.
                if (result instanceof List) return (List<CustomButton>) result;
            } catch (NoSuchMethodException e) { /* ignore */ }
            
            // 尝试字段
            Field f = remote.getClass().getDeclaredField("customButtonList");
            f.setAccessible(true);
            Object v = f.get(remote);
            if (v instanceof List) return (List<CustomButton>) v;
        } catch (Exception e) {
            Log.w(TAG, "getCustomButtonListFromRemote: 访问失败", e);
        }
        return null;
    }
    
    /**
     * 通过反射从 KKRemote 获取宏按钮列表
     */
    private List<MacroButton> getMacroButtonListFromRemote(KKRemote remote) {
        if (remote == null) return null;
        try {
            // 尝试 getMacroButtonList 方法
            try {
                Object result = remote.getClass().getMethod("getMacroButtonList").invoke(remote);
                // Same two-step lookup as for custom buttons, using the macro getter and field
                // names.
                if (result instanceof List) return (List<MacroButton>) result;
            } catch (NoSuchMethodException e) { /* ignore */ }
            
            // 尝试字段
            Field f = remote.getClass().getDeclaredField("macroButtonList");
            f.setAccessible(true);
            Object v = f.get(remote);
            if (v instanceof List) return (List<MacroButton>) v;
        } catch (Exception e) {
            Log.w(TAG, "getMacroButtonListFromRemote: 访问失败", e);
        }
        return null;
    }
    
    /**
     * 获取遥控器显示名称。
     */
    private String getRemoteDisplayName(KKRemote remote) {
        if (remote == null) return "";
        Object name = null;
        try {
            // The name is resolved in this order: getReName, then getName, then
            // RemoteModel.getRemoteName, then an id. A null or empty result, or any exception,
            // moves on to the next source.
            name = remote.getClass().getMethod("getReName").invoke(remote);
            if (name != null && name.toString().length() > 0) return name.toString();
        } catch (Exception e) { /* ignore */ }
        try {
            name = remote.getClass().getMethod("getName").invoke(remote);
            if (name != null && name.toString().length() > 0) return name.toString();
        } catch (Exception e) { /* ignore */ }
        // 尝试通过 RemoteModel 获取名称（getRemoteName 需要 Context）
        try {
            Context ctx = getContext();
            if (ctx != null) {
                String modelName = RemoteModel.getInstance().getRemoteName(remote, ctx);
                if (modelName != null && !modelName.isEmpty()) {
                    return modelName;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getRemoteDisplayName: getRemoteName failed", e);
        }
        // If no id is found either, an empty string is returned.
        return getRemoteId(remote);
    }
    
    private String getRemoteId(KKRemote remote) {
        if (remote == null) return "";
        try {
            // The return type is checked before invoking, so the String cast cannot fail.
            // getEditingRemoteUUID is preferred over getId.
            if (remote.getClass().getMethod("getEditingRemoteUUID").getReturnType() == String.class) {
                return (String) remote.getClass().getMethod("getEditingRemoteUUID").invoke(remote);
            }
        } catch (Exception e) { /* ignore */ }
        try {
            if (remote.getClass().getMethod("getId").getReturnType() == String.class) {
                return (String) remote.getClass().getMethod("getId").invoke(remote);
            }
        } catch (Exception e) { /* ignore */ }
        return "";
    }

    private void updateEmptyVisibility() {
        // Returns quietly if called before addInnerContent has created the binding.
        if (mBinding == null || mBinding.rvMore == null) {
            return;
        }
        boolean empty = items.isEmpty();
        mBinding.rvMore.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The empty-state view is found by id under the root. If the layout lacks it, only the
        // list visibility changes.
        TextView emptyText = mBinding.getRoot().findViewById(R.id.dialog_custom_buttons_empty);
        if (emptyText != null) {
            emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        Log.d(TAG, "updateEmptyVisibility: empty=" + empty + ", items.size=" + items.size());
    }

    /**
     * Pairs a label with its button. The button is held as Object, so callers dispatch with
     * instanceof.
     */
    static class ItemEntry {
        private String remoteName;
        /**
         * The click callback and the adapter handle CustomButton and MacroButton only. Any other
         * type is ignored or shown with a blank name.
         */
        private Object button; // CustomButton or MacroButton

        ItemEntry(String remoteName, Object button) {
            this.remoteName = remoteName;
            this.button = button;
        }

        public String getRemoteName() {
            return remoteName;
        }

        public Object getButton() {
            return button;
        }
    }
}

/*
 * Builds a dialog that lists every custom button and macro button found on every remote that
 * RemoteModel returns, labels each row with its remote's name, and passes a tapped button to an
 * executor supplied by the host before closing. onCreateView calls loadData, which reads each
 * remote's two lists through reflection (a public getter first, then a declared field) and wraps
 * every non-null button in an ItemEntry in the shared items list. The Adapter renders rows
 * straight from that same list instance. setExecutor must be called before a tap can do anything,
 * otherwise the tap is only logged. Along the way, every remote's button, macro and IR-key details
 * are written to the debug log.
 */
package com.mitalor.okux.view.remote.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.mitalor.okux.R;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.IMacroButtonExecutor;
import com.mitalor.okux.view.remote.model.MacroAction;
import com.mitalor.okux.view.remote.model.MacroButton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义按钮和宏按钮展示弹窗
 * - 展示当前所有遥控器下的自定义按钮(customButtonList)和宏按钮(macroButtonList)
 * - 每项按钮显示名称（带遥控器标识），点击执行对应按钮/宏
 */
public class CustomButtonsDialogFragment extends DialogFragment {

    /**
     * Static, so the nested Adapter logs under the same tag.
     */
    private static final String TAG = "CustomButtonsDialog";

    private RecyclerView recycler;
    private TextView emptyView;
    private Adapter adapter;
    /**
     * Filled only by loadData and read by the Adapter through the same reference. Order is per
     * remote, with that remote's custom buttons before its macros.
     */
    private final List<ItemEntry> items = new ArrayList<>();
    /**
     * Stays null until the host calls setExecutor. Nothing in this class restores it when the
     * fragment is recreated, so the host has to set it again or taps are only logged.
     */
    private IMacroButtonExecutor executor;

    /**
     * Takes no arguments because all data is read from RemoteModel when the view is created.
     */
    public static CustomButtonsDialogFragment newInstance() {
        return new CustomButtonsDialogFragment();
    }

    /** 由宿主设置执行回调（执行自定义按钮/宏按钮） */
    public void setExecutor(IMacroButtonExecutor executor) {
        // The click handler reads this field on each tap rather than once at creation, so it may
        // also be set after the view exists.
        this.executor = executor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style only affects the dialog if it is set here in onCreate, before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_custom_buttons, container, false);
        recycler = root.findViewById(R.id.dialog_custom_buttons_recycler);
        emptyView = root.findViewById(R.id.dialog_custom_buttons_empty);
        // Fallback for a layout without the empty-view id. The cast assumes the inflated root is a
        // ViewGroup, and the padding values are raw pixels.
        if (emptyView == null) {
            emptyView = new TextView(requireContext());
            emptyView.setPadding(48, 48, 48, 48);
            emptyView.setText("暂无自定义按钮和宏按钮\n请到遥控器设置中添加");
            ((ViewGroup) root).addView(emptyView);
        }
        // The recycler and close button are assumed to exist in the layout. Unlike the empty view,
        // they have no fallback.
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        View btnClose = root.findViewById(R.id.dialog_custom_buttons_close);
        btnClose.setOnClickListener(v -> dismiss());

        // Runs before the adapter exists. Its own visibility update still works because recycler
        // and emptyView are already assigned above.
        loadData();
        // Dispatches by the runtime type of the stored button. The dialog is dismissed only after
        // a CustomButton or MacroButton has been handed to the executor, so an unknown type leaves
        // it open.
        adapter = new Adapter(items, entry -> {
            // With no executor set, the tap is logged and the dialog stays open.
            if (executor == null) {
                Log.w(TAG, "onClick: executor 为 null");
                return;
            }
            Object button = entry.getButton();
            if (button instanceof CustomButton) {
                CustomButton customButton = (CustomButton) button;
                Log.d(TAG, "onClick: 执行自定义按钮: " + customButton.getButtonName());
                executor.executeCustomButton(customButton);
                // 执行后关闭弹窗
                dismiss();
            } else if (button instanceof MacroButton) {
                MacroButton macroButton = (MacroButton) button;
                Log.d(TAG, "onClick: 执行宏按键: " + macroButton.getMacroName());
                executor.executeMacroButton(macroButton);
                // 执行后关闭弹窗
                dismiss();
            } else {
                Log.w(TAG, "onClick: 未知按钮类型: " + (button != null ? button.getClass().getName() : "null"));
            }
        });
        recycler.setAdapter(adapter);
        // Called again once the adapter is attached, so visibility matches the final contents of
        // items.
        updateEmptyVisibility();
        return root;
    }

    /** 根据数据是否为空更新列表和空视图的显隐 */
    private void updateEmptyVisibility() {
        // Guarded because this can be called before the views are bound.
        if (recycler != null && emptyView != null) {
            boolean isEmpty = items.isEmpty();
            recycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            Log.d(TAG, "updateEmptyVisibility: empty=" + isEmpty + ", items.size=" + items.size());
        }
    }

    /**
     * Rebuilds items from scratch. Null remotes and null buttons are skipped. Example: remote A
     * with two custom buttons and one macro, and remote B with neither list, gives items [A/c1,
     * A/c2, A/m1], size 3. With no remotes at all, items stays empty and the empty view is shown.
     */
    private void loadData() {
        items.clear();
        List<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        if (remotes == null || remotes.isEmpty()) {
            Log.w(TAG, "loadData: 无遥控器数据");
            updateEmptyVisibility();
            return;
        }
        Log.d(TAG, "loadData: 开始加载，遥控器总数=" + remotes.size());
        for (KKRemote remote : remotes) {
            if (remote == null) continue;
            // 打印遥控器的customButtonList和macroButtonList信息
            printRemoteButtonInfo(remote);
            
            // Resolved once per remote and shared by all of that remote's entries.
            String remoteName = getRemoteDisplayName(remote);
            
            // 添加自定义按钮
            List<CustomButton> customList = getCustomButtonListFromRemote(remote);
            Log.d(TAG, "loadData: 遥控器[" + remoteName + "] customButtonList=" + (customList != null ? customList.size() : "null"));
            if (customList != null && !customList.isEmpty()) {
                for (int i = 0; i < customList.size(); i++) {
                    CustomButton btn = customList.get(i);
                    if (btn != null) {
                        items.add(new ItemEntry(remoteName, btn));
                        Log.d(TAG, "loadData: 添加自定义按钮[" + i + "]: " + btn.getButtonName());
                    }
                }
            }
            
            // 添加宏按钮
            List<MacroButton> macroList = getMacroButtonListFromRemote(remote);
            Log.d(TAG, "loadData: 遥控器[" + remoteName + "] macroButtonList=" + (macroList != null ? macroList.size() : "null"));
            if (macroList != null && !macroList.isEmpty()) {
                for (int i = 0; i < macroList.size(); i++) {
                    MacroButton macro = macroList.get(i);
                    if (macro != null) {
                        items.add(new ItemEntry(remoteName, macro));
                        Log.d(TAG, "loadData: 添加宏按键[" + i + "]: " + macro.getMacroName());
                    }
                }
            }
        }
        Log.d(TAG, "loadData: 共加载 " + items.size() + " 项（所有遥控器下的自定义+宏）");
        updateEmptyVisibility();
    }

    /** 从遥控器读取自定义按钮列表（运行时动态获取） */
    private List<CustomButton> getCustomButtonListFromRemote(KKRemote remote) {
        if (remote == null) return null;
        try {
            // getMethod finds public getters, including inherited ones. If the getter is missing
            // or returns a non-List, the code falls through to the field. getDeclaredField only
            // sees fields declared on the remote's own runtime class. A missing field or a failed
            // invoke lands in the outer catch, which logs it and returns null; callers treat null
            // like an empty list.
            try {
                Method m = remote.getClass().getMethod("getCustomButtonList");
                Object list = m.invoke(remote);
                if (list instanceof List) return (List<CustomButton>) list;
            } catch (NoSuchMethodException ignored) {
                // 方法不存在，尝试字段访问
            }
            // setAccessible lets a private field be read.
            Field f = remote.getClass().getDeclaredField("customButtonList");
            f.setAccessible(true);
            Object value = f.get(remote);
            if (value instanceof List) return (List<CustomButton>) value;
        } catch (Exception e) {
            Log.w(TAG, "getCustomButtonListFromRemote: 访问失败", e);
        }
        return null;
    }

    /** 从遥控器读取宏按钮列表（运行时动态获取） */
    private List<MacroButton> getMacroButtonListFromRemote(KKRemote remote) {
        if (remote == null) return null;
        try {
            try {
                // Same getter-then-field lookup as for custom buttons, with the same null result
                // when neither yields a List.
                Method m = remote.getClass().getMethod("getMacroButtonList");
                Object list = m.invoke(remote);
                if (list instanceof List) return (List<MacroButton>) list;
            } catch (NoSuchMethodException ignored) {
                // 方法不存在，尝试字段访问
            }
            Field f = remote.getClass().getDeclaredField("macroButtonList");
            f.setAccessible(true);
            Object value = f.get(remote);
            if (value instanceof List) return (List<MacroButton>) value;
        } catch (Exception e) {
            Log.w(TAG, "getMacroButtonListFromRemote: 访问失败", e);
        }
        return null;
    }

    /** 获取遥控器显示名称：优先 getReName()，否则 getName()，再 RemoteModel.getRemoteName，最后 getRemoteId；不使用默认名称 */
    private String getRemoteDisplayName(KKRemote remote) {
        if (remote == null) return "";
        try {
            Method m = remote.getClass().getMethod("getReName");
            Object v = m.invoke(remote);
            if (v != null && v.toString().length() > 0) return v.toString();
        } catch (Exception ignored) { }
        try {
            Method m = remote.getClass().getMethod("getName");
            Object v = m.invoke(remote);
            if (v != null && v.toString().length() > 0) return v.toString();
        } catch (Exception ignored) { }
        try {
            Context ctx = getContext();
            if (ctx != null) {
                String name = RemoteModel.getInstance().getRemoteName(remote, ctx);
                if (name != null && !name.isEmpty()) return name;
            }
        } catch (Exception e) {
            Log.w(TAG, "getRemoteDisplayName: getRemoteName failed", e);
        }
        // 不使用默认名称，返回空字符串或ID
        return getRemoteId(remote);
    }

    /** 获取遥控器ID */
    private String getRemoteId(KKRemote remote) {
        // A getter is used only if its declared return type is exactly String; otherwise the next
        // one is tried. A getter that returns null passes null straight back.
        if (remote == null) return "";
        try {
            Method m = remote.getClass().getMethod("getEditingRemoteUUID");
            if (m.getReturnType() == String.class) return (String) m.invoke(remote);
        } catch (Exception ignored) { }
        try {
            Method m = remote.getClass().getMethod("getId");
            if (m.getReturnType() == String.class) return (String) m.invoke(remote);
        } catch (Exception ignored) { }
        return "";
    }

    /** 打印整个遥控器内所有按钮信息（customButtonList 和 macroButtonList） */
    private void printRemoteButtonInfo(KKRemote remote) {
        // Writes to the log only and never changes items.
        if (remote == null) {
            Log.w(TAG, "printRemoteButtonInfo: remote 为 null");
            return;
        }
        Log.d(TAG, "========== 遥控器按钮信息检查 ==========");
        Log.d(TAG, "遥控器ID: " + getRemoteId(remote));
        
        // 打印品牌信息
        if (remote.getBrand() != null) {
            BrandList.Brand brand = remote.getBrand();
            // Brand fields are read reflectively. Any failure, such as a missing getter, falls
            // back to logging the brand's toString.
            try {
                Method getBrandId = brand.getClass().getMethod("getBrandId");
                Object brandId = getBrandId.invoke(brand);
                Method getCname = brand.getClass().getMethod("getCname");
                Object cname = getCname.invoke(brand);
                Method getEname = brand.getClass().getMethod("getEname");
                Object ename = getEname.invoke(brand);
                Log.d(TAG, "品牌信息: brandId=" + brandId + ", cname=" + cname + ", ename=" + ename);
            } catch (Exception e) {
                Log.d(TAG, "品牌信息: " + brand.toString());
            }
        } else {
            Log.d(TAG, "品牌信息: 为 null");
        }
        
        // 打印 customButtonList
        List<CustomButton> customList = getCustomButtonListFromRemote(remote);
        Log.d(TAG, "--- 自定义按钮列表 (CustomButton) ---");
        if (customList != null && !customList.isEmpty()) {
            Log.d(TAG, "  自定义按钮数量: " + customList.size());
            // Printed indices are 1-based, so the first button logs as [1].
            for (int i = 0; i < customList.size(); i++) {
                CustomButton btn = customList.get(i);
                // Null list elements are skipped here, as in loadData.
                if (btn == null) continue;
                Log.d(TAG, "  [" + (i + 1) + "] buttonId=" + btn.getButtonId());
                Log.d(TAG, "      buttonName=" + (btn.getButtonName() != null ? btn.getButtonName() : ""));
                Log.d(TAG, "      sourceType=" + btn.getSourceType());
                Log.d(TAG, "      remoteControlId=" + (btn.getRemoteControlId() != null ? btn.getRemoteControlId() : ""));
                Log.d(TAG, "      remoteButtonId=" + (btn.getRemoteButtonId() != null ? btn.getRemoteButtonId() : ""));
                
                // 打印红外码信息
                printIrKeyInfo("      ", btn.getIrKey());
            }
        } else {
            Log.d(TAG, "  自定义按钮列表为空或null");
        }
        
        // 打印 macroButtonList
        List<MacroButton> macroList = getMacroButtonListFromRemote(remote);
        Log.d(TAG, "--- 宏按键列表 (MacroButton) ---");
        if (macroList != null && !macroList.isEmpty()) {
            Log.d(TAG, "  宏按键数量: " + macroList.size());
            for (int i = 0; i < macroList.size(); i++) {
                MacroButton macro = macroList.get(i);
                if (macro == null) continue;
                Log.d(TAG, "  [" + (i + 1) + "] macroId=" + (macro.getMacroId() != null ? macro.getMacroId() : ""));
                Log.d(TAG, "      macroName=" + (macro.getMacroName() != null ? macro.getMacroName() : ""));
                Log.d(TAG, "      actionList数量=" + (macro.getActionList() != null ? macro.getActionList().size() : 0));
                
                // 打印宏动作列表
                List<MacroAction> actions = macro.getActionList();
                if (actions != null) {
                    // Logs each action's order, interval and button, then its IR key, using a
                    // deeper indent than the macro itself.
                    for (int j = 0; j < actions.size(); j++) {
                        MacroAction action = actions.get(j);
                        Log.d(TAG, "        动作[" + (j + 1) + "] order=" + action.getOrder() + ", intervalTime=" + action.getIntervalTime());
                        Log.d(TAG, "            buttonId=" + (action.getButtonId() != null ? action.getButtonId() : ""));
                        Log.d(TAG, "            buttonName=" + (action.getButtonName() != null ? action.getButtonName() : ""));
                        
                        // 打印动作中的红外码信息
                        printIrKeyInfo("            ", action.getIrKey());
                    }
                }
            }
        } else {
            Log.d(TAG, "  宏按键列表为空或null");
        }
        Log.d(TAG, "========================================");
    }

    /** 打印IrKey详细信息 */
    private void printIrKeyInfo(String prefix, IrData.IrKey irKey) {
        if (irKey == null) {
            Log.d(TAG, prefix + "irKey: null");
            return;
        }
        // The catch keeps a failure while reading the key's fields from aborting the surrounding
        // logging loop.
        try {
            // IrKey有公共字段：fid, fname, scode, dcode, pulse
            int fid = irKey.fid;
            String fname = irKey.fname != null ? irKey.fname : "";
            String scode = irKey.scode != null ? irKey.scode : "";
            String dcode = irKey.dcode != null ? irKey.dcode : "";
            String pulse = irKey.pulse;
            
            Log.d(TAG, prefix + "irKey: fid=" + fid + ", fname=" + fname);
            Log.d(TAG, prefix + "  scode=" + scode + ", dcode=" + dcode);
            if (pulse != null) {
                // Long pulses are cut to their first 80 characters plus "...". For example, a
                // pulse of 200 characters logs as 80 characters followed by "...", while one of 50
                // logs in full.
                Log.d(TAG, prefix + "  pulse长度=" + pulse.length() + ", pulse前80字符=" + 
                    (pulse.length() > 80 ? pulse.substring(0, 80) + "..." : pulse));
            } else {
                Log.d(TAG, prefix + "  pulse=null");
            }
        } catch (Exception e) {
            Log.w(TAG, prefix + "irKey 打印异常", e);
        }
    }

    /** 通过 EventBus 发送红外码，返回当前是否已连接 */
    private boolean sendKey(Integer[] irCodes, int frequency, int fid) {
        if (irCodes != null) {
            KeyTypeEvent event = new KeyTypeEvent(irCodes, frequency, OtgModel.getInstance().ConnectedDeviceType);
            event.setFid(fid);
            EventBus.getDefault().post(event);
        } else {
            Log.e("BaseFrag", "红外码为空");
        }
        return RemoteModel.getInstance().isConnected();
    }

    /**
     * Pairs a display name with a button stored as Object. The click handler and getButtonName
     * both branch on its runtime type.
     */
    static class ItemEntry {
        private String remoteName;
        private Object button; // CustomButton 或 MacroButton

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

    /**
     * Shows one row per entry using the platform's single-line list item layout.
     */
    static class Adapter extends RecyclerView.Adapter<Adapter.VH> {
        private final List<ItemEntry> list;
        private final OnItemClick onItemClick;

        interface OnItemClick {
            void onClick(ItemEntry entry);
        }

        Adapter(List<ItemEntry> list, OnItemClick onItemClick) {
            this.list = list;
            this.onItemClick = onItemClick;
        }

        /** 获取按钮名称，兼容 CustomButton 和 MacroButton */
        static String getButtonName(Object button) {
            if (button == null) return "";
            if (button instanceof CustomButton) {
                String name = ((CustomButton) button).getButtonName();
                return name != null ? name : "";
            } else if (button instanceof MacroButton) {
                String name = ((MacroButton) button).getMacroName();
                return name != null ? name : "";
            }
            return "";
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Stops a bind from throwing when the position falls outside the current list.
            if (position < 0 || position >= list.size()) {
                Log.w(TAG, "onBindViewHolder: position越界, position=" + position + ", list.size=" + list.size());
                return;
            }
            ItemEntry entry = list.get(position);
            if (entry == null) {
                Log.w(TAG, "onBindViewHolder: entry 为 null, position=" + position);
                holder.text.setText("");
                return;
            }
            String buttonName = getButtonName(entry.getButton());
            // 显示格式：遥控器名称 - 按钮名称
            String displayText;
            // Example: remote name "TV" and button "Power" display as "TV - Power". An empty or
            // null remote name displays just "Power".
            if (entry.getRemoteName() != null && !entry.getRemoteName().isEmpty()) {
                displayText = entry.getRemoteName() + " - " + (buttonName != null ? buttonName : "");
            } else {
                displayText = buttonName != null ? buttonName : "";
            }
            holder.text.setText(displayText);
            
            // The listener is replaced on every bind. It looks up the position at tap time, so a
            // recycled holder resolves the entry it currently shows, and NO_POSITION, which is
            // returned while a row is being removed, is ignored.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= list.size()) {
                    return;
                }
                ItemEntry clickedEntry = list.get(pos);
                if (clickedEntry != null && onItemClick != null) {
                    onItemClick.onClick(clickedEntry);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows rather than throwing if the list reference is null.
            return list != null ? list.size() : 0;
        }

        static class VH extends RecyclerView.ViewHolder {
            TextView text;

            VH(@NonNull View itemView) {
                super(itemView);
                // text1 is the TextView id inside the platform layout inflated in
                // onCreateViewHolder.
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}

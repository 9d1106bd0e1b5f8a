/*
 * Keeps two lists: every log entry received, and the subset shown by the RecyclerView, which all
 * adapter positions index into. addLog appends to the full list and also to the shown list when
 * the entry passes the current filter, announcing only that new row. filterByLevel and
 * filterByDevice rebuild the shown list from the full list, and each clears the other's filter, so
 * the two filters never combine. setLogs replaces both lists and clears both filters. The view
 * holder writes each entry's fields into the row and colors the level label.
 */
package com.mitalor.okux.view.log;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.databinding.ItemLogBinding;
import com.mitalor.okux.view.log.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志适配器
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {
    
    /**
     * Holds entries in arrival order, including those the current filter hides, so a later filter
     * change can show them again.
     */
    private List<LogBean> logList = new ArrayList<>();
    private List<LogBean> filteredList = new ArrayList<>();
    /** Filter applied by the last filterByLevel or filterByDevice call; null when none is active. */
    private String activeLevel;
    /**
     * Device address filter set by filterByDevice; cleared to null by filterByLevel and setLogs.
     */
    private String activeDevice;
    
    /**
     * A null or "全部" value on either filter lets everything through. For example, with activeLevel
     * "ERROR", a "WARN" entry or one with a null level fails, because equals returns false for
     * both.
     */
    private boolean matchesFilter(LogBean log) {
        if (activeLevel != null && !activeLevel.equals("全部") && !activeLevel.equals(log.getLevel())) {
            return false;
        }
        return activeDevice == null || activeDevice.equals("全部") || activeDevice.equals(log.getDeviceAddress());
    }
    
    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLogBinding b = ItemLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LogViewHolder(b);
    }
    
    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        // Position counts rows of filteredList, not of logList.
        LogBean log = filteredList.get(position);
        holder.bind(log);
    }
    
    @Override
    public int getItemCount() {
        return filteredList.size();
    }
    
    /**
     * 添加日志
     */
    public void addLog(LogBean log) {
        // Stored in logList before the filter check, so a hidden entry is not lost.
        logList.add(log);
        if (!matchesFilter(log)) {
            return;
        }
        filteredList.add(log);
        // The new entry is always last in filteredList, so only that one position is reported
        // instead of redrawing the list.
        notifyItemInserted(filteredList.size() - 1);
    }
    
    /**
     * 设置日志列表
     */
    public void setLogs(List<LogBean> logs) {
        // Filters are reset because filteredList below receives every entry; otherwise later
        // addLog calls would filter differently from the rows already shown.
        activeLevel = null;
        activeDevice = null;
        logList.clear();
        filteredList.clear();
        logList.addAll(logs);
        filteredList.addAll(logs);
        notifyDataSetChanged();
    }
    
    /**
     * 清空日志
     */
    public void clearLogs() {
        // The count is read before clearing, because notifyItemRangeRemoved needs the number of
        // rows that were on screen.
        int size = filteredList.size();
        logList.clear();
        filteredList.clear();
        notifyItemRangeRemoved(0, size);
    }
    
    /**
     * 按级别过滤
     */
    public void filterByLevel(String level) {
        activeLevel = level;
        // Choosing a level drops any device filter.
        activeDevice = null;
        filteredList.clear();
        // Null or "全部" means no level filter, so every stored entry is shown.
        if (level == null || level.equals("全部")) {
            filteredList.addAll(logList);
        } else {
            for (LogBean log : logList) {
                if (level.equals(log.getLevel())) {
                    filteredList.add(log);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * 按设备地址过滤
     */
    public void filterByDevice(String deviceAddress) {
        activeDevice = deviceAddress;
        // Choosing a device drops any level filter.
        activeLevel = null;
        filteredList.clear();
        if (deviceAddress == null || deviceAddress.equals("全部")) {
            filteredList.addAll(logList);
        } else {
            for (LogBean log : logList) {
                if (deviceAddress.equals(log.getDeviceAddress())) {
                    filteredList.add(log);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * 获取所有日志
     */
    public List<LogBean> getAllLogs() {
        // Returns a new list, so callers who add or remove items do not change logList; the
        // entries themselves are shared.
        return new ArrayList<>(logList);
    }
    
    /**
     * ViewHolder
     */
    static class LogViewHolder extends RecyclerView.ViewHolder {
        private ItemLogBinding binding;
        
        public LogViewHolder(ItemLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        public void bind(LogBean log) {
            // 设置时间
            binding.tvTime.setText(log.getFormattedTime());
            
            // 设置级别
            binding.tvLevel.setText(log.getLevel());
            
            // 设置设备信息
            String deviceName = log.getDeviceName() != null ? log.getDeviceName() : "Unknown";
            // Used when the entry has no address.
            String deviceAddress = log.getDeviceAddress() != null ? log.getDeviceAddress() : "00:00:00:00:00:00";
            binding.tvDevice.setText(String.format("设备: %s (%s)", deviceName, deviceAddress));
            
            // 设置Tag
            binding.tvTag.setText("Tag: " + (log.getTag() != null ? log.getTag() : "N/A"));
            
            // 设置消息
            binding.tvMessage.setText(log.getMessage() != null ? log.getMessage() : "");
            
            // 设置级别颜色
            int levelColor;
            // A null level is mapped to "" so the switch does not throw. Any level not listed,
            // like "INFO", gets green.
            switch (log.getLevel() != null ? log.getLevel() : "") {
                case "ERROR":
                    levelColor = android.graphics.Color.parseColor("#F44336"); // 红色
                    break;
                case "WARN":
                    levelColor = android.graphics.Color.parseColor("#FF9800"); // 橙色
                    break;
                case "INFO":
                    levelColor = android.graphics.Color.parseColor("#4CAF50"); // 绿色
                    break;
                case "DEBUG":
                    levelColor = android.graphics.Color.parseColor("#2196F3"); // 蓝色
                    break;
                default:
                    levelColor = android.graphics.Color.parseColor("#4CAF50"); // 默认绿色
                    break;
            }
            binding.tvLevel.setBackgroundColor(levelColor);
        }
    }
}

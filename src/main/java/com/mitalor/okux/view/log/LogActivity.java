/*
 * Pulls the log records an MCU stores over BLE, shows them in a list you can filter by level and
 * device, and lets you save, export or clear them. A load first sends a log-count request. The
 * count reply resets the index, and the code then requests one record at a time. Each request is
 * followed by a two-second timeout that moves on to the next index if no reply arrives. Replies
 * arrive through a main-thread EventBus subscriber and are sorted by their first byte.
 * isQueryingLogs, currentQueryIndex and totalLogCount are shared by the reply handler, the timeout
 * runnable and the buttons. When the index reaches the count, the list is stored with Hawk and the
 * load button returns to its idle look.
 */
package com.mitalor.okux.view.log;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityLogBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.log.bean.LogBean;
import com.mitalor.okux.view.product.e508.E508ProtocolForBLE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class LogActivity extends BaseActivity<ActivityLogBinding> {

    /**
     * saveLogsToFile stores the whole allLogs list under this key, and loadLogsFromFile reads it
     * back from the same key.
     */
    private static final String HAWK_LOG_KEY = "bluetooth_logs_list";
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Delay after which the timeout runnable stops waiting for the current record and requests the
     * next index.
     */
    private static final long QUERY_TIMEOUT = 2000; // 查询单条超时时间（毫秒）

    // 命令常量
    private static final byte CMD_FIND_LOG_NUM = (byte) 0x50;        // 查找日志条数
    private static final byte CMD_GET_SINGLE_LOG = (byte) 0x52;      // 读取单条日志
    private static final byte CMD_CLEAR_LOG = (byte) 0x53;           // 清除日志

    // 事件ID映射表
    private static final Map<Integer, String> EVENT_MAP = new HashMap<>();

    static {
        // 初始化事件映射表
        EVENT_MAP.put(0x00, "语音识别");
        EVENT_MAP.put(0x01, "查询电量");
        EVENT_MAP.put(0x02, "APP高级设置");
        EVENT_MAP.put(0x03, "APP红外发送");
        EVENT_MAP.put(0x04, "APP远程电机");
        EVENT_MAP.put(0x05, "发送红外");
        EVENT_MAP.put(0x06, "433遥控");
        EVENT_MAP.put(0x07, "433清除");
        EVENT_MAP.put(0x08, "433配对");
        EVENT_MAP.put(0x09, "定时触发");
        EVENT_MAP.put(0x0A, "定时设置");
        EVENT_MAP.put(0x0B, "定时取消");
        EVENT_MAP.put(0x0C, "下载开始");
        EVENT_MAP.put(0x0D, "下载完成");
        EVENT_MAP.put(0x0E, "下载错误");
        EVENT_MAP.put(0x0F, "OTA开始");
        EVENT_MAP.put(0x10, "OTA完成");
        EVENT_MAP.put(0x11, "OTA错误");
        EVENT_MAP.put(0x12, "电机前进");
        EVENT_MAP.put(0x13, "电机后退");
        EVENT_MAP.put(0x14, "电机设置");
        EVENT_MAP.put(0x15, "触摸按下");
        EVENT_MAP.put(0x16, "长按");
        EVENT_MAP.put(0x17, "双击");
        EVENT_MAP.put(0x18, "蓝牙连接");
        EVENT_MAP.put(0x19, "蓝牙断开");
        EVENT_MAP.put(0x1A, "蓝牙配对状态");
        EVENT_MAP.put(0x1B, "蓝牙配对成功");
        EVENT_MAP.put(0x1C, "蓝牙配对失败");
        EVENT_MAP.put(0x1D, "滴滴匹配开始");
        EVENT_MAP.put(0x1E, "滴滴匹配成功");
        EVENT_MAP.put(0x1F, "滴滴匹配失败");
    }

    /**
     * Holds the rows on screen and applies the level and device filters. allLogs keeps the full
     * list separately for saving and exporting.
     */
    private LogAdapter logAdapter;
    private List<LogBean> allLogs;
    /**
     * Distinct device addresses taken from added logs. It feeds the device spinner, which always
     * lists "全部" first.
     */
    private Set<String> deviceSet;

    // 查询相关
    private int totalLogCount = 0;           // MCU端总日志条数
    /**
     * Index of the next record to request, not of the one awaiting a reply, because queryNextLog
     * increments it right after sending. After index 0 is requested it holds 1.
     */
    private int currentQueryIndex = 0;       // 当前查询的日志索引（从0开始）
    /**
     * Also drives the button toggle: while it is true, a load-button tap stops the query instead
     * of starting one.
     */
    private boolean isQueryingLogs = false;  // 是否正在查询日志
    /**
     * Uses the main looper, so timeout runnables run on the same thread as the MAIN-mode
     * subscriber and the click handlers. The query fields are therefore touched from one thread
     * only.
     */
    private Handler queryHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one timeout is pending, because setQueryTimeout cancels the previous runnable before
     * posting a new one.
     */
    private Runnable queryTimeoutRunnable;
    private String currentDeviceName = "MCU Device";
    private String currentDeviceAddress = "00:00:00:00:00:00";

    @Override
    protected ActivityLogBinding initBinding() {
        return ActivityLogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Created before the listeners are attached, so click handlers and addLog always find
        // non-null collections.
        allLogs = new ArrayList<>();
        deviceSet = new HashSet<>();

        // 初始化RecyclerView
        initRecyclerView();

        // 初始化Spinner
        initSpinners();

        // 设置监听器
        setupListeners();

        // 检查权限
        checkPermissions();

        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.registerEventBus(this, false);
        // Removing the pending runnable keeps it from calling queryNextLog, and from touching
        // binding, after destruction.
        if (queryTimeoutRunnable != null) {
            queryHandler.removeCallbacks(queryTimeoutRunnable);
        }
    }

    /**
     * Runs on the main thread, so it can update views and the query state directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        // 处理MCU返回的数据
        byte[] data = event.getReceiveData();
        // Empty payloads are dropped here, so parseMcuResponse always sees at least the command
        // byte.
        if (data == null || data.length == 0) return;

        parseMcuResponse(data);
    }

    /**
     * 解析MCU返回的数据
     */
    private void parseMcuResponse(byte[] data) {
        if (data.length < 1) return;

        // The first byte of each reply is matched against the command constants to choose how the
        // rest is read.
        byte cmd = data[0];
        switch (cmd) {
            case CMD_FIND_LOG_NUM:
                if (data.length >= 3) {
                    // Two-byte big-endian count. For example, bytes 0x01 0x2C give 256 + 44 = 300
                    // logs.
                    int logCount = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
                    if (logCount > 0) {
                        onLogCountReceived(logCount);
                    } else {
                        // A count of zero ends the load at once, restoring the idle button text
                        // and colour without requesting any record.
                        isQueryingLogs = false;
                        binding.btnRealTimeLoad.setText("实时加载");
                        binding.btnRealTimeLoad.setBackgroundColor(getResources().getColor(android.R.color.holo_purple));
                        Toast.makeText(this,
                                "MCU端没有日志", Toast.LENGTH_SHORT).show();
                    }
                } else if (data.length >= 2) {
                    // 兼容单字节返回
                    int logCount = data[1] & 0xFF;
                    // The single-byte form can report only 0 to 255 logs.
                    if (logCount > 0) {
                        onLogCountReceived(logCount);
                    } else {
                        isQueryingLogs = false;
                        binding.btnRealTimeLoad.setText("实时加载");
                        binding.btnRealTimeLoad.setBackgroundColor(getResources().getColor(android.R.color.holo_purple));
                        Toast.makeText(this,
                                "MCU端没有日志", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case CMD_GET_SINGLE_LOG:
                // A record arrived, so its timeout is removed before queryNextLog posts a fresh
                // one for the next request.
                cancelQueryTimeout();
                // parseMcuLog turns short or failing records into ERROR entries instead of
                // dropping them, so each record reply adds a row and the loop advances.
                LogBean logBean = parseMcuLog(data);
                if (logBean != null) {
                    addLog(logBean);
                }
                // 查询下一条日志
                queryNextLog();
                break;

            case CMD_CLEAR_LOG:
                if (data.length >= 2) {
                    // Only a status byte of 0x01 counts as success. A reply with no status byte
                    // shows no toast.
                    boolean success = (data[1] == 0x01);
                    Toast.makeText(this,
                            success ? "MCU端日志已清除" : "MCU端日志清除失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // 其他数据：查询中则继续查询下一条
                if (isQueryingLogs && currentQueryIndex < totalLogCount) {
                    // An unrecognised reply during a load also moves on to the next index. The new
                    // request's setQueryTimeout replaces the pending runnable.
                    queryNextLog();
                }
                break;
        }
    }

    /**
     * 解析MCU返回的日志数据
     * 格式: CMD(1) + LogAddr(2) + Timestamp(4) + Level(1) + EventId(1) + Data(2)
     * 如果有额外数据，从第11字节开始为RawData
     */
    private LogBean parseMcuLog(byte[] data) {
        // Hex dump of the entire reply, command byte included. It is attached to every entry,
        // including error entries.
        String rawData = bytesToHexString(data, 0); // 完整的原始数据（十六进制）
        LogBean bean = new LogBean();
        // Name and address come from the current BLE connection, not from the record bytes.
        bean.setDeviceName(RxBleHelper.getInstance().getConnectedBLEName());
        bean.setDeviceAddress(ELKBLEManager.getInstance().getCurrentConnectedDevice().getAddress());

        // A reply shorter than the full record becomes an ERROR entry stamped with the phone's
        // current time instead of the record's time.
        if (data.length < 11) {
            bean.setLevel("ERROR");
            bean.setTag("MCU [数据错误]");
            String errorMsg = String.format("数据长度不足: 期望>=%d字节，实际=%d字节 | 原始数据: %s",
                    11, data.length, rawData);
            bean.setMessage(errorMsg);
            bean.setTimestamp(System.currentTimeMillis());
            return bean;
        }

        try {
            // Starts past the command byte. Each field read post-increments the offset, so it ends
            // at 11, where any extra bytes begin. Each timestamp byte is cast to long before
            // shifting, so a top byte of 0x80 or more stays positive.
            int offset = 1;

            // 1. 日志地址 (2字节)
            int logAddr = ((data[offset++] & 0xFF) << 8) | (data[offset++] & 0xFF);

            // 2. 时间戳 (4字节，大端序)
            long timestamp = ((long)(data[offset++] & 0xFF) << 24) |
                    ((long)(data[offset++] & 0xFF) << 16) |
                    ((long)(data[offset++] & 0xFF) << 8)  |
                    ((long)(data[offset++] & 0xFF));

            // 3. 日志等级 (1字节)
            byte logLevel = data[offset++];

            // 4. 事件ID (1字节)
            int eventId = data[offset++] & 0xFF;

            // 5. 数据 (2字节)
            int eventData = ((data[offset++] & 0xFF) << 8) | (data[offset++] & 0xFF);

            // 转换日志等级
            String levelStr = getLogLevelString(logLevel);
            // Unknown event ids still produce a readable label, so the message format never
            // breaks.
            String eventName = getEventName(eventId);

            // 转换时间戳（小于10000000000视为秒级时间戳，转换为毫秒）
            long timestampMs = timestamp;
            // A 4-byte unsigned value is at most 4294967295, which is below this bound, so every
            // record timestamp is taken as seconds. For example, 1700000000 becomes 1700000000000
            // ms.
            if (timestamp < 10000000000L) { // 如果是秒级时间戳
                timestampMs = timestamp * 1000;
            }
            // Receives the raw seconds value, because formatTimestamp does its own multiplication
            // by 1000.
            String timeStr = formatTimestamp(timestamp);

            // 构建消息
            String message = String.format("地址: %d | 等级: %s | 事件: %s(0x%02X) | 数据: 0x%04X",
                    logAddr, levelStr, eventName, eventId, eventData & 0xFFFF);

            // 如果有额外数据，添加到消息中
            if (data.length > 11) {
                // Bytes from index 11 onward are appended as space-separated hex. An exactly
                // 11-byte record adds nothing here.
                String extraData = bytesToHexString(data, 11);
                message += " | 额外数据: " + extraData;
            }

            // 添加原始数据到消息末尾（用于调试）
            message += "\n原始: " + rawData;

            // 设置Bean属性
            bean.setTimestamp(timestampMs);
            // Bytes 0 to 3 map to DEBUG, INFO, WARN or ERROR, and any other value reads as INFO.
            // This label is what the level spinner filters on.
            bean.setLevel(levelStr);
            bean.setTag("MCU");
            bean.setMessage(message);

        } catch (Exception e) {
            // Any runtime failure in decoding is turned into an entry, so the reply handler can
            // still call queryNextLog afterwards.
            e.printStackTrace();
            // 解析异常时，创建一个错误日志条目
            bean.setLevel("ERROR");
            bean.setTag("MCU [解析错误]");
            String errorMsg = String.format("解析异常: %s | 原始数据: %s",
                    e.getMessage(), rawData);
            bean.setMessage(errorMsg);
            bean.setTimestamp(System.currentTimeMillis());
        }

        return bean;
    }

    /**
     * 获取事件名称
     */
    private String getEventName(int eventId) {
        // The int is boxed to an Integer key. Ids 0x00 to 0x1F have names, and anything else gives
        // the unknown-event label with the id in decimal.
        String name = EVENT_MAP.get(eventId);
        return name != null ? name : "未知事件(" + eventId + ")";
    }

    /**
     * 获取日志等级字符串
     */
    private String getLogLevelString(byte level) {
        // A level byte above 0x7F is negative as a signed byte, so it matches no case and reads as
        // INFO.
        switch (level) {
            case 0x00: return "DEBUG";
            case 0x01: return "INFO";
            case 0x02: return "WARN";
            case 0x03: return "ERROR";
            default:   return "INFO";
        }
    }

    /**
     * 格式化时间戳（秒级）
     */
    private String formatTimestamp(long timestamp) {
        // 秒级时间戳转换为毫秒
        long timestampMs = timestamp * 1000;

        // A new SimpleDateFormat is made on each call, using the device's default locale and time
        // zone. An input of 0 prints the epoch in that zone.
        try {
            // 尝试格式化为年月日
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date(timestampMs);
            return sdf.format(date);
        } catch (Exception e) {
            // 如果格式化失败，返回原始时间戳
            return String.valueOf(timestamp);
        }
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    private String bytesToHexString(byte[] data, int startIndex) {
        // Returns an empty string when the start index is at or past the end, as with start 11 on
        // an 11-byte reply.
        if (data == null || data.length <= startIndex) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = startIndex; i < data.length; i++) {
            // Each byte becomes two uppercase hex digits plus a space, and trim removes the last
            // space. {0x52, 0x0A} gives "52 0A".
            sb.append(String.format("%02X ", data[i]));
        }
        return sb.toString().trim();
    }

    /**
     * 日志数量接收回调
     */
    private void onLogCountReceived(int count) {
        // Resetting the index starts a full pass from record 0 on every count reply, even after a
        // stopped load.
        this.totalLogCount = count;
        this.currentQueryIndex = 0;

        Toast.makeText(this, "发现 " + count + " 条日志，开始查询...", Toast.LENGTH_SHORT).show();

        // 开始查询第一条日志
        queryNextLog();
    }

    /**
     * 查询下一条日志
     */
    private void queryNextLog() {
        // Reached after the last record's reply or its timeout. It ends the load, restores the
        // button, persists the list and reports how many entries allLogs holds.
        if (currentQueryIndex >= totalLogCount) {
            // 查询完成
            isQueryingLogs = false;
            binding.btnRealTimeLoad.setText("实时加载");
            binding.btnRealTimeLoad.setBackgroundColor(getResources().getColor(android.R.color.holo_purple));
            // The full list is persisted once per completed pass.
            saveLogsToFile();
            Toast.makeText(this,
                    "查询完成，共获取 " + allLogs.size() + " 条日志", Toast.LENGTH_SHORT).show();
            return;
        }

        // 发送查询下一条日志的命令
        sendGetSingleLogCommand(currentQueryIndex);
        // The timeout is posted after the send so a lost reply cannot stall the loop. It calls
        // queryNextLog for the next index.
        setQueryTimeout(); // 设置超时

        // The request uses the value before the increment. With a count of 3, indices 0, 1 and 2
        // are requested, and the fourth call sees 3 and finishes.
        currentQueryIndex++;
    }

    /**
     * 设置查询超时
     */
    private void setQueryTimeout() {
        // Any older runnable is removed first so two timeouts never advance the index twice.
        cancelQueryTimeout();
        queryTimeoutRunnable = () -> {
            // Re-checks the flag so a runnable that fires after the load has stopped requests
            // nothing.
            if (isQueryingLogs && currentQueryIndex <= totalLogCount) {
                // 超时，尝试查询下一条
                queryNextLog();
            }
        };
        // Posted on the main-looper handler and removed by cancelQueryTimeout when a record reply
        // arrives or the load stops.
        queryHandler.postDelayed(queryTimeoutRunnable, QUERY_TIMEOUT);
    }

    /**
     * 取消查询超时
     */
    private void cancelQueryTimeout() {
        if (queryTimeoutRunnable != null) {
            queryHandler.removeCallbacks(queryTimeoutRunnable);
            queryTimeoutRunnable = null;
        }
    }

    /**
     * 发送查找日志数量命令
     */
    private void sendGetLogNumCommand() {
        // The request bytes come from E508ProtocolForBLE. The reply comes back through
        // onReceiveEvent as a CMD_FIND_LOG_NUM response.
        ELKBLEManager.getInstance().sendData(E508ProtocolForBLE
                .Companion.getInstance().getLogNumMcu());
    }

    /**
     * 发送读取单条日志命令
     */
    private void sendGetSingleLogCommand(int index) {
        // index is the zero-based counter from queryNextLog.
        ELKBLEManager.getInstance().sendData(E508ProtocolForBLE
                .Companion.getInstance().getSingleLogMcu(index));
    }

    /**
     * 发送清除日志命令
     */
    private void sendClearLogCommand() {
        // The outcome comes back through onReceiveEvent as a CMD_CLEAR_LOG reply with a status
        // byte.
        ELKBLEManager.getInstance().sendData(E508ProtocolForBLE
                .Companion.getInstance().getClearLogMcu());
    }

    private void initRecyclerView() {
        logAdapter = new LogAdapter();
        // A vertical list. addLog scrolls it to the last item after each insert.
        binding.recyclerViewLogs.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewLogs.setAdapter(logAdapter);
    }

    private void initSpinners() {
        // 初始化等级Spinner
        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(
                this, R.array.log_levels, android.R.layout.simple_spinner_item);
        // Items come from the log_levels array resource. The level listener maps its "全部" entry to
        // no level filter.
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerLevel.setAdapter(levelAdapter);

        // 初始化蓝牙设备Spinner（初始为空列表）
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, new ArrayList<>());
        deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Starts empty, and updateDeviceSpinner replaces it with a fresh adapter whenever
        // deviceSet changes.
        binding.spinnerDevice.setAdapter(deviceAdapter);
    }

    private void setupListeners() {
        // 清除日志按钮
        binding.btnClear.setOnClickListener(v -> {
            // Clears only the local copies. The MCU's records are untouched, and a running query
            // keeps adding rows.
            logAdapter.clearLogs();
            allLogs.clear();
            deviceSet.clear();
            updateDeviceSpinner();
            updateLogCount();
            Toast.makeText(this, "日志已清空", Toast.LENGTH_SHORT).show();
        });

        // 清除设备日志按钮（未在查询时同时清除MCU端日志）
        binding.btnClearDevice.setOnClickListener(v -> {
            // The MCU is asked to clear only when no load is running. During a load, only the
            // local lists are cleared.
            if (!isQueryingLogs) {
                sendClearLogCommand(); // 发送清除命令给MCU
            }
            logAdapter.clearLogs();
            allLogs.clear();
            deviceSet.clear();
            updateDeviceSpinner();
            updateLogCount();
            Toast.makeText(this, "日志已清空", Toast.LENGTH_SHORT).show();
        });

        // 保存日志按钮
        binding.btnSave.setOnClickListener(v -> {
            saveLogsToFile();
            Toast.makeText(this, "日志已保存", Toast.LENGTH_SHORT).show();
        });

        // 导出日志按钮
        binding.btnExport.setOnClickListener(v -> {
            exportLogsToText();
        });

        // 加载日志按钮 - 查询MCU端日志
        binding.btnLoad.setOnClickListener(v -> {
            // allLogs and deviceSet are emptied before the toggle, whether this tap starts or
            // stops a load.
            allLogs.clear();
            deviceSet.clear();
            if (isQueryingLogs) {
                stopQueryingLogs();
            } else {
                startLoadMcuLogs();
            }
            Toast.makeText(this, "日志已加载", Toast.LENGTH_SHORT).show();
        });

        // 实时加载按钮
        binding.btnRealTimeLoad.setOnClickListener(v -> {
            // Toggles on the shared flag, so the same button both starts and stops a load.
            if (isQueryingLogs) {
                stopQueryingLogs();
            } else {
                startLoadMcuLogs();
            }
        });

        // 等级选择监听
        binding.spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String level = parent.getItemAtPosition(position).toString();
                // "全部" is passed as null, and any other entry is passed as the selected label.
                logAdapter.filterByLevel(level.equals("全部") ? null : level);
                // The count is read from the adapter after filtering, so it shows the rows on
                // screen, not the size of allLogs.
                updateLogCount();
                binding.tvFilterInfo.setText("筛选: " + level);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // 设备选择监听
        binding.spinnerDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String device = parent.getItemAtPosition(position).toString();
                // Filters on the address strings collected in deviceSet, with "全部" passed as null.
                logAdapter.filterByDevice(device.equals("全部") ? null : device);
                updateLogCount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * 开始加载MCU日志
     */
    private void startLoadMcuLogs() {
        // Ignores a second start while a load is running, so two count requests cannot start two
        // passes.
        if (isQueryingLogs) return;

        // The flag and the button change before the count request goes out. onLogCountReceived
        // then drives the loop from the reply.
        isQueryingLogs = true;
        binding.btnRealTimeLoad.setText("查询中...");
        binding.btnRealTimeLoad.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));

        // 发送查找日志数量命令
        sendGetLogNumCommand();
    }

    /**
     * 停止查询
     */
    private void stopQueryingLogs() {
        // Resetting both counters and removing the pending timeout means no runnable can issue
        // another request.
        isQueryingLogs = false;
        currentQueryIndex = 0;
        totalLogCount = 0;
        cancelQueryTimeout();
        binding.btnRealTimeLoad.setText("实时加载");
        binding.btnRealTimeLoad.setBackgroundColor(getResources().getColor(android.R.color.holo_purple));
        Toast.makeText(this, "已停止查询", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps the parts in a new LogBean and does the same bookkeeping as the LogBean overload.
     */
    public void addLog(String level, String tag, String message, String deviceName, String deviceAddress) {
        LogBean log = new LogBean(level, tag, message, deviceName, deviceAddress);
        allLogs.add(log);
        logAdapter.addLog(log);

        // 添加设备到集合
        if (deviceAddress != null && !deviceAddress.isEmpty()) {
            // The spinner adapter is rebuilt after each log with an address, even when the address
            // was already in the set.
            deviceSet.add(deviceAddress);
            updateDeviceSpinner();
        }

        // Refreshes the count from the adapter after the row is added.
        updateLogCount();

        // 自动滚动到最新日志
        binding.recyclerViewLogs.scrollToPosition(logAdapter.getItemCount() - 1);
    }

    /**
     * 外部调用添加日志的方法
     */
    public void addLog(LogBean log) {
        // Null entries are ignored, so the lists and the adapter never receive one.
        if (log == null) return;

        allLogs.add(log);
        logAdapter.addLog(log);

        if (log.getDeviceAddress() != null && !log.getDeviceAddress().isEmpty()) {
            deviceSet.add(log.getDeviceAddress());
            updateDeviceSpinner();
        }

        updateLogCount();
        // Scrolls to the adapter's last item, so the newest visible entry stays on screen during a
        // load.
        binding.recyclerViewLogs.scrollToPosition(logAdapter.getItemCount() - 1);
    }

    private void updateDeviceSpinner() {
        // Built fresh each time. Entries after "全部" follow HashSet order, so device order may
        // change between rebuilds.
        List<String> devices = new ArrayList<>();
        devices.add("全部");
        devices.addAll(deviceSet);

        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, devices);
        deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerDevice.setAdapter(deviceAdapter);
    }

    private void updateLogCount() {
        // Shows the adapter's count, which follows the active filters.
        binding.tvLogCount.setText("日志数量: " + logAdapter.getItemCount());
    }

    private void saveLogsToFile() {
        try {
            // Stores the whole allLogs list under HAWK_LOG_KEY. Any exception is reported with a
            // toast.
            Hawk.put(HAWK_LOG_KEY, allLogs);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadLogsFromFile() {
        try {
            // A missing or empty stored list leaves the current logs and spinner untouched.
            List<LogBean> savedLogs = Hawk.get(HAWK_LOG_KEY);
            if (savedLogs != null && !savedLogs.isEmpty()) {
                allLogs.clear();
                deviceSet.clear();
                allLogs.addAll(savedLogs);

                // 提取设备地址
                for (LogBean log : savedLogs) {
                    if (log.getDeviceAddress() != null && !log.getDeviceAddress().isEmpty()) {
                        deviceSet.add(log.getDeviceAddress());
                    }
                }

                // The adapter gets the stored list, while allLogs holds its own copy of the same
                // entries.
                logAdapter.setLogs(savedLogs);
                updateDeviceSpinner();
                updateLogCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void exportLogsToText() {
        // Exports the full allLogs list, not the filtered rows.
        if (allLogs.isEmpty()) {
            Toast.makeText(this, "没有日志可导出", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without the permission, it asks and returns. The user has to tap export again after
        // granting, because the result callback only shows a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
            return;
        }

        try {
            // Writes to the public Downloads directory and creates it if it is missing.
            File downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            // A millisecond timestamp in the name gives each export its own file.
            String fileName = "bluetooth_logs_" + System.currentTimeMillis() + ".txt";
            File file = new File(downloadDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);

            StringBuilder sb = new StringBuilder();
            for (LogBean log : allLogs) {
                // Each entry is written as its toString, then a device line with name and address,
                // then a blank line.
                sb.append(log.toString()).append("\n");
                sb.append("设备: ").append(log.getDeviceName())
                        .append(" (").append(log.getDeviceAddress()).append(")")
                        .append("\n\n");
            }
            // Encoded with the platform default charset and written in one call.
            fos.write(sb.toString().getBytes());
            fos.close();

            Toast.makeText(this, "日志已导出到: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "导出失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for storage permission at startup, so export usually finds it already granted.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. A denial shows nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限已授予", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

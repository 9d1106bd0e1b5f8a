/*
 * Sends a firmware image to the connected BLE device as numbered, CRC-protected 20-byte packets.
 * prepareFirmware pads the image to 16-byte chunks and builds the packet list. startOTA then
 * writes two start commands, and success of the second starts the packet loop on the main-thread
 * handler. The loop keeps one packet in flight: each successful write advances currentIndex and
 * reposts the send runnable, and after the last packet an end command carrying the last index
 * finishes the run. Errors and cancellation drop pending handler posts and bump otaSession, so
 * late success callbacks from an aborted run are ignored.
 */
package com.mitalor.okux.view.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.internal.IOException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.util.TypeConversion;

public class OTAManager {
    private static final String TAG = "BLEManager";
    // 协议相关常量
    private static final int PACKET_SIZE = 20;
    private static final int HEADER_SIZE = 2;
    /**
     * Firmware bytes per packet; the image is padded to a multiple of this, and each packet is 2
     * index bytes + 16 data bytes + 2 CRC bytes = 20.
     */
    private static final int DATA_SIZE = 16;
    /**
     * Written just before OTA_START_CMD; the activity's version query starts with these same two
     * bytes, padded with zeros to 20.
     */
    private static final byte[] OTA_START_CMD1 = {(byte) 0x00, (byte) 0xFF};
    private static final byte[] OTA_START_CMD = {(byte) 0x01, (byte) 0xFF};
    /**
     * Its two bytes open the 6-byte end frame built in sendEndCommand.
     */
    private static final byte[] OTA_END_CMD = {(byte) 0x02, (byte) 0xFF};

    // 发送配置
    private static final int MAX_RETRY = 3;
    private static final int BASE_INTERVAL_MS = 1;
    // ============== 核心组件 ==============
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context appContext;
    /**
     * Built packets in send order, where position i holds the packet whose index field is i.
     * resetState keeps this list, so a new run does not need the firmware read again.
     */
    private List<byte[]> otaPackages = new ArrayList<>();
    // ============== 状态管理 ==============
// 其他控制参数
    private OTACallback callback;
    private long lastAckRequestTime = 0;
    /**
     * Position in otaPackages of the next packet to write. Only a successful write advances it,
     * and reaching the list size triggers the end command.
     */
    private int currentIndex = 0;
    /**
     * Shared by the start, packet and end writes. A successful start or packet write sets it back
     * to 0, so the MAX_RETRY limit of 3 applies per packet, not per upgrade.
     */
    private int retryCount = 0;
    private int inFlightCount = 0;    // 当前在途包数
    private int batchCounter = 0;
    private boolean waitingForAck = false;
    private long lastSendTime = 0;    // 最后一次发送时间
    private int ackCounter = 0;
    private long ackWaitStartTime = 0;

    // 发送同步控制
    private final Object sendLock = new Object();
    /**
     * Guarded by sendLock. It is false from the moment a packet write is issued until one of that
     * write's three callbacks runs, and sendCurrentPacket waits while it is false.
     */
    private boolean isPreviousWriteCompleted = true;
    // 每次出错或取消时递增，用于识别旧的写入回调
    private volatile int otaSession = 0;
    /**
     * Keeps the application context rather than the one passed in, and selects the OTA
     * characteristics on the BLE manager singleton, so that singleton must already be usable here.
     */
    public OTAManager(Context context) {
        this.appContext = context.getApplicationContext();
        // 初始化OTA特征值
        ELKBLEManager.getInstance().setOtaCharacteristics();
    }

    /**
     * 从输入流准备固件数据
     */
    public void prepareFirmware(InputStream inputStream) throws IOException {
        // Reads the whole stream into memory in 1024-byte chunks until read returns -1; closing
        // the stream is left to the caller.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            processData(bos.toByteArray());
        } catch (java.io.IOException e) {
            // Read failures reach callers unchecked, as a RuntimeException wrapping the
            // java.io.IOException.
            throw new RuntimeException(e);
        }
    }

    // 补齐到16字节的整数倍并分包
    private void processData(byte[] rawData) {
        // Bytes needed to reach the next multiple of 16, with the outer modulo turning a full 16
        // into 0. For 35 bytes: (16 - 3) % 16 = 13, giving 48 bytes and 3 packets. For 32 bytes
        // the padding is 0, and empty input gives no packets.
        int padding = (DATA_SIZE - rawData.length % DATA_SIZE) % DATA_SIZE;
        byte[] paddedData = Arrays.copyOf(rawData, rawData.length + padding);
        // Padding bytes are set to 0xFF rather than the zeros Arrays.copyOf leaves.
        Arrays.fill(paddedData, rawData.length, paddedData.length, (byte) 0xFF);

        // Clearing first means a second prepareFirmware replaces the previous image instead of
        // appending to it.
        otaPackages.clear();
        for (int i = 0; i < paddedData.length; i += DATA_SIZE) {
            // Thanks to the padding, every chunk is a full 16 bytes, which buildPackage requires.
            byte[] chunk = Arrays.copyOfRange(paddedData, i, Math.min(i + DATA_SIZE, paddedData.length));
            otaPackages.add(buildPackage(i / DATA_SIZE, chunk));
        }
    }

    private byte[] buildPackage(int index, byte[] data) {
        if (data.length != DATA_SIZE) throw new IllegalArgumentException("\u6570\u636e\u957f\u5ea6\u5fc5\u987b16\u5b57\u8282");

        // Little-endian layout: bytes 0-1 hold the low 16 bits of the index, bytes 2-17 the data,
        // and bytes 18-19 the CRC added below. Index 258 is written as 02 01.
        ByteBuffer bb = ByteBuffer.allocate(PACKET_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) index)
                .put(data);
        // 步骤1：计算标准CRC16
        byte[] crcInput = Arrays.copyOf(bb.array(), 18);
        int standardCrc = crc16(crcInput); // 标准CRC计算

        // 步骤2：计算厂商CRC
        int vendorCrc = calculateVendorCRC(crcInput);
        // 添加校验和
        return bb.putShort((short) vendorCrc).array();
    }

    /**
     * Reflected CRC with polynomial 0xA001 and start value 0xFFFF, processed bit by bit from the
     * low bit of each byte. It covers all but the last two bytes of buf, which is 16 of the 18
     * bytes buildPackage passes, and applies no final XOR.
     */
    private int crc16(byte[] buf) {
        int CRC_INI = 0xFFFF;
        int CRC_POLY = 0xA001;

        int crc = CRC_INI & 0xFFFF;
        int len = buf.length - 2;
        for (int i = 0; i < len; i++) {
            int c = buf[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                int s = (crc ^ c) & 0x01;
                crc = (crc >> 1) ^ ((s == 1) ? CRC_POLY : 0);
                c >>= 1;
            }
        }

        return crc;
    }

    // 厂商CRC校验算法（实现CRC-16/Modbus变种）
    private int calculateVendorCRC(byte[] data) {
        // The same reflected 0xA001 CRC as crc16, but over every byte of data. Each byte is XORed
        // into the low 8 bits, then eight right shifts apply the polynomial whenever the bit
        // shifted out is 1.
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                boolean flag = (crc & 0x01) == 1;
                crc >>= 1;
                if (flag) {
                    crc ^= 0xA001; // 多项式
                }
            }
        }
        // Right shifts and XOR with 0xA001 never set bits above 15, so the mask leaves the value
        // as it is.
        return crc & 0xFFFF;
    }

    // ============== 主流程控制 ==============
    public void startOTA(OTACallback callback) {
        // The connection is checked before the callback is stored, so a refusal goes only to the
        // callback passed in and leaves the stored one unchanged.
        if (!validateConnection()) {
            callback.onError("DEVICE_NOT_CONNECTED");
            return;
        }

        this.callback = callback;
        // Rewinds currentIndex and the counters, so a new run starts from packet 0 even if a
        // previous run stopped midway.
        resetState();
        sendStartCommand();
    }

    private boolean validateConnection() {
        return ELKBLEManager.getInstance().isCurConnState();
    }

    // ============== 核心发送逻辑 ==============
    private void sendStartCommand() {
        // A retry of this first command (status 0, up to MAX_RETRY times) re-runs the whole method
        // after 100 ms, so both start commands are sent again.
        ELKBLEManager.getInstance().sendOTAData(OTA_START_CMD1, new ELKBLEManager.SendCallback() {
            @Override
            public void onSuccess() {
                retryCount = 0;
            }

            @Override
            public void onFailure() {
                handleError("START_FAIL", true);
            }

            @Override
            public void onWriteFailure(int status) {
                if (status == 0 && retryCount < MAX_RETRY) {
                    retryCount++;
                    handler.postDelayed(() -> sendStartCommand(), 100);
                } else {
                    handleError("START_CMD1_WRITE_FAILURE", true);
                }
            }
        });
        try {
            // Blocks the calling thread for 20 ms between the two start writes; when reached
            // through a handler retry, that thread is the main thread.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ELKBLEManager.getInstance().sendOTAData(OTA_START_CMD, new ELKBLEManager.SendCallback() {
            @Override
            public void onSuccess() {

                ackWaitStartTime = 0;
                // 准备就绪标记
                ELKBLEManager.getInstance().BleManager().ACKStatus = false;
                // The packet loop begins only after this second start write succeeds, 6 ms later
                // on the main thread.
                handler.postDelayed(sendNextPacketRunnable, 6);
            }

            @Override
            public void onFailure() {
                handleError("START_FAIL", true);
            }

            @Override
            public void onWriteFailure(int status) {
                // A busy stack (status 0) is left to the first command's write callback, which
                // then lands here as onSuccess; a GATT error ends the upgrade.
                if (status != 0) {
                    handleError("START_CMD_WRITE_FAILURE", true);
                }
            }
        });

    }

    /**
     * Example with 3 packets: lastIndex = 2, giving the frame 02 FF 02 00 FD FF, then the 16-bit
     * CRC of those six bytes in little-endian, 8 bytes in all. With no packets, lastIndex is -1
     * and is sent as FF FF followed by 00 00.
     */
    public void sendEndCommand() {
        // 计算最后一个包的索引

        int lastIndex = otaPackages.size() - 1;               // 2字节（小端）

        // 构造数据包：OP(1) + RES(1) + LAST_IDX(2) + LAST_IDX取反(2)
        byte[] data = ByteBuffer.allocate(6)
                .order(ByteOrder.LITTLE_ENDIAN)  // 设置字节序（小端模式）
                .put(OTA_END_CMD[0])                 // 第1个字节：OP
                .put(OTA_END_CMD[1])                 // 第2个字节：RES
                .putShort((short) lastIndex)                  // 第3-4字节：LAST_IDX（小端）
                .putShort((short) (~lastIndex | 0x0000))     // 第5-6字节：LAST_IDX取反
                .array();


        int vendorCrc = calculateVendorCRC(data);
        // 添加校验和
        byte[] otaPackage = ByteBuffer.allocate(8)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(data)
                .putShort((short) vendorCrc).array();

        String hexString = TypeConversion.bytes2HexString(otaPackage, otaPackage.length);
        Log.e(TAG, "sendData\uff0c\u957f\u5ea6" + otaPackage.length + "--> " + hexString);

        // 发送命令
        ELKBLEManager.getInstance().sendOTAData(otaPackage, new ELKBLEManager.SendCallback() {
            @Override
            public void onSuccess() {
                // Completion is reported on the main thread and followed by resetState, so the
                // manager can run again with the same prepared packets.
                handler.post(() -> {
                    callback.onProgress(100);
                    callback.onComplete();
                    resetState();
                });
            }

            @Override
            public void onFailure() {
                handleError("END_CMD_FAIL", true);
            }

            @Override
            public void onWriteFailure(int status) {
                // Shares retryCount with the packet writes; the last packet's success set it to 0,
                // so the end command gets its own three retries.
                if (status == 0 && retryCount < MAX_RETRY) {
                    retryCount++;
                    handler.postDelayed(() -> sendEndCommand(), 100);
                } else {
                    handleError("END_CMD_WRITE_FAILURE", true);
                }
            }

        });

    }

    // ============== 数据包发送流程 ==============
    private final Runnable sendNextPacketRunnable = new Runnable() {
        @Override
        public void run() {
            // 连接状态检测
            if (!validateConnection()) {
                // The connection is rechecked before every packet, not only at start.
                handleError("CONNECTION_LOST", true);
                return;
            }

            // Checked before sending, so the end command follows the last packet's write, or is
            // sent at once when there are no packets.
            if (currentIndex >= otaPackages.size()) {
                sendEndCommand();
                return;
            }

            sendCurrentPacket();
        }

        private void sendCurrentPacket() {
            synchronized (sendLock) { // 确保同一时间只有一个发送请求
                // While a write is still outstanding, this method retries itself every 6 ms
                // instead of issuing a second write, so at most one packet is ever in flight.
                if (!isPreviousWriteCompleted) {
                    // 如果前一个包还未完成，延迟后再尝试
                    Log.w(TAG, "\u524d\u4e00\u4e2a\u5305\u672a\u5b8c\u6210\uff0c\u5ef6\u8fdf\u53d1\u9001");
                    handler.postDelayed(this::sendCurrentPacket, 6);
                    return;
                }

                byte[] packet = otaPackages.get(currentIndex);
                isPreviousWriteCompleted = false; // 标记当前正在发送
                // Captured so that callbacks arriving after handleError has bumped otaSession can
                // tell they belong to an aborted run.
                final int session = otaSession;

                ELKBLEManager.getInstance().sendOTAData(packet, new ELKBLEManager.SendCallback() {
                    @Override
                    public void onSuccess() {
                        synchronized (sendLock) {
                            // The flag is cleared before the session check, so even a stale
                            // callback unblocks the first packet of the next run.
                            isPreviousWriteCompleted = true; // 标记发送完成
                            if (session != otaSession) {
                                return;
                            }
                            retryCount = 0;
                            // This is the only place currentIndex advances. The next packet goes
                            // out through a fresh post of the runnable, so it runs on the main
                            // thread outside this lock.
                            currentIndex++;
                            updateProgress();
                            // 立即触发下一个包发送
                            handler.post(sendNextPacketRunnable);
                        }
                    }

                    @Override
                    public void onFailure() {
                        synchronized (sendLock) {
                            isPreviousWriteCompleted = true; // 标记发送完成（失败也需要标记）
                            // A generic failure ends the upgrade at once, with no retry.
                            handleError("GENERIC_FAILURE", true);
                        }
                    }

                    @Override
                    public void onWriteFailure(int status) {
                        synchronized (sendLock) {
                            isPreviousWriteCompleted = true; // 标记发送完成
                            // Status 0 resends the same packet after 6 ms, since currentIndex is
                            // unchanged. Any other status, or a fourth status-0 failure in a row,
                            // ends the run with the status in the code, such as
                            // WRITE_FAIL_STATUS_133.
                            if (status == 0 && retryCount < MAX_RETRY) {
                                retryCount++;
                                // 重试逻辑也需要延迟，避免快速重试
                                handler.postDelayed(sendNextPacketRunnable, 6);
                            } else {
                                handleError("WRITE_FAIL_STATUS_" + status, true);
                            }
                        }
                    }
                });
            }
        }
    };

    private void updateProgress() {
        // Integer percent of packets written, truncated: 150 of 300 gives 50, and 299 of 300 gives
        // 99. It is posted to the main thread.
        final int progress = (int) (currentIndex * 100.0 / otaPackages.size());
        handler.post(() -> callback.onProgress(progress));
    }

    // ============== 错误处理 ==============
    private void handlePacketFailure() {
        currentIndex = Math.max(0, currentIndex - batchCounter);
        batchCounter = 0;
        retryCount = 0;
        retryCount++;
        Log.w(TAG, "\u5904\u7406\u5176\u4ed6\u5931\u8d25\uff0c\u91cd\u8bd5\u6b21\u6570: " + retryCount);
        handler.postDelayed(sendNextPacketRunnable, 100);
    }

    private void handleError(String errorCode, boolean shouldNotify) {
        // Drops every pending post on the handler (next-packet runs, retries, progress updates),
        // so nothing from this run executes later. Then it bumps otaSession for writes already in
        // flight.
        handler.removeCallbacksAndMessages(null);
        otaSession++;
        retryCount = 0;
        // Called directly on whichever thread reported the error, not posted to the handler. The
        // callback must already have been set by startOTA.
        callback.onError(errorCode);

        resetState();
    }

    // ============== 工具方法 ==============
    private void resetState() {
        // Leaves otaSession, isPreviousWriteCompleted and otaPackages as they are.
        currentIndex = 0;
        retryCount = 0;
        inFlightCount = 0;
        batchCounter = 0;
        waitingForAck = false;
    }

    /**
     * 取消当前OTA升级
     */
    public void cancelOTA() {
        // Cancellation takes the error path, so the callback receives onError with USER_CANCEL.
        handleError("USER_CANCEL", false);
    }

    // ================= 回调接口 =================
    public interface OTACallback {
        void onProgress(int percentage);

        void onComplete();

        void onError(String errorCode);
    }

    private void recoverConnection() {
    }


}

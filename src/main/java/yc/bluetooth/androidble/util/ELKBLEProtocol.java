/*
 * Builds single-shot infrared packets for the connected BLE remote and picks the encoder from the
 * device name's prefix. Three prefixes go through RemoteModel compression. Two go through IROTG
 * zip data wrapped by IrBleProtocol.
 */
package yc.bluetooth.androidble.util;

import com.lorbevik.ir.IROTG;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.enu.PacketType;
import com.mitalor.okux.model.protocol.IrBleProtocol;
import com.mitalor.okux.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.UByte;

public class ELKBLEProtocol {
    /**
     * 根据当前连接的蓝牙设备名称生成单发红外数据包
     *
     * @param codeIds 红外码Id数组
     * @return 数据包列表，设备名称不匹配时为空列表
     */

    public static List<byte[]> getSingleIRData(Integer codeIds[]) {
        String bleName = RxBleHelper.getInstance().getConnectedBLEName();
        List<byte[]> singleIRDataList = new ArrayList<>();

        // Prefixes are compared after upper-casing and tried in order, so a name such as
        // smartremote-01 matches this first branch.
        if (bleName.toUpperCase().startsWith("SMARTREMOTE")) {
            // The Integer array is converted to primitive ints before compression, and the other
            // arguments are the same in all three RemoteModel branches.
            singleIRDataList = RemoteModel.getInstance().getCompressData(ArrayUtils.integerToInt(codeIds), false, PacketType.IR_SINGLE, 255);
        } else if (bleName.toUpperCase().startsWith("E312")) {
            singleIRDataList = RemoteModel.getInstance().getCompressData(ArrayUtils.integerToInt(codeIds), false, PacketType.IR_SINGLE, 255);
        } else if (bleName.toUpperCase().startsWith("E508")) {
            singleIRDataList = RemoteModel.getInstance().getCompressData(ArrayUtils.integerToInt(codeIds), false, PacketType.IR_SINGLE, 255);
        } else if (bleName.toUpperCase().startsWith("OCSTAR")) {
            // For these prefixes the IROTG zip data is passed to IrBleProtocol, and its
            // compressData output becomes the packet list.
            ArrayList<UByte> irDataByteArray = IROTG.Companion.getInstance().getZipDataForBLE(codeIds);
            singleIRDataList = new IrBleProtocol(irDataByteArray).compressData();
        } else if (bleName.toUpperCase().startsWith("E236")) {
            ArrayList<UByte> irDataByteArray = IROTG.Companion.getInstance().getZipDataForBLE(codeIds);
            singleIRDataList = new IrBleProtocol(irDataByteArray).compressData();
        }
        // A name that matches no prefix returns the empty list created above.
        return singleIRDataList;
    }
}

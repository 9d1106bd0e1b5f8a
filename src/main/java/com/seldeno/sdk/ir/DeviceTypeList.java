/*
 * Builds the fixed list of supported device types, each an id paired with a display name, and both
 * hands it to an optional callback and returns it.
 */
package com.seldeno.sdk.ir;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.sdk.bean.SupportDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeList {

    /**
     * Each call makes a new 19-entry list whose order follows the add calls below, not ascending
     * id. A non-null callback gets onSuccess with an empty first argument before the method
     * returns, so the caller receives the same list twice.
     */
    public static List<SupportDevice> getSupportDevices(IRequestResult<List<SupportDevice>> res) {
        List<SupportDevice> devTypes = new ArrayList<>();
        devTypes.add(new SupportDevice(5, "空调"));

        devTypes.add(new SupportDevice(1, "机顶盒"));
        devTypes.add(new SupportDevice(2, "电视"));
        devTypes.add(new SupportDevice(3, "盒子"));

        devTypes.add(new SupportDevice(6, "投影仪"));
        devTypes.add(new SupportDevice(8, "风扇"));
        devTypes.add(new SupportDevice(10, "灯泡"));

        devTypes.add(new SupportDevice(4, "DVD"));
        devTypes.add(new SupportDevice(7, "功放"));
        devTypes.add(new SupportDevice(9, "相机"));

        devTypes.add(new SupportDevice(12, "热水器"));
        devTypes.add(new SupportDevice(11, "空气净化器"));
        devTypes.add(new SupportDevice(14, "扫地机器人"));
        devTypes.add(new SupportDevice(13, "电暖器"));
        devTypes.add(new SupportDevice(15, "电动窗帘"));
        devTypes.add(new SupportDevice(16, "加湿器"));

        devTypes.add(new SupportDevice(17, "晾衣架"));
        devTypes.add(new SupportDevice(18, "足浴盆"));

        devTypes.add(new SupportDevice(100, "其他品类"));

        if (res != null) res.onSuccess("", devTypes);
        return devTypes;
    }
}

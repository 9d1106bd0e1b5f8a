// Stand-in for the IR-code database SDK's IrDataList (result of KookongSDK.getIRDataById).
package com.seldeno.app.data;

import java.util.List;

public class IrDataList implements SerializableEx {
    private List<IrData> irDataList;

    public IrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}

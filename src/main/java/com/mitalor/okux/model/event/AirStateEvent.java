/*
 * Carries IR data as boxed integers with a key type, plus a minute value that stays 30 until
 * setAirTimeMinute changes it.
 */
package com.mitalor.okux.model.event;

public class AirStateEvent {
    private int keyType;
    private int airTimeMinute=30;
    private Integer[] irData;
    /**
     * Public and starts at -1; the constructor never sets it, so it keeps -1 until a caller
     * assigns it directly.
     */
    public int keyTypeForDiy=-1;
    public AirStateEvent(Integer[] irData,int keyType) {
        this.keyType = keyType;
        this.irData=irData;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }


    public void setAirTimeMinute(int airTimeMinute) {
        this.airTimeMinute = airTimeMinute;
    }

    public int getAirTimeMinute() {
        return this.airTimeMinute;
    }

    public Integer[] getIrData() {
        return irData;
    }

    public void setIrData(Integer[] irData) {
        this.irData = irData;
    }
}

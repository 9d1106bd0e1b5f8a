// Stand-in for the IR-code database SDK's ACModelV2 (one AC mode: its temperature, wind speeds and extra keys).
package com.hzy.tvmao.ir.ac;

import java.util.List;

public class ACModelV2 {
    private int modelType, temp, minTemp, maxTemp, windSpeed;
    private boolean tempCanControl;
    private List<Integer> windSpeeds;
    private List<ACExpandKey> expandKeys;
    private UDFLableumMode udfLableumMode = new UDFLableumMode();

    public ACModelV2(int modelType, int temp, int minTemp, int maxTemp, boolean tempCanControl,
                     List<Integer> windSpeeds, List<ACExpandKey> expandKeys) {
        this.modelType = modelType;
        this.temp = temp;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.tempCanControl = tempCanControl;
        this.windSpeeds = windSpeeds;
        this.windSpeed = windSpeeds.get(0);
        this.expandKeys = expandKeys;
    }

    public int getModelType() { return modelType; }
    public int getTemp() { return temp; }
    public void setTemp(int temp) { this.temp = temp; }
    public int getMinTemp() { return minTemp; }
    public int getMaxTemp() { return maxTemp; }
    public boolean isTempCanControl() { return tempCanControl; }
    public List<Integer> getWindSpeeds() { return windSpeeds; }
    public int getWindSpeed() { return windSpeed; }
    public void setWindSpeed(int windSpeed) { this.windSpeed = windSpeed; }
    public List<ACExpandKey> getExpandKeys() { return expandKeys; }

    public ACExpandKey getExpandKeyByFid(int fid) {
        for (ACExpandKey k : expandKeys) if (k.getFid() == fid) return k;
        return null;
    }

    public UDFLableumMode getUdfLableumMode() {
        return udfLableumMode;
    }
}

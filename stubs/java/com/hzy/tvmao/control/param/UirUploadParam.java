// Stand-in for the IR-code database SDK's UirUploadParam (a learned remote to upload).
package com.hzy.tvmao.control.param;

import java.util.List;

public class UirUploadParam {
    private int uirId, deviceType, brandId;
    private String userName, deviceTypeName, brandName, rcModel, rcFrontImg, rcBackImg, nameplateImg;
    private UirData uirData;

    public int getUirId() { return uirId; }
    public void setUirId(int v) { uirId = v; }
    public String getUserName() { return userName; }
    public void setUserName(String v) { userName = v; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int v) { deviceType = v; }
    public String getDeviceTypeName() { return deviceTypeName; }
    public void setDeviceTypeName(String v) { deviceTypeName = v; }
    public int getBrandId() { return brandId; }
    public void setBrandId(int v) { brandId = v; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String v) { brandName = v; }
    public String getRcModel() { return rcModel; }
    public void setRcModel(String v) { rcModel = v; }
    public String getRcFrontImg() { return rcFrontImg; }
    public void setRcFrontImg(String v) { rcFrontImg = v; }
    public String getRcBackImg() { return rcBackImg; }
    public void setRcBackImg(String v) { rcBackImg = v; }
    public String getNameplateImg() { return nameplateImg; }
    public void setNameplateImg(String v) { nameplateImg = v; }
    public UirData getUirData() { return uirData; }
    public void setUirData(UirData v) { uirData = v; }

    public static class UirData {
        private int frequency;
        private List<Uirkey> irkeys;

        public int getFrequency() { return frequency; }
        public void setFrequency(int v) { frequency = v; }
        public List<Uirkey> getIrkeys() { return irkeys; }
        public void setIrkeys(List<Uirkey> v) { irkeys = v; }
    }

    public static class Uirkey {
        private int fid;
        private String fname, pulse;

        public int getFid() { return fid; }
        public void setFid(int v) { fid = v; }
        public String getFname() { return fname; }
        public void setFname(String v) { fname = v; }
        public String getPulse() { return pulse; }
        public void setPulse(String v) { pulse = v; }
    }
}

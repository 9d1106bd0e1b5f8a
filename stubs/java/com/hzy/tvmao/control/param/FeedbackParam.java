// Stand-in for the IR-code database SDK's FeedbackParam (photo feedback about a missing remote).
package com.hzy.tvmao.control.param;

public class FeedbackParam {
    private String custUid, brandName, rcFrontImg, rcBackImg, nameplateImg, desc, deviceTypeName;
    private int did;

    public String getCustUid() { return custUid; }
    public void setCustUid(String v) { custUid = v; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String v) { brandName = v; }
    public String getRcFrontImg() { return rcFrontImg; }
    public void setRcFrontImg(String v) { rcFrontImg = v; }
    public String getRcBackImg() { return rcBackImg; }
    public void setRcBackImg(String v) { rcBackImg = v; }
    public String getNameplateImg() { return nameplateImg; }
    public void setNameplateImg(String v) { nameplateImg = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { desc = v; }
    public String getDeviceTypeName() { return deviceTypeName; }
    public void setDeviceTypeName(String v) { deviceTypeName = v; }
    public int getDid() { return did; }
    public void setDid(int v) { did = v; }
}

/*
 * A Realm-stored user-made remote, keyed by uuid, that links to its DiyType and owns a list of
 * learned IR keys. toDiyRemote builds one from a NetDiyRemote: it looks up the machine type by id
 * through the LocalDBIrLearn singleton and converts every key with DiyIRData.toDiyIRData. toJson
 * writes the remote with all its keys nested under "keys", and toJsonNotIrData writes only the
 * header fields.
 */
package com.mitalor.okux.view.irlearn.mode;

import com.melrorix.elkcarkey.mode.NetDiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DiyRemote extends RealmObject {
    @PrimaryKey
    private String id;
    /**
     * Both JSON writers dereference this, so it must be set before either one is called.
     */
    private DiyType           machineType;
    private String            brandName;
    private String            remoteMode;
    /**
     * This is filled from the server's remarks field and written back under the "remarks" key.
     */
    private String            Bz;
    private String            userAccount;
    private String            updateDate;
    private RealmList<DiyIRData> irDatas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DiyType getMachineType() {
        return machineType;
    }

    public void setMachineType(DiyType machineType) {
        this.machineType = machineType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getRemoteMode() {
        return remoteMode;
    }

    public void setRemoteMode(String remoteMode) {
        this.remoteMode = remoteMode;
    }

    public String getBz() {
        return Bz;
    }

    public void setBz(String Bz) {
        this.Bz = Bz;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public RealmList<DiyIRData> getIrDatas() {
        return irDatas;
    }

    public void setIrDatas(RealmList<DiyIRData> irDatas) {
        this.irDatas = irDatas;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public static DiyRemote toDiyRemote(NetDiyRemote netDiyRemote){
        DiyRemote diyRemote = new DiyRemote();
        diyRemote.setId(netDiyRemote.getUuid());
        diyRemote.setRemoteMode(netDiyRemote.getModel());
        diyRemote.setBz(netDiyRemote.getRemarks());
        diyRemote.setBrandName(netDiyRemote.getBrand());
        // The type is resolved from the local store rather than copied, so types must already be
        // saved there for the link to point at an existing DiyType.
        diyRemote.setMachineType(LocalDBIrLearn.getInstance().getDiyTypeById(netDiyRemote.getMachineType()));
        diyRemote.setUpdateDate(netDiyRemote.getUpdateDate());
        RealmList<DiyIRData> irDatas = new RealmList<>();
        // getKeys is used without a null check, unlike the child list in DiyKey.toDiyKey.
        for(int i=0;i<netDiyRemote.getKeys().size();i++){
            irDatas.add(DiyIRData.toDiyIRData(netDiyRemote.getKeys().get(i)));
        }
        diyRemote.setIrDatas(irDatas);
        return diyRemote;
    }

    public String toJson(){
        String str = "{";
        str += "\"uuid\":\""+getId()+"\",";
        // Here the type id is a bare JSON number, while toJsonNotIrData quotes it as a string.
        str += "\"type\":"+getMachineType().getId()+",";
        // Only the free-text fields are escaped; uuid and updateDate go in as they are. A null
        // model gives "model":"null", because the concatenation turns null into that text.
        str += "\"model\":\""+escapeJson(getRemoteMode())+"\",";
        str += "\"brand\":\""+escapeJson(getBrandName())+"\",";
        str += "\"remarks\":\""+escapeJson(getBz())+"\",";
        str += "\"updateDate\":\""+getUpdateDate()+"\",";
        String irStrs = "";
        for (int i=0;i<getIrDatas().size();i++){
            irStrs+=getIrDatas().get(i).toJson()+",";
        }
        // This guard lets a remote with no keys produce "keys":[] instead of failing on
        // substring(0,-1).
        if (irStrs.length() > 0) {
            irStrs = irStrs.substring(0,irStrs.length()-1);
        }
        str+="\"keys\":["+irStrs+"],";
        // The keys entry ends with a comma, so this removes it before closing the object.
        str = str.substring(0,str.length()-1);
        str+="}";
        return str;
    }

    private static String escapeJson(String s){
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so that the ones added before quotes and newlines are not
        // doubled again, for example a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public String toJsonNotIrData(){
        String str = "{";
        str += "\"uuid\":\""+getId()+"\",";
        str += "\"type\":\""+getMachineType().getId()+"\",";
        str += "\"model\":\""+escapeJson(getRemoteMode())+"\",";
        str += "\"brand\":\""+escapeJson(getBrandName())+"\",";
        str += "\"remarks\":\""+escapeJson(getBz())+"\",";
        str += "\"updateDate\":\""+getUpdateDate()+"\",";

        // This removes the comma after updateDate, the last field written.
        str = str.substring(0,str.length()-1);
        str+="}";
        return str;
    }
}

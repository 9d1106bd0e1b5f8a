/*
 * A Realm-stored learned IR key, keyed by its uuid, holding two key ids and the raw signal bytes.
 * toDiyIRData fills it from a NetDiyRemoteKey by parsing the comma-separated decimal list into
 * bytes. toJson writes the same fields back out, with each byte as a signed decimal, so values
 * above 127 come back negative.
 */
package com.mitalor.okux.view.irlearn.mode;

import com.melrorix.elkcarkey.mode.NetDiyRemoteKey;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DiyIRData extends RealmObject {

    @PrimaryKey
    private String id;
    private byte[] irdata;
    private int diyKeyId1;
    private int diyKeyId2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getIrdata() {
        return irdata;
    }

    public void setIrdata(byte[] irdata) {
        this.irdata = irdata;
    }

    public int getDiyKeyId1() {
        return diyKeyId1;
    }

    public void setDiyKeyId1(int diyKeyId1) {
        this.diyKeyId1 = diyKeyId1;
    }

    public int getDiyKeyId2() {
        return diyKeyId2;
    }

    public void setDiyKeyId2(int diyKeyId2) {
        this.diyKeyId2 = diyKeyId2;
    }

    public static DiyIRData toDiyIRData(NetDiyRemoteKey netDiyRemoteKey){
        DiyIRData diyIRData = new DiyIRData();
        diyIRData.setId(netDiyRemoteKey.getUuid());
        diyIRData.setDiyKeyId1(netDiyRemoteKey.getKeyId1());
        diyIRData.setDiyKeyId2(netDiyRemoteKey.getKeyId2());

        // IR data arrives as a comma-separated list of byte values
        String[] irDatas = netDiyRemoteKey.getIrData().split(",");
        byte[] irs = new byte[irDatas.length];
        for (int i=0;i<irDatas.length;i++){
            // Masking then casting keeps only the low eight bits, so "200" and "-56" both store
            // byte -56, and "300" wraps to 44. An empty or non-numeric entry throws
            // NumberFormatException.
            irs[i] = (byte) (Integer.parseInt(irDatas[i])&0xFF);
        }
        diyIRData.setIrdata(irs);
        return diyIRData;
    }

    public String toJson(){
        String str = "{";
        str += "\"uuid\":\""+getId()+"\",";
        str += "\"keyId1\":"+getDiyKeyId1()+",";
        str += "\"keyId2\":"+getDiyKeyId2()+",";
        String irString = "";
        for (int i=0;i<getIrdata().length;i++){
            // The byte widens with its sign, so stored 200 is written as -56.
            int irData = new Integer(getIrdata()[i]);
            irString+=irData+",";
        }

        // This drops the trailing comma; with an empty irdata array irString is "" and
        // substring(0,-1) throws StringIndexOutOfBoundsException.
        irString = irString.substring(0,irString.length()-1);
        str += "\"irData\":\""+irString+"\",";
        str = str.substring(0,str.length()-1);
        str+="}";
        return str;
    }
}

/*
 * Realm-stored remote-control key keyed by a string id, holding its names, the infrared command
 * text, a key type id and a frequency. toOwnKey fills one from network key data. getKeyMachineType
 * maps the stored type id to an IRRemoteKeyType. getIrDataBytes turns the stored command text into
 * bytes for sending.
 */
package com.mitalor.okux.view.ownremote.model;

import com.melrorix.elkownremote.IRRemoteKeyType;
import com.melrorix.elkownremote.datamode.RemoteNetDataKeyAndData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OwnKey extends RealmObject {
    @PrimaryKey
    private String uuid;

    //key的中文名
    private String name;
    //key的英文名
    private String nameEn;

    //遥控的命令数据
    private String irData;

    //key的类型类型id
    private int keyId;

    //key频率
    private int frequency;

    public OwnKey(){}

    /**
     * Copies every field one to one, so the key's primary key is whatever id the network data
     * carries.
     */
    public static OwnKey toOwnKey(RemoteNetDataKeyAndData remoteNetDataKeyAndData) {
       final OwnKey ownKey=new OwnKey();
       ownKey.setUuid(remoteNetDataKeyAndData.getId());
        ownKey.setName(remoteNetDataKeyAndData.getName());
        ownKey.setNameEn(remoteNetDataKeyAndData.getNameEn());
        ownKey.setIrData(remoteNetDataKeyAndData.getIrData());
        ownKey.setFrequency(remoteNetDataKeyAndData.getFrequency());
        ownKey.setKeyId(remoteNetDataKeyAndData.getKeyId());
        return ownKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * 要发送的红外数据
     */
    public String getIrData() {
        return irData;
    }

    public void setIrData(String irData) {
        this.irData = irData;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


    /**
     * Linear scan over all IRRemoteKeyType values, returning the first whose key value equals
     * keyId; an id matching no value gives NONE rather than null.
     */
    public IRRemoteKeyType getKeyMachineType(){
        final int keyId=this.getKeyId();
        final IRRemoteKeyType[] irRemoteKeyTypes =IRRemoteKeyType.values();
        for(int i=0;i< irRemoteKeyTypes.length;i++){
            if(irRemoteKeyTypes[i].getKeyValue()==keyId){
                return irRemoteKeyTypes[i];
            }
        }
        return IRRemoteKeyType.NONE;
    }

    /**
     * irData must be comma-separated decimal integers; each is kept to its low 8 bits, so
     * "255,16,256" becomes {-1, 16, 0}. Null irData throws NullPointerException, and an empty
     * string, blanks around a number or a non-numeric part throw NumberFormatException, since
     * Integer.parseInt does not trim.
     */
    public byte[] getIrDataBytes(){
        final String irData=this.getIrData();
        final String[] irDataS=irData.split(",");
        final byte[] irBytes=new byte[irDataS.length];
        for(int i=0;i<irBytes.length;i++){
            irBytes[i]=(byte)(Integer.parseInt(irDataS[i])&0xff);
        }
        return irBytes;
    }

}

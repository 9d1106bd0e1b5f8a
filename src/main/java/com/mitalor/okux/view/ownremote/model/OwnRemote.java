/*
 * Realm-stored remote control built from RemoteNetData. toOwnRemote gives it a fresh random string
 * key, copies the code and protocol fields, and links the brand and machine type records passed in
 * by the caller. It also converts every source key into an OwnKey held in ownKeys. The rest of the
 * class is plain accessors Realm uses to read and write the stored fields.
 */
package com.mitalor.okux.view.ownremote.model;

import com.melrorix.elkownremote.datamode.RemoteNetData;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * RemoteNetData 的ownbridge 包装类，
 * 多了主键id字段
 */
public class OwnRemote extends RealmObject {
    /**
     * Generated, not taken from the source data, so converting the same RemoteNetData twice yields
     * two distinct records.
     */
    @PrimaryKey
    private String id;//主键id，后面方便唯一定位设备

    private String name;//遥控名称
    private String nameEn;
    private String remoteMode;//遥控的模式 底层送过了的

    private OwnBrand ownBrand;//遥控 品牌
    private OwnMachineType ownMachineType;//空调、电视、其他的类型

    private String remoteDataType;
    private String protool;
    private String protoolName;
    private String code;//紅外編碼
    private String codeName;

    /**
     * Stays null after the no-argument constructor; toOwnRemote is what sets it to an empty list
     * before filling it.
     */
    private RealmList<OwnKey> ownKeys;//按键数组

    public OwnRemote(){}

    /**
     * Brand and machine type are passed in rather than built here, so the caller chooses which
     * instances are linked. The English name is not copied and keeps its default until setNameEn
     * is called.
     */
    public static OwnRemote toOwnRemote(RemoteNetData remoteNetData, OwnBrand ownBrand, OwnMachineType ownMachineType) {
        final OwnRemote ownRemote=new OwnRemote();
        // A new random UUID string on every call, so each conversion gets its own primary key.
        ownRemote.setId(UUID.randomUUID().toString());
        ownRemote.setName(remoteNetData.getName());
        ownRemote.setRemoteMode(remoteNetData.getRemoteMode());
        ownRemote.setOwnBrand(ownBrand);
        ownRemote.setOwnMachineType(ownMachineType);
        ownRemote.setCode(remoteNetData.getCode());
        ownRemote.setCodeName(remoteNetData.getRemoteCodeName());
        ownRemote.setProtool(remoteNetData.getProtocol());
        ownRemote.setProtoolName(remoteNetData.getRemoteProtocolName());
        ownRemote.setRemoteDataType(remoteNetData.getRemoteDataType());
        //设置遥控所有的key
        ownRemote.setOwnKeys(new RealmList<OwnKey>());
        // Keys are added in source order; each becomes a new OwnKey whose primary key is the
        // source key id.
        for(int i = 0; i < remoteNetData.getKeys().size(); i++){
            ownRemote.getOwnKeys().add(OwnKey.toOwnKey(remoteNetData.getKeys().get(i)));
        }
        return ownRemote;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getRemoteMode() {
        return remoteMode;
    }

    public void setRemoteMode(String remoteMode) {
        this.remoteMode = remoteMode;
    }

    public OwnBrand getOwnBrand() {
        return ownBrand;
    }

    public void setOwnBrand(OwnBrand ownBrand) {
        this.ownBrand = ownBrand;
    }

    public OwnMachineType getOwnMachineType() {
        return ownMachineType;
    }

    public void setOwnMachineType(OwnMachineType ownMachineType) {
        this.ownMachineType = ownMachineType;
    }

    public String getRemoteDataType() {
        return remoteDataType;
    }

    public void setRemoteDataType(String remoteDataType) {
        this.remoteDataType = remoteDataType;
    }

    public String getProtool() {
        return protool;
    }

    public void setProtool(String protool) {
        this.protool = protool;
    }

    public String getProtoolName() {
        return protoolName;
    }

    public void setProtoolName(String protoolName) {
        this.protoolName = protoolName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public RealmList<OwnKey> getOwnKeys() {
        return ownKeys;
    }

    public void setOwnKeys(RealmList<OwnKey> ownKeys) {
        this.ownKeys = ownKeys;
    }
}

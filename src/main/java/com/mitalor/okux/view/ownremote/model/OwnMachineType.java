/*
 * Realm-stored device category record keyed by an integer id, with a name and an English name,
 * built from an IRMachineType by copying those three values into a new unmanaged instance.
 */
package com.mitalor.okux.view.ownremote.model;

import com.melrorix.elkownremote.datamode.IRMachineType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OwnMachineType extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String nameEn;

    /**
     * Realm needs a public no-argument constructor to create instances when reading records back.
     */
    public OwnMachineType(){}

    /**
     * The id is taken from the source type, so two types with the same id share one primary key in
     * Realm.
     */
    public static OwnMachineType toOwnMachineType(IRMachineType irMachineType){
        OwnMachineType ownMachineType=new OwnMachineType();
        ownMachineType.setId(irMachineType.getId());
        ownMachineType.setName(irMachineType.getName());
        ownMachineType.setNameEn(irMachineType.getNameEn());
        return ownMachineType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
}

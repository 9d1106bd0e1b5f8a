/*
 * Realm-stored brand record keyed by an integer id, with a name and an English name, built from an
 * IRBrand by copying its id, name and English name into a new unmanaged instance.
 */
package com.mitalor.okux.view.ownremote.model;

import com.melrorix.elkownremote.datamode.IRBrand;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OwnBrand extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;//中文名
    private String nameEn;//英文名

    /**
     * Realm needs a public no-argument constructor to create instances when reading records back.
     */
    public OwnBrand(){}

    /**
     * The id comes straight from the brand id, so two brands with the same id map to the same
     * primary key in Realm.
     */
    public static OwnBrand toOwnMachineType(IRBrand irBrand){
        OwnBrand ownBrand=new OwnBrand();
        ownBrand.setId(irBrand.getBrandId());
        ownBrand.setName(irBrand.getBrandName());
        ownBrand.setNameEn(irBrand.getBrandNameEn());
        return ownBrand;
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

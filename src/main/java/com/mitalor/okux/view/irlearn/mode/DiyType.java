/*
 * A Realm-stored machine category, keyed by an int id, with a name in five variants and the tree
 * of DiyKey definitions that category offers. toDiyType copies a NetDiyType and converts each
 * top-level key through DiyKey.toDiyKey, which brings in the whole child tree.
 * DiyRemote.toDiyRemote later finds these records by id through LocalDBIrLearn.
 */
package com.mitalor.okux.view.irlearn.mode;

import com.melrorix.elkcarkey.mode.NetDiyType;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DiyType extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private String nameEn;
    private String nameJp;
    private String nameKo;
    private String namePt;
    /**
     * These are the root keys; deeper levels sit in each DiyKey's own child list.
     */
    private RealmList<DiyKey> keys;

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

    public String getNameJp() {
        return nameJp;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public String getNameKo() {
        return nameKo;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }

    public String getNamePt() {
        return namePt;
    }

    public void setNamePt(String namePt) {
        this.namePt = namePt;
    }

    public RealmList<DiyKey> getKeys() {
        return keys;
    }

    public void setKeys(RealmList<DiyKey> keys) {
        this.keys = keys;
    }

    public static DiyType toDiyType(NetDiyType netDiyType){
        DiyType diyType = new DiyType();
        diyType.setId(netDiyType.getId());
        diyType.setName(netDiyType.getName());
        diyType.setNameEn(netDiyType.getNameEn());
        diyType.setNameJp(netDiyType.getNameJp());
        diyType.setNameKo(netDiyType.getNameKo());
        diyType.setNamePt(netDiyType.getNamePt());
        RealmList<DiyKey> keys = new RealmList<>();
        // getKeys must not be null here. An empty list gives a type with no keys.
        for (int i=0;i<netDiyType.getKeys().size();i++){
            keys.add(DiyKey.toDiyKey(netDiyType.getKeys().get(i)));
        }
        diyType.setKeys(keys);
        return diyType;
    }

    @Override
    public String toString() {
        // Only id, name and nameEn appear here, so printing a type does not walk its key tree.
        return "DiyType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                '}';
    }
}

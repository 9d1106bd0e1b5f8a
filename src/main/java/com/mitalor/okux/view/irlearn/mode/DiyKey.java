/*
 * A Realm-stored node in a tree of key definitions, keyed by an int id, with a name in five
 * variants and its own child keys. toDiyKey copies a NetDiyKey and calls itself on each child, so
 * one call turns a whole network subtree into unmanaged Realm objects.
 */
package com.mitalor.okux.view.irlearn.mode;

import com.melrorix.elkcarkey.mode.NetDiyKey;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DiyKey extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private String nameEn;
    private String nameJp;
    private String nameKo;
    private String namePt;
    /**
     * Children use the same type, so keys nest to any depth.
     */
    private RealmList<DiyKey> childs;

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

    public RealmList<DiyKey> getChilds() {
        return childs;
    }

    public void setChilds(RealmList<DiyKey> childs) {
        this.childs = childs;
    }

    public static DiyKey toDiyKey(NetDiyKey netDiyKey){
        DiyKey key = new DiyKey();
        key.setId(netDiyKey.getId());
        key.setName(netDiyKey.getName());
        key.setNameEn(netDiyKey.getNameEn());
        key.setNameJp(netDiyKey.getNameJp());
        key.setNameKo(netDiyKey.getNameKo());
        key.setNamePt(netDiyKey.getNamePt());
        // A null or empty network child list becomes an empty RealmList, so getChilds on a
        // converted key is never null.
        if (netDiyKey.getChilds() == null || netDiyKey.getChilds().isEmpty()){
            key.setChilds(new RealmList<DiyKey>());
        }else{
            RealmList<DiyKey> keys = new RealmList<>();
            for (int i=0;i<netDiyKey.getChilds().size();i++){
                // This recursion is depth-first and keeps the network order. Its call depth equals
                // the nesting depth of the tree.
                keys.add(toDiyKey(netDiyKey.getChilds().get(i)));
            }
            key.setChilds(keys);
        }
        return key;
    }

}

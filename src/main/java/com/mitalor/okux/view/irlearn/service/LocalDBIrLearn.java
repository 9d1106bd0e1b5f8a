/*
 * Stores and reads IR-learning data in the default Realm database: DiyType categories with their
 * DiyKey lists, and DiyRemote records tagged with the logged-in user's account. Callers get one
 * lazily created shared instance through getInstance. Each method opens its own default Realm,
 * runs a query or transaction, and closes that Realm before returning. Writes use
 * copyToRealmOrUpdate, so a record whose primary key already exists is replaced rather than added
 * again. The account-scoped methods read the account from GlobalData's current user info, so a
 * user must be set before they are called.
 */
package com.mitalor.okux.view.irlearn.service;

import android.util.Log;

import com.mitalor.okux.App;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyKey;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.language.LanguageType;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

/**
 * 用于本地数据库的存储
 */

public class LocalDBIrLearn {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile LocalDBIrLearn instance = null;
    private LocalDBIrLearn() {
        App.getContext();
    }
    private static String TAG = "LocalDBIrLearn";
    public static LocalDBIrLearn getInstance() {
        if (instance == null) {
            synchronized (RxBleHelper.class) {
                // Checked again inside the lock so that two threads that both saw null cannot each
                // create an instance; the lock object is the RxBleHelper class, which any other
                // code synchronizing on that class also holds.
                if (instance == null)
                    instance = new LocalDBIrLearn();
            }
        }
        return instance;
    }
    /**
     * 更新数据库数据,将这些diy列表和keys表保存到本机
     */
    public void updateDiyTypeAndKeys(List<DiyType> list){
        // All list items are written in one transaction, and Realm cancels the whole transaction
        // if any write throws; an empty list commits with no changes.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i=0;i<list.size();i++) {
                    Log.e(TAG, "更新数据库数据," + list.size() + "| 数据为" + list.get(i) + "");
                    // A DiyType whose id already exists is overwritten as given, including its
                    // keys list.
                    realm.copyToRealmOrUpdate(list.get(i));
                }
            }
        });
        realm.close();
    }
    /**
     * 在原来的基础上给指定类型加入一个按键
     * @param name
     */
    public void updateDiyTypeAndKeysOnce(String name,int id,int Type){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The same name goes into all five language fields, so getKeyName returns it
                // whatever language is passed.
                DiyKey diyKey = new DiyKey();
                diyKey.setId(id);
                diyKey.setName(name);
                diyKey.setNameEn(name);
                diyKey.setNameJp(name);
                diyKey.setNameKo(name);
                diyKey.setNamePt(name);
                // The type is fetched through getDiyTypeById, which opens its own Realm; if no
                // type has this id it returns null, getKeys throws, and the transaction is
                // cancelled.
                DiyType diyType = LocalDBIrLearn.getInstance().getDiyTypeById(Type);
                RealmList<DiyKey> realmList = diyType.getKeys();
                // The key is first copied into the Realm, or updated if a key with this id exists,
                // and the managed copy is appended to the type's list.
                realmList.add(realm.copyToRealmOrUpdate(diyKey));
                diyType.setKeys(realmList);
                realm.copyToRealmOrUpdate(diyType);
            }
        });
        realm.close();
    }

    /**
     * The count is read before the Realm is closed.
     */
    public int getDiyTypeCount(){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DiyType> res = realm.where(DiyType.class).findAll();
        int count = res.size();
        realm.close();
        return count;
    }
    /**
     * 对这个id查找data
     * 如果没有找到就返回null
     * @param id
     * @return
     */
    public DiyType getDiyTypeById(int id){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DiyType> res = realm.where(DiyType.class).findAll();
        // Linear scan over every DiyType; the first row with a matching id is returned, and null
        // is returned when none match.
        for(int i=0;i<res.size();i++){
            if(res.get(i).getId()==id) {
                realm.close();
                return res.get(i);}
        }
        realm.close();
        return null;
    }
    /**
     * Finds the first DiyKey with this id and returns its name for mLanguage, or null when no key
     * has the id.
     */
    public String getKeyName(int id,String mLanguage){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DiyKey> res = realm.where(DiyKey.class).findAll();
        for(int i=0;i<res.size();i++){
            if(res.get(i).getId()==id) {
                String name="";
                Log.d("DataList","mLanguage:"+mLanguage+"this en :"+ LanguageType.English);
                // Simplified and Traditional Chinese both use the base name; English, Korean and
                // Portuguese use their own fields; any other value, Japanese included, takes the
                // English field.
                if(LanguageType.Chinese.equals(mLanguage)||LanguageType.Chinese_Traditional.equals(mLanguage)){
                    name= res.get(i).getName();
                }else if(LanguageType.English.equals(mLanguage)){
                    name= res.get(i).getNameEn();
                }else if(LanguageType.Korean.equals(mLanguage)){
                    name= res.get(i).getNameKo();
                }else if(LanguageType.Portuguese.equals(mLanguage)){
                    name= res.get(i).getNamePt();
                }else {
                    name= res.get(i).getNameEn();
                }
                // An empty or null localized name falls back to English: for Korean with an empty
                // nameKo, nameEn is returned.
                String result = (name==null||name.isEmpty())?res.get(i).getNameEn():name;
                realm.close();
                return result;
            }
        }
        realm.close();
        return null;
    }

    /**
     * 更新数据
     */
    public void saveDiyRemote(DiyRemote diyRemote){
        Realm realm = Realm.getDefaultInstance();
        // The account is set on the caller's object before the write, so the caller's instance is
        // changed as well.
        diyRemote.setUserAccount(GlobalData.getInstance().getUserInfo().account);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // This log line calls getIrDatas().size() and getMachineType().getId(), so if
                // either is null it throws and the write is cancelled.
                Log.e(TAG,"更新数据库数据,"+diyRemote.getId()+"| 码个数"+diyRemote.getIrDatas().size()+"  |电器类型"+diyRemote.getMachineType().getId());
                realm.copyToRealmOrUpdate(diyRemote);
            }
        });
        realm.close();
    }

    /**
     * 用id查找diy的对象
     * @param id
     * @return
     */
    public DiyRemote getDiyRemoteById(String id){
        Realm realm = Realm.getDefaultInstance();
        Log.e(TAG,"获取diy遥控器从数据库中-id"+id);
        RealmResults<DiyRemote> diyRemotes = realm.where(DiyRemote.class).findAll();
        // Linear scan comparing each stored id with equals; the first match is returned, and null
        // is returned when none match.
        for(int i=0;i<diyRemotes.size();i++){
            if(diyRemotes.get(i).getId().equals(id)) {
                realm.close();
                return diyRemotes.get(i);
            }
        }
        realm.close();
        return null;
    }

    /**
     * 获取所有的diy的对象
     * @return
     */
    public List<DiyRemote> getAllDiyRemote(){
        Realm realm = Realm.getDefaultInstance();
        Log.e(TAG,"获取diy所有遥控器从数据库中");
        // copyFromRealm returns detached copies, so the list can still be read after the Realm is
        // closed.
        List<DiyRemote> diyRemotes = realm.copyFromRealm(realm.where(DiyRemote.class).findAll());
        realm.close();
        return diyRemotes;
    }
    /**
     * 获取所有的diy的对象
     * 这里获取特定的用户的
     * @return
     */
    public List<DiyRemote> getAllDiyRemoteByAccount() {
        Realm realm = Realm.getDefaultInstance();
        Log.e(TAG,"获取diy所有遥控器从数据库中---特定用户");
        String account = GlobalData.getInstance().getUserInfo().account;
        // Only remotes whose userAccount equals the current account are copied out, again as
        // detached objects.
        List<DiyRemote> diyRemotes = realm.copyFromRealm(realm.where(DiyRemote.class).equalTo("userAccount",account).findAll());
        realm.close();
        return diyRemotes;
    }
    /**
     * 获取diy的数量
     * @return
     */
    public int getDiyRemoteCount(){
        Realm realm = Realm.getDefaultInstance();
        // Counts remotes across every account, not only the current user.
        RealmResults<DiyRemote> res = realm.where(DiyRemote.class).findAll();
        int count = res.size();
        realm.close();
        return count;
    }
    /**
     * 删除diy的对象,通过id
     * @param id
     */
    public void deleteDiyRemoteById(String id){
        Realm realm = Realm.getDefaultInstance();
        // If no remote has this id, the transaction below commits with nothing deleted.
        DiyRemote diyRemote = realm.where(DiyRemote.class).equalTo("id", id).findFirst();
        // deleteFromRealm must run inside a write transaction, which is opened and committed here
        // by hand.
        realm.beginTransaction();
        if (diyRemote != null) {
            diyRemote.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
        Log.e(TAG,"删除diy遥控器从数据库中-id"+id);
    }

    /**
     * 同步所有登录账号的diyremote数据
     * @param list
     */
    public void synchronizedDiyRemoteFromServer(List<DiyRemote> list){
        Realm realm = Realm.getDefaultInstance();
        String account = GlobalData.getInstance().getUserInfo().account;
        for(int i=0;i<list.size();i++){
            // Every item is stamped with the current account so that getAllDiyRemoteByAccount
            // finds it afterwards.
            list.get(i).setUserAccount(account);//将数据的账号统一设置为当前登陆用户
        }
        // All items are upserted in one transaction, so a failing item cancels the whole sync.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i=0;i<list.size();i++) {
                    Log.e(TAG, "更新diyremote数据库数据," + list.size() + "| 数据为" + list.get(i) + "");
                    realm.copyToRealmOrUpdate(list.get(i));
                }
            }
        });
        realm.close();
        Log.e(TAG,"从服务器同步数据");
    }
}

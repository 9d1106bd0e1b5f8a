/*
 * Lets the user build or edit a custom infrared remote as a list of learned keys. An existing
 * remote is handed over through GlobalData.tempForEditDiy together with a non-empty RemoteID
 * extra, and that edit mode makes later list changes run inside Realm write transactions.
 * Otherwise keys collect in a new DiyRemote created when the first key is learned. The add buttons
 * open LearningActivity, and learned keys arrive as EventBus events that append a DiyIRData and
 * redraw the list. Saving passes the remote to DiyRemoteSaveActivity through
 * GlobalData.tempForSaveDiy.
 */
package com.mitalor.okux.view.irlearn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityIrlearnDiyKeyBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.event.AddDiyKeyEvent;
import com.mitalor.okux.model.event.AddInputDiyKeyEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.BlankDecoration;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习自定义按键红外数据
 */
public class DiyKeyListActivity  extends BaseActivity<ActivityIrlearnDiyKeyBinding> {
    private static String TAG = DiyKeyListActivity.class.getSimpleName();
    /**
     * Empty means a new remote. It is set from the RemoteID extra in initView, and any non-empty
     * value makes add and delete write through Realm transactions and makes the save screen get
     * IsUpdateRemote as true.
     */
    public String RemoteID="";//判定为 更新还是新建的标志
    /**
     * The remote being built or edited. It stays null until an edit handover or the first learned
     * key, which is why saveRemete and backHandler check it.
     */
    DiyRemote newRemote=null;
    /**
     * Appliance type from the ApplianceType extra, or -1 when absent. It is forwarded to
     * LearningActivity and used to look up the DiyType of a newly created remote.
     */
    private int typeId=-1;
    /**
     * Set by either learning event and reset in initView, so the leave-without-saving dialog
     * appears only after a key was learned since the screen opened.
     */
    private boolean isAddRemoteKey=false;
    /**
     *  返回视图绑定
     */
    @Override
    protected ActivityIrlearnDiyKeyBinding initBinding() {
        return ActivityIrlearnDiyKeyBinding.inflate(getLayoutInflater());
    }

    public Context getContext() {
        return this.getApplicationContext();
    }
    @Override
    protected void onDestroy() {
        // Counterpart of the registerEventBus(this, true) call at the start of initView.
        EventBusHelper.registerEventBus(this,false);
        super.onDestroy();
    }
    //消息通知，有学习好的单独按键信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDiyKeyEvent(AddDiyKeyEvent event) {
        // Runs on the main thread because addNewKey ends by redrawing the RecyclerView. The
        // event's key type and second id become DiyKeyId1 and DiyKeyId2 of the new key.
        int typeId2 = event.getKeyType();
        Log.i("onAddDiyKeyEvent", "消息订阅 typeId:" + typeId2);
        byte[] data = event.getData();
        isAddRemoteKey=true;
        addNewKey(typeId2, event.getKeySecondId(),data);
    }
    //消息通知，有学习好的单独按键信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddInputDiyKeyEvent(AddInputDiyKeyEvent event) {
        // Same path as onAddDiyKeyEvent, but through addDiyNewKey, which also receives the event's
        // name.
        int typeId2 = event.getKeyType();
        Log.i("onAddDiyKeyEvent", "消息订阅 typeId2:" + typeId2);
        String name=event.getName();
        byte[] data = event.getData();
        isAddRemoteKey=true;
        addDiyNewKey(name,typeId2, event.getKeySecondId(),data);
    }


    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so learned-key events can be delivered
        // while LearningActivity is in front.
        EventBusHelper.registerEventBus(this,true);
        String RemoteIDValue = this.getIntent().getStringExtra("RemoteID");
        this.getIntent().getByteArrayExtra("LearnedData");
        if(RemoteIDValue!=null && !RemoteIDValue.isEmpty()) {
            RemoteID=RemoteIDValue;
            // Takes the remote to edit from the shared holder and clears the holder, so a later
            // launch does not pick up the same remote again.
            newRemote=GlobalData.getInstance().tempForEditDiy;
            GlobalData.getInstance().tempForEditDiy=null;
        }
        // -1 is the fallback when the extra is missing, which leaves typeId at its initial -1.
        int typeIdValue = this.getIntent().getIntExtra("ApplianceType",-1);
        if(typeIdValue!=-1)
            typeId=typeIdValue;
        //返回
        binding.ivBack.setOnClickListener(v -> backHandler());
        binding.ivAdd.setOnClickListener(v ->checkBle());
        binding.tvBtnAdd.setOnClickListener(v ->checkBle());
        binding.tvDownload.setOnClickListener(v ->saveRemete());

        // Delete taps report the bound row position, and deleteItem uses that one index for both
        // the adapter list and the remote's key list.
        DiyKeyListAdapter adapter=new DiyKeyListAdapter(getContext());
        adapter.setOnItemClickListener((item, position) -> adapter.isSelected(position));
        adapter.setDeleteCallback(position -> {
            deleteItem(position);
        });

        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.rvDeviceList.addItemDecoration(new BlankDecoration(getContext()));
        binding.rvDeviceList.setAdapter(adapter);
        binding.tvTitle.setText(R.string.ir_Learn_title);
        binding.tvBtnAdd.setText(R.string.ir_Learn_title);
        // Each opening starts with no unsaved additions. refreshData then shows either the empty
        // hint or the keys of an edited remote.
        isAddRemoteKey=false;
        refreshData();
    }
    private void backHandler(){//判断是否要保存
        // Prompts only when there are keys and at least one was learned in this session. An edited
        // remote that was opened and left unchanged exits directly.
        if(newRemote!=null&&newRemote.getIrDatas()!=null&&!newRemote.getIrDatas().isEmpty()&&isAddRemoteKey){
            showNormalDialog();
        }else{
            finish();
        }
    }
    private void showNormalDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(R.string.tip_title);
        normalDialog.setMessage(R.string.ir_learn_saveRemote_tips);
        // The negative button saves by opening the save screen, and the positive button leaves
        // without saving.
        normalDialog.setNegativeButton(R.string.ir_Learn_save_first,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveRemete();
                    }
                });
        normalDialog.setPositiveButton(R.string.ir_Learn_exit_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // 显示
        normalDialog.create().show();
    }
    public void onHiddenChanged (boolean hidden){
        Log.e("devuser","onHiddenChanged: " + hidden);

        if(!hidden){
            refreshData();
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Redraws on every return to this screen, such as coming back from LearningActivity or the
        // save screen.
        refreshData(true);
    }
    private void refreshData() {
        refreshData(true);
    }
    public void refreshData(boolean isAnim) {
        // Starts with an empty list so that a null newRemote shows the empty state.
        List<DiyIRData> mBeans=new ArrayList<>();
        if(newRemote!=null){
            mBeans=newRemote.getIrDatas();
        }
        boolean isEmpty = mBeans.isEmpty();
        // With zero keys, the add hint and icon are visible and the list and bottom add button are
        // gone. With one or more keys, it is the reverse.
        int tip_vis=isEmpty?View.VISIBLE:View.GONE;
        int lv_vis=isEmpty?View.GONE:View.VISIBLE;
        binding.tvAdd.setVisibility(tip_vis);
        binding.ivAdd.setVisibility(tip_vis);
        binding.rvDeviceList.setVisibility(lv_vis);
        binding.tvBtnAdd.setVisibility(lv_vis);
        //如果设备名字太长，选中选中
        binding.tvTitle.setSelected(true);
        binding.tvDownload.setSelected(true);
        DiyKeyListAdapter adapter = (DiyKeyListAdapter) binding.rvDeviceList.getAdapter();
        if (adapter == null) return;
        adapter.setData(mBeans);
    }

    /**
     * 删除按键
     *
     * @param position 被选择的下标
     */
    private void deleteItem(int position) {
        DiyKeyListAdapter adapter = (DiyKeyListAdapter) binding.rvDeviceList.getAdapter();
        if (adapter == null) return;
        // 获取要删除的按键
        DiyIRData diyIRData = adapter.getData().get(position);
        // 从列表中移除
        adapter.remove(position);
        Log.i(TAG,"从本地数据库删除按键:" + diyIRData.getDiyKeyId1());
        // In edit mode, the list removal and the record deletion share one write transaction. A
        // sticky UpdateDiyRemoteEvent is posted so that subscribers registering later still
        // receive it.
        if(RemoteID.length()>0){//更新按键
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            newRemote.getIrDatas().remove(position);
            diyIRData.deleteFromRealm();
            realm.commitTransaction();
            realm.close();
            EventBus.getDefault().postSticky(new UpdateDiyRemoteEvent());
        }else{
            // For a new remote, only the unsaved key list changes.
            newRemote.getIrDatas().remove(position);
        }
        // 判断列表是否还有值
        refreshData();
    }


    /**
     * Creates newRemote on the first key with an empty RealmList, a random UUID and the DiyType
     * for typeId. Each new key gets its own random UUID, with typeId2 and typeId3 stored as its
     * two key ids.
     */
    private void addDiyNewKey(String name,int typeId2,int typeId3,byte[] data) {
        Log.i("AddNewKey","数据长度"+ data.length);
        if(newRemote==null){
            newRemote=new DiyRemote();
            RealmList<DiyIRData> mBeans=new RealmList<>();
            newRemote.setIrDatas(mBeans);
            newRemote.setId(UUID.randomUUID().toString());
            DiyType default_On_item=LocalDBIrLearn.getInstance().getDiyTypeById(typeId);
            // The machine type stays unset when no DiyType is returned for typeId.
            if(default_On_item!=null)
                newRemote.setMachineType(default_On_item);
            Log.i("AddNewKey","newRemote为空");
        }

        DiyIRData diyIRData=new DiyIRData();
        Log.d("AddNewKey","数据"+ data.length+"diyIRData.setId="+UUID.randomUUID().toString()+"   setDiyKeyId1="+typeId2+"  "+typeId3);
        diyIRData.setId(UUID.randomUUID().toString());
        diyIRData.setDiyKeyId1(typeId2);
        diyIRData.setDiyKeyId2(typeId3);
        diyIRData.setIrdata(data);

        // A new remote's list is changed directly. For an edited remote, the add is wrapped in a
        // Realm write transaction, and the Realm instance is closed right after commit.
        if(RemoteID.isEmpty()){
            newRemote.getIrDatas().add(diyIRData);
            Log.d("AddNewKey","数据RemoteID"+ RemoteID);
        }else{
            Log.d("AddNewKey","数据RemoteID1"+ RemoteID);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            newRemote.getIrDatas().add(diyIRData);
            realm.commitTransaction();
            realm.close();
        }
        refreshData();
    }
    /**
     * Same steps as addDiyNewKey without a name. It creates newRemote if needed, builds the
     * DiyIRData, adds it directly or inside a transaction depending on RemoteID, and then redraws.
     */
    private void addNewKey(int typeId2,int typeId3,byte[] data) {
        Log.i("AddNewKey","数据长度"+ data.length);
        if(newRemote==null){
            newRemote=new DiyRemote();
            RealmList<DiyIRData> mBeans=new RealmList<>();
            newRemote.setIrDatas(mBeans);
            newRemote.setId(UUID.randomUUID().toString());
            DiyType default_On_item=LocalDBIrLearn.getInstance().getDiyTypeById(typeId);
            if(default_On_item!=null)
                newRemote.setMachineType(default_On_item);
        }

        DiyIRData diyIRData=new DiyIRData();
        Log.d("AddNewKey","数据"+ data.length+"diyIRData.setId="+UUID.randomUUID().toString()+"   setDiyKeyId1="+typeId2+"  "+typeId3);
        diyIRData.setId(UUID.randomUUID().toString());
        diyIRData.setDiyKeyId1(typeId2);
        diyIRData.setDiyKeyId2(typeId3);
        diyIRData.setIrdata(data);

        if(RemoteID.isEmpty()){
            newRemote.getIrDatas().add(diyIRData);
            Log.d("AddNewKey","数据RemoteID"+ RemoteID);
        }else{
            Log.d("AddNewKey","数据RemoteID"+ RemoteID);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            newRemote.getIrDatas().add(diyIRData);
            realm.commitTransaction();
            realm.close();
        }
        refreshData();
    }
    /**
     * There are three outcomes. No remote yet shows a learn-first toast, and a remote with no keys
     * shows a no-data toast. Otherwise the remote goes into GlobalData.tempForSaveDiy and
     * DiyRemoteSaveActivity opens, with IsUpdateRemote telling it whether this was an edit.
     */
    private void saveRemete(){
        if(newRemote!=null){
           if(newRemote.getIrDatas()!=null&&!newRemote.getIrDatas().isEmpty()){
                    Intent intent = new Intent(this, DiyRemoteSaveActivity.class);
                    GlobalData.getInstance().tempForSaveDiy=newRemote;
                    intent.putExtra("IsUpdateRemote",!RemoteID.isEmpty());
                    startActivity(intent);
            }else{
               Toast.makeText(this, R.string.ir_Learn_no_diy_data, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, R.string.ir_Learn_diy_first, Toast.LENGTH_SHORT).show();
        }
    }
    private void realSave(Boolean saveOK){
        RemoteID.length();
    }
    private void checkBle(){
        // Opens the learning screen for the current appliance type with request code 999. Keys are
        // added to the list in the EventBus subscribers above.
        Intent intent = new Intent(this,LearningActivity.class);
        intent.putExtra("ApplianceType",typeId);
        startActivityForResult(intent,999);
    }
    private void jumpScan(){
    }
    private void checkLocationService() {
    }
    private void getLocationPermission() {
    }

}

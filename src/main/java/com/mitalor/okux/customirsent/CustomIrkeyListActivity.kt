/*
 * Builds or edits a custom IR remote as a list of key entries kept in a DiyRemote, and shows those
 * entries in a RecyclerView through DiyKeyListAdapter. Keys arrive as AddCustomKeyEvent over
 * EventBus, and addDiyNewKey appends them to newRemote before refreshData pushes the list to the
 * adapter. When the RemoteID extra is non-empty, the remote comes from GlobalData.tempForEditDiy,
 * and its list is changed inside Realm write transactions. For a new remote the list only changes
 * in memory until it is saved. Saving hands newRemote to DiyRemoteSaveActivity through
 * GlobalData.tempForSaveDiy.
 */
package com.mitalor.okux.customirsent

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityCustomIrSendBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.AddCustomKeyEvent
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.base.BaseAdapter
import com.mitalor.okux.view.customirsent.RC5ProtocolActivity
import com.mitalor.okux.view.customirsent.RC6ProtocolActivity
import com.mitalor.okux.view.customirsent.SIRCProtocolActivity
import com.mitalor.okux.view.customirsent.SharpProtocolActivity
import com.mitalor.okux.view.home.BlankDecoration
import com.mitalor.okux.view.irlearn.DiyKeyListAdapter
import com.mitalor.okux.view.irlearn.DiyRemoteSaveActivity
import com.mitalor.okux.view.irlearn.GlobalData
import com.mitalor.okux.view.irlearn.LearningActivity
import com.mitalor.okux.view.irlearn.mode.DiyIRData
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn
import io.realm.Realm
import io.realm.RealmList
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomIrkeyListActivity : BaseActivity<ActivityCustomIrSendBinding>() {
    override fun initBinding(): ActivityCustomIrSendBinding {
        return ActivityCustomIrSendBinding.inflate(layoutInflater)
    }

    /**
     * Non-empty only when editing a stored remote; addDiyNewKey, deleteItem and saveRemete all
     * test its length to choose between in-memory changes and Realm transactions.
     */
    var RemoteID: String = ""
    /**
     * Set true only when a key event arrives; backHandler reads it to decide whether to ask about
     * saving, so deleting keys alone never triggers the prompt.
     */
    private var isAddRemoteKey = false
    // 本地临时保存的Remote信息
    private var newRemote = DiyRemote()
    /**
     * Never changed here; it is sent as ApplianceType to LearningActivity and used to look up the
     * DiyType for a freshly created remote.
     */
    private var typeId = 101
    private val TAG = "CustomIrkeyListActivity"

    /**
     * Delivered on the main thread because addDiyNewKey ends in refreshData, which touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddInputDiyKeyEvent(event: AddCustomKeyEvent) {
        val keyType = event.keyType
        Log.i("onAddDiyKeyEvent", "消息订阅 typeId2:$keyType")
        val keyName = event.name
        val typeData = event.data
        isAddRemoteKey = true

        Log.i("onAddDiyKeyEvent", "消息订阅 typeData:$event")
        addDiyNewKey(keyName, keyType, event.keySecondId, typeData)

    }

    override fun initView() {
        // Paired with the false call in onDestroy, so events stop reaching this screen once it is
        // destroyed.
        EventBusHelper.registerEventBus(this, true)

        //点击时间
        binding.diyKeytimecode.setOnClickListener {
            val intent = Intent(this, CustomTimeirCodeActivity::class.java)
            startActivity(intent)
        }
        //二次编码
        binding.diyKey.setOnClickListener {
            check_protocol()
        }
        val intent = intent
        val remoteId = intent.getStringExtra("RemoteID")

        intent.getByteArrayExtra("LearnedData")

        if (remoteId != null && remoteId.length != 0) {
            //如果是编辑旧遥控器的话
            RemoteID = remoteId
            // The caller must set tempForEditDiy before launching with a RemoteID, or the !!
            // throws; clearing it right away keeps a later launch from picking up a stale remote.
            newRemote = GlobalData.getInstance()!!.tempForEditDiy!!
            GlobalData.getInstance()!!.tempForEditDiy = null
        }

        intent.getIntExtra("ApplianceType", -1)
        binding.tvTitle.isSelected = true
        binding.ivBack.setOnClickListener { backHandler() }
        binding.ivAdd.setOnClickListener { checkBle() }
        binding.tvBtnAdd.setOnClickListener { checkBle() }
        binding.tvDownload.setOnClickListener { saveRemete() }

        //初始化列表
        val adapter = DiyKeyListAdapter(App.getContext())
        // A tap only toggles selection in the adapter; it sends nothing.
        adapter.setOnItemClickListener(BaseAdapter.OnItemClickListener { _, position ->
            adapter.isSelected(position)
        })
        adapter.setDeleteCallback(com.mitalor.okux.model.callback.DeleteCallback { position ->
            deleteItem(position)
        })


        binding.rvDeviceList.setLayoutManager(LinearLayoutManager(App.getContext()))
        binding.rvDeviceList.addItemDecoration(BlankDecoration(App.getContext()))
        // The adapter must be attached before refreshData runs, because refreshData returns early
        // when no adapter is set.
        binding.rvDeviceList.setAdapter(adapter)


        binding.tvTitle.setText(R.string.ir_Learn_title)
        binding.tvBtnAdd.setText(R.string.ir_Learn_title)

        //初始化设置
        isAddRemoteKey = false
        // For an edited remote this shows its existing keys; if newRemote has no irDatas list yet,
        // the adapter gets an empty list.
        refreshData()


    }

    //创建新的按键
    private fun addDiyNewKey(
        name: String?,
        diyKeyId1: Int,
        diyKeyId2: Int?,
        irdata: ByteArray?
    ) {
        Log.i("AddNewKey", "数据长度" + irdata?.size)
        //获取状态
        if (newRemote!!.irDatas == null) {
            Log.i("AddNewKey", "newRemote为空")
            newRemote = DiyRemote()
            newRemote!!.irDatas = RealmList()
            newRemote!!.id = UUID.randomUUID().toString()
            val diyType = LocalDBIrLearn.getInstance()!!.getDiyTypeById(typeId)
            if (diyType != null) {
                newRemote!!.machineType = diyType
            }
            Log.i("AddNewKey", "newRemote为空")
        }

        val diyIRData = DiyIRData()
        val uuid = UUID.randomUUID()
        Log.d(
            "AddNewKey",
            "数据" + irdata?.size + "diyIRData.setId=" + uuid + "   setDiyKeyId1=" + diyKeyId1 + "  " + diyKeyId2
        )
        diyIRData.id = (UUID.randomUUID().toString())
        diyIRData.diyKeyId1 = (diyKeyId1)
        // When diyKeyId2 is null, the field keeps the DiyIRData default.
        if (diyKeyId2 != null) {
            diyIRData.diyKeyId2 = (diyKeyId2)
        }
        diyIRData.irdata = (irdata)
        // With an empty RemoteID the key is only added to the in-memory list; otherwise the add is
        // wrapped in a transaction on the default Realm, then committed and closed.
        if (RemoteID.length == 0) {
            //如果是新遥控的话
            newRemote!!.irDatas!!.add(diyIRData)
            Log.d(
                "AddNewKey",
                "数据RemoteID" + RemoteID
            )
        } else {
            //如果是旧遥控的话
            Log.d("AddNewKey", "数据RemoteID1$RemoteID")
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            newRemote!!.irDatas!!.add(diyIRData)
            realm.commitTransaction()
            realm.close()
        }
        refreshData()
    }

    /**
     * JvmOverloads gives Java callers a no-argument form; autoConnect is not read in the body.
     */
    @JvmOverloads
    fun refreshData(autoConnect: Boolean = true) {
        var learnedIrDatas: MutableList<DiyIRData?> =
            ArrayList<DiyIRData?>()
        //检测对应数据是否存在，不存在的话设置空值
        if (newRemote != null && newRemote!!.irDatas != null) {
            // The list passed on is newRemote's own irDatas, so adapter and remote refer to one
            // list object here.
            learnedIrDatas = newRemote!!.irDatas!!
        }

        val isEmpty = learnedIrDatas.isEmpty()
        if (isEmpty) {
            binding.ivAdd.setVisibility(View.GONE);
            binding.rvDeviceList.setVisibility(View.VISIBLE);
            binding.tvBtnAdd.setVisibility(View.GONE);
            binding.tvTitle.setSelected(true);
            binding.tvDownload.setSelected(true);
        } else {
            binding.ivAdd.setVisibility(View.GONE)
            binding.rvDeviceList.setVisibility(View.VISIBLE)
            binding.tvBtnAdd.setVisibility(View.GONE)
            binding.tvTitle.setSelected(true)
            binding.tvDownload.setSelected(true)
        }
        // Without an attached adapter, the view states above still change but no data is pushed.
        val adapter = (binding.rvDeviceList.getAdapter() as DiyKeyListAdapter?)
            ?: return
        adapter.setData(learnedIrDatas)
    }

    private fun deleteItem(position: Int) {
        val adapter = (binding.rvDeviceList.getAdapter() as DiyKeyListAdapter?)
            ?: return
        // The same position indexes both the adapter data and newRemote.irDatas, so both lists
        // must stay in the same order.
        val remove = adapter.getData()[position]

        adapter.remove(position)

        Log.i(TAG, "从本地数据库删除按键:" + remove.diyKeyId1)

        // For a stored remote, the list entry and the DiyIRData row are removed in one
        // transaction. A sticky UpdateDiyRemoteEvent is then posted, which EventBus also delivers
        // to subscribers that register later.
        if (RemoteID.length > 0) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            newRemote!!.irDatas!!.removeAt(position)
            remove.deleteFromRealm()
            realm.commitTransaction()
            realm.close()
            EventBus.getDefault().postSticky(UpdateDiyRemoteEvent())
        } else {
            // For a new remote the removal is only in memory; nothing is written until the remote
            // is saved.
            newRemote!!.irDatas!!.removeAt(position)
        }
        refreshData()

    }

    override fun onDestroy() {
        EventBusHelper.registerEventBus(this, false)
        super.onDestroy()
    }

    /**
     * Prompts only when the key list is non-empty and at least one key was added in this session;
     * otherwise it closes the screen directly.
     */
    private fun backHandler() {
        //如果存在按键且新增过按键，则进行弹窗询问是否保存
        if ((newRemote!!.irDatas != null) && (newRemote!!.irDatas != null)
            && !newRemote!!.irDatas!!.isEmpty()
            && (isAddRemoteKey)
        ) {
            showNormalDialog()
            return
        }
        finish()
    }

    /**
     * The negative button opens the save flow without finishing; the positive button finishes. For
     * an edited remote, added keys were already committed to Realm, so exiting does not undo them.
     */
    private fun showNormalDialog() {
        val normalDialog = AlertDialog.Builder(this)
        normalDialog.setTitle(R.string.tip_title)
        normalDialog.setMessage(R.string.ir_learn_saveRemote_tips)
        normalDialog.setNegativeButton(
            R.string.ir_Learn_save_first,
            DialogInterface.OnClickListener { dialog, which -> saveRemete() })
        normalDialog.setPositiveButton(
            R.string.ir_Learn_exit_ok,
            DialogInterface.OnClickListener { dialog, which -> finish() })
        normalDialog.create().show()
    }

    private fun checkBle() {
        // Starts learning with request code 999, passing typeId as ApplianceType.
        val intent = Intent(this, LearningActivity::class.java)
        intent.putExtra("ApplianceType", typeId)
        startActivityForResult(intent, 999)
    }

    private fun check_protocol() {

        // The when branches rely on the array order: 0 NEC, 1 custom NEC, 2 SIRC, 3 Sharp, 4 RC5,
        // 5 RC6. Reordering the array means changing the branches too.
        XPopup.Builder(this)
            .asCenterList(
                getString(R.string.elk_protocol_selection),
                arrayOf<String>(
                    getString(R.string.elk_protocol_nec),
                    getString(R.string.elk_protocol_custom_nec),
                    getString(R.string.elk_protocol_sirc),
                    getString(R.string.elk_protocol_sharp),
                    getString(R.string.elk_protocol_rc5),
                    getString(R.string.elk_protocol_rc6)
                )
            ) { position, text ->

                when (position) {
                    0 -> {
                        startActivity(
                            Intent(
                                this,
                                NECProtocolCodeActivity::class.java
                            )
                        )
                    }

                    1 -> {
                        startActivity(
                            Intent(
                                this,
                                CustomAgreementIrCodeActivity::class.java
                            )
                        )
                    }

                    2 -> {
                        startActivity(
                            Intent(
                                this,
                                SIRCProtocolActivity::class.java
                            )
                        )
                    }

                    3 -> {
                        startActivity(
                            Intent(
                                this,
                                SharpProtocolActivity::class.java
                            )
                        )
                    }

                    4 -> {
                        startActivity(
                            Intent(
                                this,
                                RC5ProtocolActivity::class.java
                            )
                        )
                    }

                    5 -> {
                        startActivity(
                            Intent(
                                this,
                                RC6ProtocolActivity::class.java
                            )
                        )
                    }
                }
            }
            .show()

    }

    private fun saveRemete() {
        if (newRemote == null) {
            Toast.makeText(
                this@CustomIrkeyListActivity,
                R.string.ir_Learn_diy_first,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Refuses to save a remote that has no key list or an empty one, showing a toast instead.
        if ((newRemote!!.irDatas == null) || (newRemote!!.irDatas!!.isEmpty())) {
            Toast.makeText(
                this@CustomIrkeyListActivity,
                R.string.ir_Learn_no_diy_data,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val diyRemoteSaveIntent = Intent(this, DiyRemoteSaveActivity::class.java)
        // The remote is passed through the GlobalData singleton field, not through the Intent.
        GlobalData.getInstance()!!.tempForSaveDiy = newRemote

        // True when RemoteID is non-empty, which tells the save screen that a stored remote is
        // being updated rather than created.
        diyRemoteSaveIntent.putExtra("IsUpdateRemote", !(RemoteID.length == 0))

        startActivity(diyRemoteSaveIntent)
    }
}

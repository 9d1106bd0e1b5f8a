/*
 * Lets the user bind each of four fixed voice slots to a remote key and programs that binding into
 * a BLE device. Tapping a row calls getAllRemotes, which feeds check (pick a remote), then
 * getAllKeys, then checkKeys (pick a key). After that, either a short write frame goes out
 * directly, or download turns the key into a pulse array and streams the encoded chunks to BLE
 * through downloading. The popup callbacks share mVoiceIndex, mItemBinding, mRemote, the parallel
 * key lists and RemoteTimerBean, so the row tap, remote pick and key pick must happen in that
 * order. Slot labels persist in Hawk under "voice_index"+slot and are read back when rows bind.
 */
package com.mitalor.okux.view.product.e508

import android.app.ProgressDialog
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.hzy.tvmao.KKACManagerV2
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityE508CustomVoiceBinding
import com.mitalor.okux.databinding.ItemVoiceAddBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.CodeBean
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.RemoteTimerBean
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.widget.dialog.TimerSetDialog
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

class CustomVoiceActivity : BaseActivity<ActivityE508CustomVoiceBinding>() {

    /**
     * Created in initView; clearVoiceCache calls notifyDataSetChanged on it, so it must not run
     * before initView.
     */
    private lateinit var adapter: DIYAdapter

    /**
     * Row the user last tapped; the key-pick callback writes the chosen "remote-key" label into
     * its selectButton. It stays null until a row is tapped.
     */
    private var mItemBinding: ItemVoiceAddBinding?=null
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Kept so that downloading can dispose the running key-code stream when isDownloadFailed is
     * set.
     */
    private var disposableDownload: Disposable? = null
    /**
     * When true, the next chunk carrying data disposes the download instead of sending, and the
     * flag is reset to false.
     */
    private var isDownloadFailed = false
    /**
     * After getAllRemotes this holds only the kept remotes, in the same order as the names shown
     * in the remote popup, so a popup position indexes it directly.
     */
    private var mRemoteList: List<KKRemote>? = null
    /**
     * Copy of the key names handed to the key popup; it is reset to null at the start of every
     * getAllKeys call.
     */
    private var mnameList1: Array<String>? = null

    /**
     * Pairs a key's display name with the id that is either written to the device or used to look
     * up the key's pulse data.
     */
    data class KeyInfo(val fname: String, val fid: Int)

    /**
     * Parallel to mnameList: the position returned by the key popup indexes both lists.
     */
    private var mkeyList: MutableList<KeyInfo> = mutableListOf()
    private var mnameList: MutableList<String> = mutableListOf()

    /**
     * Id of the chosen key, -1 until a key is picked in checkKeys.
     */
    private var mfid = -1

    /**
     * Only RemoteName, KeyName and KeyID are updated in this class; RemoteName + "-" + KeyName
     * becomes the stored slot label.
     */
    private  var RemoteTimerBean: RemoteTimerBean = RemoteTimerBean(
        true,
        intArrayOf(255, 0x80, 0x40), // 255, 128, 64
        0,
        "Power",
        "Projector",
        7200,
        2,
        0
    )

    /**
     * Remote picked in the first popup; checkKeys dereferences it with !!, so check must have run
     * first.
     */
    private var mRemote: KKRemote? = null

    /**
     * One-based slot number (adapter position + 1), -1 until a row is tapped; it is sent as a byte
     * and forms the Hawk key suffix.
     */
    private var mVoiceIndex = -1

    override fun initBinding(): ActivityE508CustomVoiceBinding {
        return ActivityE508CustomVoiceBinding.inflate(layoutInflater)
    }

    /**
     * Sets up the back button and the slot list, then sends the initial query frame once the list
     * is attached.
     */
    override fun initView() {

        supportActionBar?.title = "大大大"
        // 显示返回按钮

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 创建适配器
        adapter = DIYAdapter()

        // 设置适配器
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        getAdrrssData()
    }

    /**
     * Launches on the main dispatcher, waits 200 ms, then sends a fixed five-byte frame through
     * the BLE manager; any reply arrives later through onReceiveEvent.
     */
    private fun getAdrrssData(){
        val addrssData = byteArrayOf(0xe2.toByte(), 0xe2.toByte(), 0xe2.toByte(), 0xe2.toByte(), 0.toByte())
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ELKBLEManager.getInstance().sendData(addrssData)
        }
    }

    companion object {
        /**
         * Four slot labels (open device, close device, device increase, device decrease); their
         * count drives getItemCount and the 1..4 range cleared in clearVoiceCache.
         */
        val itemsName = listOf("打开设备", "关闭设备", "设备增加", "设备减少")
    }



    /**
     * Builds the remote popup from every stored remote, then opens it through check.
     */
    private fun getAllRemotes() {

        val remotes= RemoteModel.getInstance().allRemotes
        mRemoteList = remotes
        // 定义红外遥控器列表
        val irRemotes: MutableList<KKRemote> = mutableListOf()
        val remoteNames:MutableList<String> = mutableListOf()
        // 遍历所有遥控器
        for (remote in remotes) {
            // 有红外数据或 E508 遥控器 ID 的遥控器才加入列表
            if (remote.remoteData != null) {
                irRemotes.add(remote)
                Log.d("KeyLoader", "add ir remote")
            }else{
                // A remote without IR data is kept only when its remote ID string is non-empty;
                // all others are skipped.
                if (remote.SwitchBotRemoteID.isNotEmpty()){
                    Log.d("KeyLoader", "add e508 remote")
                    irRemotes.add(remote)
                }
            }

            // A non-empty user rename wins; otherwise the model supplies a name, falling back to
            // an empty string.
            var baseName: String?
            if (remote.reName.isNotEmpty()) {
                baseName =   remote.reName
            }else{
                 baseName = RemoteModel.getInstance().getRemoteName(remote, this) ?: ""
            }

            Log.d("KeyLoader", "MatchType baseName：" + baseName)

            // The name is dropped under exactly the condition that excluded the remote above,
            // keeping remoteNames index-aligned with irRemotes. Example: A (has data), B (no data,
            // empty ID), C (no data, ID set) gives remotes [A, C] and names [A, C], so popup
            // position 1 maps to C.
            if (remote.remoteData == null) {
                if (remote.SwitchBotRemoteID.isNotEmpty()) {

                }else{
                    baseName = null
                }
            }

            baseName?.let {
                remoteNames.add(it)
            }

        }


        val nameList = remoteNames.toTypedArray()
        // Replaces the unfiltered list stored at the start of this method with the filtered one
        // that check indexes.
        mRemoteList = irRemotes.toList()
        check(nameList)
    }

    /**
     * Second popup, capped at a height of 1000. For a 5081 remote, the chosen key id is written
     * straight into the slot. Example: slot 3 and "关" (fid 0) gives getCustomVoiceWriteData(1, 3,
     * 2, 0). Other remotes go through download.
     */
    private fun checkKeys(nameList: Array<String>){

        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(
                getString(R.string.elk_please_select),
                nameList,
            ) { position: Int, text: String? ->
                val name = mnameList[position]
                mfid = mkeyList[position].fid
                //根据按键和遥控器组装定时参数
                RemoteTimerBean.KeyName = text!!
                RemoteTimerBean.KeyID = mfid
                // Shows "RemoteName-key" on the tapped row right away, before the device confirms
                // the write.
                mItemBinding?.selectButton?.text = "${RemoteTimerBean.RemoteName}-$text"

                if (mRemote?.deviceType==5081){
                    var writeColorData = E508ProtocolForBLE.getInstance().getCustomVoiceWriteData(
                        1.toByte(),
                        mVoiceIndex.toByte(),
                        2.toByte(),
                        mfid.toByte()
                    )
                    ELKBLEManager.getInstance().sendData(writeColorData)
                }else{
                    download(mRemote!!, mfid);
                }

            }  .show()
    }



    /**
     * Fills mkeyList and mnameList in the same order and opens the key popup. If the remote is
     * null, or is not a 5081 remote and has no key list, it returns without showing anything.
     */
    private fun getAllKeys(selectRemoteDataSelect:KKRemote?){


        mnameList1 = null

        val isirremote = selectRemoteDataSelect != null && selectRemoteDataSelect.deviceType==5081

        Log.d("KeyLoader", "MatchType isirremote：" + isirremote)
        Log.d("KeyLoader", "MatchType isirremote：" + isirremote)
        if (isirremote){
            var keyList: MutableList<KeyInfo> = mutableListOf()
            var nameList: MutableList<String> = mutableListOf()


            // Device type 5081 gets two fixed keys: "开" with id 1 and "关" with id 0.
            keyList.add(KeyInfo("开", 1))
            nameList.add("开")
            keyList.add(KeyInfo("关", 0))
            nameList.add("关")
            var keyArr = nameList.toTypedArray()
            mkeyList = keyList
            mnameList = nameList
            mnameList1 = keyArr.clone()
            checkKeys(mnameList1!!)

        }else{
            Log.w(
                "KeyLoader", "Remote data size ："+selectRemoteDataSelect?.remoteData?.keys?.size +
                        " remotename:" + selectRemoteDataSelect?.remoteData?.mt
            )
            val keys = selectRemoteDataSelect?.remoteData?.keys
            // This check also applies to type-5 remotes, even though their own key list is never
            // shown.
            if (keys == null) {
                Log.w("KeyLoader", "Remote data is null")
                return
            }

            var keyList: MutableList<KeyInfo> = mutableListOf()
            var nameList: MutableList<String> = mutableListOf()

            // For type 5, the id is the power state that download drives the AC model toward:
            // "空调开" is 0 and "空调关" is 1.
            if (selectRemoteDataSelect?.deviceType == 5){
                keyList.add(KeyInfo("空调开", 0))
                nameList.add("空调开")

                keyList.add(KeyInfo("空调关", 1))
                nameList.add("空调关")
            }else{

                for (key in keys) {

                    val fname = key.fname
                    val fid = key.fid
                    keyList.add(KeyInfo(fname, fid))
                    nameList.add(key.fname)
                    Log.w("KeyLoader", "Remote data ："+key.fname +" data  :"+key.fid)
                }
            }

            keyList.toList()
            var keyArr = nameList.toTypedArray()
            mkeyList = keyList
            mnameList = nameList
            mnameList1 = keyArr.clone()
            checkKeys(mnameList1!!)
        }

    }

    /**
     * First popup. A non-5081 remote immediately sends a slot write with arg 1 and value 7 + slot;
     * for example, slot 2 sends 9. Every pick then opens the key popup for that remote.
     */
    private fun check(nameList: Array<String>) {

        XPopup.Builder(this)
            .asBottomList(
                getString(R.string.elk_please_select),
                nameList,
            ) { position: Int, text: String? ->
                mRemote = mRemoteList?.get(position)

                val isir = mRemote?.deviceType==5081
                if (!isir){

                    val writeInfraredCoder = E508ProtocolForBLE.getInstance().getCustomVoiceWriteData(
                        1.toByte(),
                        mVoiceIndex.toByte(),
                        1.toByte(),
                        (7+mVoiceIndex).toByte()
                    )

                    ELKBLEManager.getInstance().sendData(writeInfraredCoder)
                }


                Log.d("KeyLoader", "MatchType："+mRemote?.SwitchBotRemoteID)

                getAllKeys(mRemote)

                mItemBinding?.selectButton?.text = text
                // RemoteName is taken from the popup text, so the stored label uses the displayed
                // name, rename included.
                RemoteTimerBean.RemoteName= text!!
            }  .show()

    }



    /**
     * Builds an IR pulse array for the chosen key, then subscribes to RemoteModel.getKeyCode. Each
     * emitted chunk goes to downloading. An error shows a top toast and closes the dialog.
     * Completion toasts success, saves the slot label and closes the dialog.
     */
    private fun download(KKRemote: KKRemote,fid: Int) {
        val timerSetDialog = TimerSetDialog(this)
        timerSetDialog.setTitle("添加自定义语音")
        timerSetDialog.setStatus("遥控器载入中...")
        timerSetDialog.show()
        // Fallback used when neither branch yields a pulse.
        var pulse: IntArray=intArrayOf(0)
        if (KKRemote.deviceType == 5) {
            val remoteData = KKRemote.remoteData
            val acIrData = KKACManagerV2()
            acIrData.initIRData(remoteData.rid, remoteData.exts, remoteData.keys)


            // The AC model is set to power state 0, mode 0 and 24 degrees before being adjusted to
            // the requested power state.
            acIrData.setACStateV2FromString("")
            acIrData.changePowerState(0)
            acIrData.changeACTargetModel(0)
            acIrData.setTargetTemp(24)


            acIrData.getACStateV2InString()

         Log.e("BLEManager", "设置空调开关状态 keyid："+fid+"空调当前状态："+acIrData.getPowerState())

            // When the state read back differs from fid, changePowerState() is called and the new
            // state is logged; the pattern is then taken from whatever state results.
            if (acIrData.getPowerState() != fid){
                acIrData.changePowerState()
                Log.e("BLEManager", "设置空调开关状态 keyid："+fid+"空调当前状态："+acIrData.getPowerState())
            }


            pulse = acIrData.getACIRPatternIntArray()

            val str =  pulse.contentToString()
            Log.e("BLEManager", "空调开关状态 码值："+str)


        }else{
            val remoteData = KKRemote.remoteData
            val keys = remoteData?.keys
            // Takes the first key whose fid matches; a missing key or null pulse string yields
            // [0].
            val key = keys?.find { it.fid == fid }
            pulse = key?.pulse?.splitToIntArray() ?: intArrayOf(0)
        }





      val  disposable = RemoteModel.getInstance().getKeyCode(pulse)
            .subscribe(
                {
                    downloading(it)
                },
                {
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort(it.message)
                    showDownload(false)
                    timerSetDialog.dismiss()
                },
                {
                    showDownload(false)
                    Toaster.showShort("设置成功")
                    // Stored under the same "voice_index"+slot key that DIYViewHolder.bind reads,
                    // so the row shows this label on its next bind.
                    Hawk.put("voice_index"+mVoiceIndex,RemoteTimerBean?.RemoteName+"-"+RemoteTimerBean?.KeyName )
                    timerSetDialog.dismiss()

                }
            )
        disposableDownload = disposable

        // Also handed to the base activity's addDisposable, besides being kept in
        // disposableDownload.
        addDisposable(disposable)


    }


    /**
     * Splits on commas, trims each part and drops parts that are not integers. Example: "9000,
     * 4500,x,560" gives [9000, 4500, 560]. A string with no integers at all gives [1, 1].
     */
    fun String.splitToIntArray(): IntArray {
        val filtered = split(",")
            .mapNotNull { it.trim().toIntOrNull() }   // 转成 Int，非法字符自动过滤

        return if (filtered.isEmpty())
            intArrayOf(1, 1)                        // 万一整串都没数字
        else
            filtered.toIntArray()
    }
    /**
     * Creates the non-cancelable horizontal progress dialog once and reuses it, resetting progress
     * to 0 on each show; hiding only dismisses it.
     */
    private fun showDownload(isShow: Boolean) {
        if (isShow) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog(this)
                mProgressDialog?.setCancelable(false)
                mProgressDialog?.setCanceledOnTouchOutside(false)
                mProgressDialog?.setTitle(R.string.alert_dialog_title)
                mProgressDialog?.setMessage(getString(com.mitalor.okux.R.string.downloading))
                mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            }
            mProgressDialog?.progress = 0
            mProgressDialog?.show()
        } else {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * A chunk with max > 0 sets the dialog maximum; any other chunk updates progress. Either way,
     * non-null data goes to BLE unless the failure flag cancels the stream.
     */
    private fun downloading(codeBean: CodeBean) {
        if (mProgressDialog != null) {
            if (codeBean.max > 0) {
                mProgressDialog?.max =codeBean.max
            } else {
                mProgressDialog?.progress = codeBean.progress
            }
        }
        if (codeBean.data != null) {
            if (isDownloadFailed) {
                disposableDownload?.dispose()
                disposableDownload = null
                isDownloadFailed = false
                Log.i("RemoteFragment", "失败了取消下载")
            } else {

                ELKBLEManager.getInstance().sendData(codeBean.data)
            }
           Log.e("ELKBLEManager", "codeBeanMax: ${codeBean.max}")
        }
    }



    /**
     * One row per itemsName entry; rows share the activity's selection state.
     */
    inner class DIYAdapter : RecyclerView.Adapter<DIYAdapter.DIYViewHolder>() {

        inner class DIYViewHolder(private val binding: ItemVoiceAddBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * The label comes from Hawk key "voice_index"+(position+1), defaulting to "请选择"
             * (please select) when nothing is stored.
             */
            fun bind(itemName: String, position: Int) {
                binding.diyNameTxt.text = itemName

                var keyID  = "voice_index"+(position+1)
                var diyName = Hawk.get(keyID,"请选择")

                Log.e("ELKBLEManager", "===== 获取到position：${position}")
                Log.e("ELKBLEManager", "===== 获取到keyid：${keyID}")
                Log.e("ELKBLEManager", "===== 获取到文本：${diyName}")
                binding.selectButton.text = diyName

                // getAllRemotes runs before mVoiceIndex and mItemBinding are set, but its popup
                // callbacks fire only after the user picks, so both values are in place by then.
                binding.addButton.setOnClickListener {
                    getAllRemotes()
                    mVoiceIndex = position+1
                    mItemBinding = binding
                }

                binding.selectButton.setOnClickListener {
                    getAllRemotes()
                    mVoiceIndex = position+1
                    mItemBinding = binding

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DIYViewHolder {
            val binding = ItemVoiceAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DIYViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DIYViewHolder, position: Int) {
            holder.bind(itemsName[position], position)
        }

        override fun getItemCount(): Int {
            return itemsName.size
        }
    }


    /**
     * Deletes the same keys bind reads (slots 1 to 4), then rebinds every row on the UI thread so
     * each shows the default label again.
     */
    private  fun clearVoiceCache(){

        for (item in 1..itemsName.size) {
            Hawk.delete("voice_index"+item)
        }


        runOnUiThread {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on the main thread. Each frame is tested against several first-byte and length
     * patterns. Only three cases act: a two-byte 0x21 0x01 clears the stored labels, a five-byte
     * 0x30 frame with byte 3 equal to 2 saves the current slot label, and a two-byte 0x88 frame
     * toasts success when byte 1 is 0x01 and failure otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        var receiveData = event.receiveData
        Log.e("SingleTimerSet", "onReceiveEvent: ${ArrayUtils.bytesToHexString(receiveData)}")


        if (receiveData != null &&
            receiveData.size == 2 &&
            receiveData[0] == 0x21.toByte() &&
            receiveData[1] == 0x01.toByte()
        ) {
            // 清除缓存
            clearVoiceCache()
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort(R.string.elk_factory_reset_dialog_su)
        }

        if (receiveData[0] == 0xe2.toByte() && receiveData.size == 2) {
        }

        if (receiveData[0] == 0x87.toByte()) {
            val receiveData1 = receiveData.size
        }


        // Saves the label exactly as download's completion does, which covers the direct 5081
        // write path where no download runs.
        if (receiveData[0] == 0x30.toByte() && receiveData.size  == 5 && receiveData[3] == 2.toByte()) {


            Toaster.showShort("设置成功")
            Hawk.put("voice_index"+mVoiceIndex,RemoteTimerBean?.RemoteName+"-"+RemoteTimerBean?.KeyName )

        }

        if (receiveData[0] == 0x89.toByte()) {
            val receiveData1 = receiveData.size
        }


        if (receiveData[0] == 0x90.toByte()) {
            val receiveData1 = receiveData.size
        }

        if (receiveData[0] == 0xe0.toByte()) {
            val size = receiveData.size

        }

        if (receiveData[0] == 0x88.toByte() && receiveData.size == 2) {
            if (receiveData[1] == 0x01.toByte()) {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(R.string.set_success)
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(R.string.operation_failed)
            }

        }
    }

    /**
     * The subscription lasts from onStart to onStop only; frames that arrive while the activity is
     * stopped are not handled here.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
}

package com.mitalor.okux.view.match

import android.app.AlertDialog
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.app.hubert.guide.util.LogUtil
import com.lorbevik.ir.IROTG
import com.hzy.tvmao.KKACManagerV2
import com.hzy.tvmao.KKSingleMatchManager
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.interf.IRequestResult
import com.hzy.tvmao.interf.ISingleMatchResult
import com.hzy.tvmao.ir.ac.ACStateV2
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.IrData
import com.seldeno.app.data.IrData.IrKey
import com.seldeno.app.data.IrDataList
import com.seldeno.app.data.RcTestRemoteKeyV3
import com.seldeno.app.data.RemoteList
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityAllMatchBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.RxBleHelper
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.callback.CloseHander
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.utils.KKIRData
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.HomeActivityKotlin
import com.mitalor.okux.view.home.NoInfraredView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import yc.bluetooth.androidble.ELKBLEManager

/**
 * Holds all matching state in fields, so callbacks from KookongSDK, the single-match manager, the
 * SeekBar and the fast-match handler all read and write the same mRemoteIndex, mIrData and lists.
 * An asynchronous load that finishes after the user has stepped again still writes into these
 * shared fields.
 */
class AllMatchActivity : BaseActivity<ActivityAllMatchBinding>() {
    /**
     * Backs the two-column key grid. It is created in initView after the listeners are registered,
     * which works because those listeners only run on later user input. Its items are IrKey
     * objects, and the click listener and tvOneKey cast them back to IrKey.
     */
    private lateinit var mAllMatchAdapter: AllMatchAdapter
    /**
     * The IR data of the remote last loaded by loadRemote, always the first entry of the returned
     * list, and null until that first load completes. sendTestKey, showRemote, saveAndClose and
     * downloadRemote(Boolean) all read it, so they act on the most recently loaded remote.
     */
    private var mIrData: IrData? = null
    /**
     * Candidate remote IDs for the chosen brand and type, filled by loadRemotes. When the server
     * returns none, its rids are replaced with the IDs parsed from the remoteIds extra.
     * Whole-remote navigation, the progress bar and the title all index into rids with
     * mRemoteIndex.
     */
    private var mRemoteList: RemoteList? = null

    /**
     * One position shared by both modes: an index into mRemoteList.rids in whole-remote mode and
     * into testKeyList in single-key mode. Switching modes keeps the number, so showTestKey clamps
     * it to the test list and onNextGroupKey may reset it to 0. showNextRemote can leave it equal
     * to rids.size after stepping past the last remote.
     */
    private var mRemoteIndex: Int = 0

    /**
     * Up to four keys behind tvKeyOne to tvKeyFour, rebuilt by every showRemote. keyClick reads
     * positions 0 to 3, and addAckey copies pulses from them. For remotes without AC data the four
     * are synthetic keys in the order power, temp up, temp down, mode.
     */
    private var mKeys: MutableList<IrData.IrKey>? = null
    /**
     * AC state machine. loadRemote initializes it with each remote's rid, exts and keys and then
     * clears its state. For the IR type 2 case, sendTestKey changes this state per key and sends
     * the pattern it produces instead of a stored code.
     */
    private val mKKACManager = KKACManagerV2()
    /**
     * Comma-separated remote IDs from the remoteIds extra. They are passed to
     * KKSingleMatchManager.getMatchKey and serve as the fallback ID list when the server returns
     * none.
     */
    private var allRemoteIds: String? = null
    /**
     * Controls whether showRemote writes the title. For types other than 5, the first showRemote
     * skips it and every later call writes it, because each call sets the flag true at its end.
     * Type 5 sets it before the check, so the title is always written.
     */
    private var firstLoadNoACdata = false
    /**
     * Becomes true once loadRemote or showTestKey runs with mRemoteIndex above 2. Only the first
     * such call reveals the fast-match and all-match switches, so later calls don't undo
     * visibility changes made by fastMatchIsHidden.
     */
    private var showNewFunction = false

    /**
     * Read from the ApplianceType extra in setup, defaulting to 2. A value of 5 selects the
     * whole-remote path with AC handling throughout this class; 2 additionally picks the BLE TV
     * tips popup on match failure.
     */
    private var applianceType: Int = 0
    private var brandId: Int = 0
    private var newKKRemote: KKRemote? = null
    /**
     * Created in setup only for types other than 5, so it stays null for type 5. reportWorkKey and
     * reportGroupKeyNotWork dereference it with !!, and they are reached only when the type is not
     * 5.
     */
    private var singleMatch: KKSingleMatchManager? = null
    /**
     * Both lists are set to the same group in onNextGroupKey. mtestKeyList drives sizes, progress
     * and clamping, while testKeyList supplies the entries that are shown and sent.
     */
    private var mtestKeyList: List<RcTestRemoteKeyV3>? = null
    private var testKeyList: List<RcTestRemoteKeyV3>? = null
    var irManager: ConsumerIrManager? = null
    var alert: AlertDialog? = null
    var mapKey: MutableMap<String, Int> = HashMap()
    private var mOkCount: Int = 0
    private var rxPermissions: RxPermissions? = null
    /**
     * True while either all-match switch is on. Together with type 5 it selects the whole-remote
     * path in every branch that tests AllMatchKeys or applianceType == 5, and it decides whether
     * loadRemote and addAckey list every key or only a few.
     */
    private var AllMatchKeys = false
    /**
     * Mirrors the fast-match switch; its listener sets it and passes it on to fastMatchIsHidden.
     */
    private var FastMatch = false
    /**
     * Gate for fast match. periodicRunnable returns without rescheduling when it is false, and
     * loadRemote sends the first grid key of each newly loaded remote only while it is true.
     * startPeriodicTask sets it, stopPeriodicTask clears it, and the start button flips it before
     * calling either.
     */
    private var isPeriodicActive = false

    /**
     * One flag per entry of mKeys, all false after each showRemote; onKeyTestOk sets the flag at
     * currentPressKeyId.
     */
    private var okKeys = ArrayList<Boolean>()
    /**
     * -1 until keyClick records which of the four key views (0 to 3) was pressed. showRemote
     * resets it, so an answer given after switching remote marks nothing.
     */
    private var currentPressKeyId = -1  // 当前按下的按键ID
    private var mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Last SeekBar value, 0 to 100, written on every progress change, including the ones
     * UpProgress makes. The drag handlers turn it into a list index as pro × size / 100.
     */
    private var pro = 0  //当前进度
    private var mClickView: View? = null
    /**
     * Emitter used for the last send: "phone", AuthUtils' current device, or the connected BLE
     * name. Analytics events report it as device, so it stays empty until a code has been sent.
     */
    private var mSendProduct = ""
    /**
     * Each flag is set only when the user accepts the intro dialog for all match or fast match.
     * Until then, turning the matching switch on opens the dialog and turns the switch back off.
     */
    private var firstAllMatch = false
    private var firstFastMatch = false
    override fun initBinding(): ActivityAllMatchBinding = ActivityAllMatchBinding.inflate(layoutInflater)

    /**
     * Wires every control and hides the optional switches, then either asks for an emitter or
     * calls setup. setup reads the intent only at the end, so the applianceType checks inside this
     * method see the initial value unless setApplianceType ran earlier.
     */
    public override fun initView() {
        binding.ivBack.setOnClickListener {
            //返回按钮
            stopPeriodicTask()
            finish()
        }
        // All four key views share keyClick, which tells them apart by comparing the clicked view
        // with the binding's views.
        binding.tvKeyOne.setOnClickListener { v -> keyClick(v) }
        binding.tvKeyTwo.setOnClickListener { v -> keyClick(v) }
        binding.tvKeyThree.setOnClickListener { v -> keyClick(v) }
        binding.tvKeyFour.setOnClickListener { v -> keyClick(v) }

        // In whole-remote mode, a positive answer saves the loaded remote through onKeyTestOk. In
        // single-key mode, it reports the shown test key as working, and the next step arrives
        // through iSingleMatchResult.
        binding.tvResponsive.setOnClickListener {
            //匹配成功 有响应
            if (applianceType == 5 || AllMatchKeys) {
                // 空调或全部按键匹配 有响应
                onKeyTestOk()
                return@setOnClickListener
            }
            // 单键匹配有响应
            onSingleKeyTestOk()
        }
        // A negative answer moves to the next remote in whole-remote mode, or to the next key of
        // the group in single-key mode, where the last key of a group ends in a failure popup.
        binding.tvNotResponding.setOnClickListener {
            if (applianceType == 5 || AllMatchKeys) {
                // 空调或全部按键匹配 无响应
                onKeyTestFail()
                return@setOnClickListener
            }

            // 单键匹配无响应
            onSingleKeyTestFail()
        }


        // testButtonHidden(false) further down hides these again, so the answer buttons first
        // appear when a send calls testButtonHidden(true).
        binding.tvResponsive.visibility = View.VISIBLE
        binding.tvNotResponding.visibility = View.VISIBLE

        binding.tvTouchMe.setOnClickListener {
            openWeb()
        }
        // Back and next first hide the answer buttons, so the user answers only after sending the
        // new item. They then step through remotes or test keys depending on the mode.
        binding.remoteBack.setOnClickListener {
            testButtonHidden(false)
            if (AllMatchKeys || applianceType == 5) {
                showBackRemote()
            } else {
                showTestKeyback()
            }
        }
        binding.remoteNext.setOnClickListener {
            testButtonHidden(false)
            if (AllMatchKeys || applianceType == 5) {
                showNextRemote()
            } else {
                showTestKeyadd()
            }

        }
        binding.remoteBack.visibility = View.VISIBLE
        binding.remoteNext.visibility = View.VISIBLE

        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                Log.i("MatchRmote", "切换空调 当前：" + progress + "  mRemoteIndex" + mRemoteIndex)
                Log.i("MatchRmote", "onProgressChanged 切换空调 当前mRemoteIndex：" + (pro * 0.01 * (mRemoteList?.rids?.size ?: 0)))
                // 当前的seekbar的进度值
                pro = progress
                // UpProgress also moves the bar programmatically. Those changes update pro but
                // skip the counter text, because fromUser is false.
                if (fromUser) {
                    ChangeCurrentProgress()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // On release the percentage becomes an index, floor(pro / 100 × size), clamped to the
            // last element. With 37 remotes, 50 gives 18, and 100 gives 37, which the clamp turns
            // into 36. mRemoteList must already be loaded for the whole-remote branch, which then
            // loads that remote.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Log.i("MatchRmote", "结束切换空调 当前：" + (pro * 0.01 * (mRemoteList?.rids?.size ?: 0)))
                if (applianceType == 5 || AllMatchKeys) {
                    // 空调
                    mRemoteIndex = (0.01 * pro * mRemoteList!!.rids.size).toInt()
                    if (mRemoteIndex >= mRemoteList!!.rids.size) mRemoteIndex = mRemoteList!!.rids.size - 1
                    val remoteId = mRemoteList!!.rids[mRemoteIndex]
                    this@AllMatchActivity.loadRemote(remoteId, applianceType)
                } else {
                    // Single-key mode uses the same formula over mtestKeyList and shows that test
                    // key without loading anything.
                    mRemoteIndex = (0.01 * pro * mtestKeyList!!.size).toInt()
                    if (mRemoteIndex >= mtestKeyList!!.size) mRemoteIndex = mtestKeyList!!.size - 1
                    this@AllMatchActivity.showTestKey(mRemoteIndex)
                }
            }
        })
        // Turning the switch on before firstFastMatch is set opens the intro dialog and unchecks
        // the switch, which runs this listener again with false and stops fast match. The dialog's
        // continue button sets the flag and checks the switch again, so the second pass starts
        // fast match. Assigning isChecked the value it already has does not trigger the listener
        // again.
        binding.sbFastMatch.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.d("firstFastMatch", "firstFastMatch ：$firstFastMatch")
            if (!firstFastMatch && isChecked) {
                showFastMatchDiaolog()
                binding.sbFastMatch.isChecked = false
                return@setOnCheckedChangeListener
            }
            FastMatch = isChecked
            fastMatchIsHidden(FastMatch) //快速匹配显示控件

            if (isChecked) {
                startPeriodicTask()
                binding.sbFastMatch.isChecked = true
            } else {
                stopPeriodicTask()
                binding.sbFastMatch.isChecked = false
            }
        }
        // Flips isPeriodicActive first, so each tap alternates between starting and stopping;
        // startPeriodicTask can still return early when there is no next item.
        binding.ivMatchStart.setOnClickListener {
            //开始匹配 停止匹配

            // true->false false->true
            isPeriodicActive = !isPeriodicActive
            if (isPeriodicActive) {
                startPeriodicTask()
                Log.d("startPeriodicTask", "startPeriodicTask")
            } else {
                stopPeriodicTask()
                Log.d("startPeriodicTask", "stopPeriodicTask")
            }
        }
        // Rebuilds the grid for the new mode. It clears the adapter and re-adds the synthetic AC
        // keys for type 5. It then shows the current test key in single-key mode, or reloads the
        // remote at mRemoteIndex, which needs mRemoteList loaded. fastMatchIsHidden shows only one
        // of the two all-match switches at a time.
        binding.sbAllMatch2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!firstAllMatch && isChecked) {
                showAllMatchDiaolog()
                binding.sbAllMatch2.isChecked = false
                return@setOnCheckedChangeListener
            }
            AllMatchKeys = isChecked
            mAllMatchAdapter.clear()
            if (applianceType == 5) {
                addAckey()
            }
            mAllMatchAdapter.notifyDataSetChanged()
            if (applianceType != 5 && !isChecked) {
                showTestKey(mRemoteIndex)
            } else {
                val remoteId: Int? = mRemoteList?.rids?.get(mRemoteIndex)
                this@AllMatchActivity.loadRemote(remoteId!!, applianceType)
            }
            Log.i("MatchRmote", "applianceType：$applianceType  isChecked：$isChecked")
            // Whole-remote mode shows the key grid; single-key mode shows the single test key
            // view, except for type 5, which always uses the grid.
            if (isChecked) {
                binding.tvOneKey.visibility = View.INVISIBLE
                binding.reButton.visibility = View.VISIBLE
            } else {
                if (applianceType == 5) {
                    binding.tvOneKey.visibility = View.INVISIBLE
                    binding.reButton.visibility = View.VISIBLE
                } else {
                    binding.tvOneKey.visibility = View.VISIBLE
                    binding.reButton.visibility = View.INVISIBLE
                }
            }
        }
        // Runs the same steps as sbAllMatch2. This is the switch visible while fast match is on,
        // and both switches set the same AllMatchKeys.
        binding.sbAllMatch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!firstAllMatch && isChecked) {
                showAllMatchDiaolog()
                binding.sbAllMatch.isChecked = false
                return@setOnCheckedChangeListener
            }
            AllMatchKeys = isChecked
            mAllMatchAdapter.clear()
            if (applianceType == 5) {
                addAckey()
            }
            mAllMatchAdapter.notifyDataSetChanged()
            if (applianceType != 5 && !isChecked) {
                showTestKey(mRemoteIndex)
            } else {
                val remoteId: Int? = mRemoteList?.rids?.get(mRemoteIndex)
                this@AllMatchActivity.loadRemote(remoteId!!, applianceType)
            }
            Log.i("MatchRmote", "applianceType：$applianceType  isChecked：$isChecked")
            if (isChecked) {
                binding.tvOneKey.visibility = View.INVISIBLE
                binding.reButton.visibility = View.VISIBLE
            } else {
                if (applianceType == 5) {
                    binding.tvOneKey.visibility = View.INVISIBLE
                    binding.reButton.visibility = View.VISIBLE
                } else {
                    binding.tvOneKey.visibility = View.VISIBLE
                    binding.reButton.visibility = View.INVISIBLE
                }
            }
        }


        mAllMatchAdapter = AllMatchAdapter(this)
        // Two columns, filled by addAckey or by loadRemote's callback.
        binding.reButton.layoutManager = GridLayoutManager(this, 2)
        binding.reButton.adapter = mAllMatchAdapter
        // With the initial applianceType this normally takes the else branch. setup later shows
        // tvOneKey for types other than 5, and loadRemote shows the grid for the IR type 2 case.
        if (applianceType == 5) {
            addAckey()
            binding.tvOneKey.visibility = View.INVISIBLE
            binding.reButton.visibility = View.VISIBLE
        } else {
            binding.tvOneKey.visibility = View.VISIBLE
            binding.reButton.visibility = View.INVISIBLE
        }

        // The optional switches stay hidden until loadRemote or showTestKey runs with mRemoteIndex
        // above 2.
        binding.tvAllMatch.visibility = View.GONE
        binding.sbAllMatch.visibility = View.GONE
        binding.sbAllMatch2.visibility = View.GONE
        binding.tvAllMatch2.visibility = View.GONE
        binding.tvfastmatch.visibility = View.GONE
        binding.sbFastMatch.visibility = View.GONE
        binding.ivQuestion.setOnClickListener {
            showProblemDiaolog()
        }
        testButtonHidden(false)      //隐藏测试按键的响应与无响应
        mAllMatchAdapter.notifyDataSetChanged() //刷新 绑定
        // Tapping a grid item sends that key's code. The grid holds either synthetic AC keys or
        // keys of the loaded remote.
        mAllMatchAdapter.setOnItemClickListener { baseAdapter, i ->
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).fid)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).fname)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).fkey)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).pulse)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).dcode)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).scode)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).exts)
            Log.i("MatchRmote", "点击key：" + (baseAdapter.data[i] as IrKey).format)
            this@AllMatchActivity.sendTestKey(baseAdapter.data[i] as IrKey) //点击测试按钮
        }

        // Whole-remote mode sends the first grid item. The elvis returns only for a null first
        // item, so the list must not be empty. Single-key mode sends the current test key at
        // mRemoteIndex.
        binding.tvOneKey.setOnClickListener {
            if (AllMatchKeys || applianceType == 5) {
                val data: List<*>? = mAllMatchAdapter.getData()
                val key = data!![0] as IrKey? ?: return@setOnClickListener
                sendTestKey(key) //点击测试按钮
            } else {
                sendTestKey() //点击测试按钮
            }
        }

        // Counts as having no emitter only when no OTG device is connected, RemoteModel reports no
        // connection and ConnectedDeviceType is 0. In that case the popup is shown and setup never
        // runs, so no remote list is fetched.
        if (!OtgModel.getInstance().isDeviceConnected
            && !RemoteModel.getInstance().isConnected
            && OtgModel.getInstance().ConnectedDeviceType == 0
        ) {
            XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(NoInfraredView(this, CloseHander(), this))
                .show()
        } else {
            // setup shows tvOneKey again for types other than 5.
            binding.tvOneKey.visibility = View.GONE
            setup() //读取传入参数并加载遥控器
        }
    }

    /**
     * Advances only when a next test key exists. At the last key it does nothing, so a send that
     * follows repeats the same key. With 5 keys, index 3 moves to 4 and index 4 stays.
     */
    private fun showTestKeyadd() {
        val index = mRemoteIndex
        if (testKeyList != null && index + 1 < testKeyList!!.size) {
            showTestKey(++mRemoteIndex)
            Log.d(
                "TestMatch",
                "当前遥控器index:" + mRemoteIndex
            )
        }
    }

    /**
     * Steps back one test key and redraws the key label, arrows and title itself instead of
     * calling showTestKey, without touching the progress bar or ID text. Index 0 is a no-op, and
     * the slide animation plays only when the new index is above 0.
     */
    private fun showTestKeyback() {
        var index = mRemoteIndex
        if (index - 1 < 0) {
            return
        }
        index = --mRemoteIndex
        if (index > 0) {
            val slide: Animation =
                AnimationUtils.loadAnimation(this, R.anim.match_slide_right)
            binding.tvOneKey.animation = slide
            slide.start()
        }

        binding.tvOneKey.visibility = View.VISIBLE
        binding.remoteNext.visibility = View.VISIBLE
        binding.remoteBack.visibility = View.VISIBLE

        val testKey: RcTestRemoteKeyV3 = testKeyList!![mRemoteIndex]
        binding.tvOneKey.text = testKey.displayName

        Log.d(
            "TestMatch",
            "当前遥控器index:" + mRemoteIndex
        )

        // The title shows a 1-based position: index 0 of 12 keys becomes 1 of 12.
        val index1: Int = mRemoteIndex + 1
        binding.tvTitle.text = String.format(
            Locale.getDefault(),
            getString(R.string.match_remote_with_num),
            index1,
            testKeyList!!.size
        )
    }

    private fun openWeb() {
        ActivityUtils.startActivity(this, QAActivity::class.java)
    }

    fun getApplianceType(): Int {
        return applianceType
    }

    /**
     * setup overwrites this value from the intent.
     */
    fun setApplianceType(applianceType: Int) {
        this.applianceType = applianceType
    }

    fun getBrandId(): Int {
        return brandId
    }

    fun setBrandId(brandId: Int) {
        this.brandId = brandId
    }

    // 读取传入参数并加载遥控器
    private fun setup() {
        // Reads the inputs that every later step depends on. A missing ApplianceType means 2. The
        // Id extra must hold a BrandList.Brand, because brand!! below throws on null. remoteIds
        // may be absent.
        applianceType = intent.getIntExtra("ApplianceType", 2)
        val brand = intent.getSerializableExtra("Id") as BrandList.Brand?
        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType + "  brand:" + brand)
        allRemoteIds = intent.getStringExtra("remoteIds")
        // newKKRemote collects the type, the brand and, once matched, the remote data; it is the
        // object that saveAndClose stores and reports.
        newKKRemote = KKRemote()  //创建一个新的遥控器
        newKKRemote!!.deviceType = applianceType
        newKKRemote!!.brand = brand
        Log.i("MatcgRmote", "remoteIds:$allRemoteIds")
        // brand 品牌id applianceType 家电类型
        loadRemotes(brand!!.brandId, applianceType) //下载遥控器
        // Both flows start for types other than 5. loadRemotes still fetches the ID list and loads
        // its first remote, while KKSingleMatchManager starts matching on allRemoteIds and reports
        // through iSingleMatchResult.
        if (applianceType != 5) {
            singleMatch = KKSingleMatchManager()
            singleMatch!!.getMatchKey(applianceType, allRemoteIds, true, iSingleMatchResult)
            binding.tvOneKey.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a confirm dialog whose only button finishes the activity.
     */
    private fun noHandwareError() {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                "没有找到相关的硬件设备",
                null, getString(R.string.sure),
                {
                    // 关闭
                    finish()
                },
                null, true
            ).show()
    }

    /**
     * Unchecking the switch runs its listener, which already stops fast match. The direct call
     * also stops a task started by ivMatchStart when the switch state did not change, since an
     * unchanged value fires no listener.
     */
    override fun onPause() {
        super.onPause()
        binding.sbFastMatch.isChecked = false //退出页面 需要将快速匹配关闭
        stopPeriodicTask() //将快速匹配停止
    }

    /**
     * Repeats onPause's shutdown; running it again only clears the flag, resets the icon and
     * removes callbacks once more.
     */
    override fun onStop() {
        super.onStop()
        binding.sbFastMatch.isChecked = false //退出页面 需要将快速匹配关闭
        stopPeriodicTask() //将快速匹配停止
    }

    /**
     * Removes pending ticks so periodicRunnable does not run after destruction, and dismisses
     * alert when one was stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPeriodicTask()
        if (alert != null) alert!!.dismiss()
    }

    // 显示下一个遥控器
    private fun showNextRemote() {
        // Pre-increments, so stepping past the last remote leaves mRemoteIndex equal to rids.size
        // and shows the failure popup instead of loading. With 10 remotes, index 9 becomes 10.
        // Type 2 gets the BLE TV tips popup, which then leads on to onNoRemote.
        if (++mRemoteIndex < mRemoteList!!.rids.size) {
            Log.e(
                "MatchRemote",
                "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList!!.rids.size
            )
            val remoteId: Int = mRemoteList!!.rids[mRemoteIndex]
            loadRemote(remoteId, applianceType)
        } else {
            if (applianceType == 2) {
                val error: String = getString(R.string.pairFailed)
                showBleTVTips(error, false)
            } else {
                onNoRemote() //没有遥控器
            }
        }
    }

    /**
     * true shows the fast-match row (sbAllMatch, progress, counters, ID and start button) and
     * hides sbAllMatch2; false does the reverse. Either way exactly one of the two all-match
     * switches is visible.
     */
    private fun fastMatchIsHidden(hide: Boolean) {
        if (hide) {
            binding.sbAllMatch.visibility = View.VISIBLE
            binding.tvAllMatch.visibility = View.VISIBLE
            binding.progress.visibility = View.VISIBLE
            binding.tvFinishNum.visibility = View.VISIBLE
            binding.tvRemoteId.visibility = View.VISIBLE
            binding.ivMatchStart.visibility = View.VISIBLE
            binding.sbAllMatch2.visibility = View.GONE
            binding.tvAllMatch2.visibility = View.GONE
        } else {
            binding.sbAllMatch.visibility = View.GONE
            binding.tvAllMatch.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.tvFinishNum.visibility = View.GONE
            binding.ivMatchStart.visibility = View.GONE
            binding.tvRemoteId.visibility = View.GONE
            binding.sbAllMatch2.visibility = View.VISIBLE
            binding.tvAllMatch2.visibility = View.VISIBLE
        }
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. keyClick's timer
     * thread posts message 1 here, so the pilot lamp returns to its idle icon on that thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // 重置图标
                binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n)
            }
        }
    }


    /**
     * true shows the shadow overlay and the responsive, not-responding and help buttons. Every
     * send calls it with true; loadRemote, showTestKey and the arrow buttons call it with false,
     * so the answer buttons follow a send.
     */
    private fun testButtonHidden(hide: Boolean) {
        if (hide) {
            binding.shadowView.visibility = View.VISIBLE
            binding.tvNotResponding.visibility = View.VISIBLE
            binding.tvResponsive.visibility = View.VISIBLE
            binding.tvTouchMe.visibility = View.VISIBLE
        } else {
            binding.shadowView.visibility = View.GONE
            binding.tvNotResponding.visibility = View.GONE
            binding.tvResponsive.visibility = View.GONE
            binding.tvTouchMe.visibility = View.GONE
        }
    }

    // 显示上一个遥控器
    private fun showBackRemote() {
        // Nothing happens at index 0. After decrementing, single-key mode shows the test key and
        // whole-remote mode reloads that remote. The size check skips the step when the index
        // still lies beyond the list.
        if (mRemoteIndex <= 0) return
        if (--mRemoteIndex < mRemoteList!!.rids.size) {
            Log.e(
                "MatchRemote",
                "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList?.rids?.size
            )
            if (applianceType != 5 && !AllMatchKeys) {
                showTestKey(mRemoteIndex)
            } else {
                val remoteId: Int? = mRemoteList?.rids?.get(mRemoteIndex)
                loadRemote(remoteId!!, applianceType)
            }
        }
    }

    /**
     * The fast-match reveal here applies only if mRemoteIndex is already above 2 when this runs;
     * setup calls it at 0. The ID request passes App.country. A failed request only hides the
     * loading indicator and leaves mRemoteList unchanged.
     */
    private fun loadRemotes(brandId: Int, deviceType: Int) {
        if (mRemoteIndex > 2) {
            binding.sbFastMatch.visibility = View.VISIBLE
            binding.tvfastmatch.visibility = View.VISIBLE
        }
        KookongSDK.getAllRemoteIds(
            deviceType,
            brandId,
            App.country,
            object : IRequestResult<RemoteList> {
                /**
                 * 获取遥控器列表失败
                 */
                override fun onFail(errorCode: Int, msg: String?) {
                    hideLoading()
                }

                /**
                 * 获取遥控器列表成功
                 */
                override fun onSuccess(msg: String, result: RemoteList) {
                    // Stores the list and replaces an empty rids with the IDs parsed from
                    // remoteIds, which are null when the extra is missing or blank. The first ID
                    // of result.rids is loaded when that list is not empty. mRemoteIndex keeps its
                    // current value.
                    hideLoading()
                    mRemoteList = result
                    if (result.rids.size == 0) {
                        val remotes: List<Int>? = convertStringToIntList(allRemoteIds)
                        if (mRemoteList != null) {
                            mRemoteList!!.rids = (remotes)
                        }
                        Log.i("MatcgRmote", "mRemoteList?.rids:${mRemoteList?.rids}")
                    }

                    Log.i("MatcgRmote", "mRemoteList?.rids:${mRemoteList?.rids}")
                    if (result.rids.size > 0) {
                        loadRemote(
                            result.rids[0],
                            deviceType
                        )
                    }
                }
            })
    }

    /** 将输入的字符串（逗号分隔）转换为整数列表  allRemoteIds非都为数字*/
    fun convertStringToIntList(input: String?): List<Int>? {
        // Splits on commas, trims each part and drops parts that are not integers: "12, 34,x,56"
        // gives [12, 34, 56]. Null or blank input gives null, not an empty list.
        return input?.takeIf { it.isNotBlank() }  // 过滤空字符串
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }  // 转换并过滤无效值
    }

    /**
     * Adds the synthetic AC keys. Fids 1 to 4 are always added. Their pulses come from mKeys
     * positions 0, 3, 1 and 2, matching the order showRemote builds (power, temp up, temp down,
     * mode), and are null when mKeys is null or shorter. For IR type 2, sendTestKey picks the AC
     * action by fid, not by this pulse.
     */
    private fun addAckey() {
        val key = IrKey().apply {
            fid = 1
            fname = getString(R.string.KeyType_power)
            pulse = mKeys?.getOrNull(0)?.pulse
        }
        val key2 = IrKey().apply {
            fid = 2
            fname = getString(R.string.KeyType_mode)
            pulse = mKeys?.getOrNull(3)?.pulse
        }

        val key4 = IrKey().apply {
            fid = 3
            fname = getString(R.string.KeyType_temp_up)
            pulse = mKeys?.getOrNull(1)?.pulse
        }

        val key6 = IrKey().apply {
            fid = 4
            fname = getString(R.string.KeyType_temp_down)
            pulse = mKeys?.getOrNull(2)?.pulse
        }

        val key8 = IrKey().apply {
            fid = 5
            fname = getString(R.string.wind_speed)
        }

        val key9 = IrKey().apply {
            fid = 6
            fname = getString(R.string.KeyType_wind_swing)
        }

        val key10 = IrKey().apply {
            fid = 7
            fname = getString(R.string.KeyType_wind_vertical)
        }

        val key11 = IrKey().apply {
            fid = 9
            fname = getString(R.string.KeyType_air_time)
        }

        mAllMatchAdapter.addData(key)
        mAllMatchAdapter.addData(key2)
        mAllMatchAdapter.addData(key4)
        mAllMatchAdapter.addData(key6)
        // Wind speed, swing, vertical direction and timer keys (fids 5, 6, 7 and 9) are added only
        // in all-match mode.
        if (AllMatchKeys) {
            mAllMatchAdapter.addData(key8)
            mAllMatchAdapter.addData(key9)
            mAllMatchAdapter.addData(key10)
            mAllMatchAdapter.addData(key11)
        }
    }

    // 下载当前的遥控器信息
    private fun loadRemote(remoteId: Int, deviceType: Int) {
        // Reveals the optional switches the first time the index is above 2, hides the answer
        // buttons and fetches the IR data for one remote ID. The callback rebuilds the grid,
        // re-initializes the AC manager, sends a key during fast match and then calls showRemote.
        // A result for an ID the user has already stepped past still lands in the shared fields.
        if (mRemoteIndex > 2) {
            if (!showNewFunction) {
                binding.sbFastMatch.visibility = View.VISIBLE
                binding.tvfastmatch.visibility = View.VISIBLE
                binding.sbAllMatch2.visibility = View.VISIBLE
                binding.tvAllMatch2.visibility = View.VISIBLE
            }
            showNewFunction = true
        }
        testButtonHidden(false)   //隐藏测试按键的响应与无响应

        KookongSDK.getIRDataById(
            remoteId.toString(),
            deviceType,
            object : IRequestResult<IrDataList> {
                // A failed load only hides the loading indicator, so the grid and key views keep
                // the previous remote while mRemoteIndex already points at the new one.
                override fun onFail(errorCode: Int, msg: String?) {
                    hideLoading()
                    Log.i("Match", "chucle")
                }

                override fun onSuccess(msg: String, result: IrDataList) {
                    hideLoading()
                    val irDataList: List<IrData> = result.irDataList
                    // Only the first IrData of the result is used; the list must contain at least
                    // one entry.
                    mIrData = irDataList[0]
                    Log.e(
                        "MatchRmote",
                        "rid:" + mIrData!!.rid + "-type:" + mIrData!!.type + "-fre:" + mIrData!!.fre + "-deviceType:" + deviceType
                    )
                    Log.i("MatchRmote", "切换空调")
                    mAllMatchAdapter.clear()
                    mMoreKeys.clear()

                    // For IR type 2 on appliance type 5, which this class handles by generating
                    // codes with mKKACManager, the synthetic keys are listed first. Otherwise,
                    // outside all-match mode, the remote's first key heads the grid.
                    if (applianceType == 5 && mIrData!!.type.toInt() == 2) {
                        // 无空调数据
                        addAckey()
                        binding.reButton.visibility = View.VISIBLE
                        binding.tvOneKey.visibility = View.INVISIBLE
                    } else {
                        if (!AllMatchKeys) {
                            // 默认添加第一个按键
                            val addkey: IrKey? = mIrData?.keys?.firstOrNull()
                            if (addkey != null) {
                                mAllMatchAdapter.addData(addkey)
                            }
                        }
                    }

                    // Keys with fid 9 or 10 are never listed. All-match mode lists every other
                    // key. Otherwise, only a type 5 remote with an IR type other than 2 adds its
                    // keys with fid 2, 3, 4 or 5907, after the first key added above.
                    for (i: Int in 0..<mIrData!!.keys.size) {
                        val key = mIrData!!.keys[i]
                        if (key.fid == 9 || key.fid == 10) {
                            continue
                        }
                        if (AllMatchKeys) {
                            mAllMatchAdapter.addData(mIrData!!.keys[i])
                        } else {
                            if (applianceType == 5 && mIrData!!.type.toInt() != 2) {
                                when (mIrData!!.keys[i].fid) {
                                    2,
                                    3,
                                    4,
                                    5907,
                                        -> {
                                        mAllMatchAdapter.addData(mIrData!!.keys[i])
                                    }
                                }
                            }
                        }
                        Log.i("MatchRmote", "fid  " + mIrData!!.keys[i].fid)
                        Log.i("MatchRmote", "fname:  " + mIrData!!.keys[i].fname)
                        Log.i("MatchRmote", "pulse  " + mIrData!!.keys[i].pulse)
                    }

                    // The manager is initialized with this remote's data before its state is
                    // cleared, and before showRemote or any fast-match send reads a pattern from
                    // it.
                    mKKACManager.initIRData(mIrData!!.rid, mIrData!!.exts, mIrData!!.keys)
                    Log.d(
                        "MatchRmote",
                        "rid:" + mIrData!!.rid + "-type:" + mIrData!!.type + "-fre:" + mIrData!!.fre + "-deviceType:" + deviceType
                    )
                    // 清空空调状态
                    mKKACManager.setACStateV2FromString("")
                    mAllMatchAdapter.notifyDataSetChanged() //刷新
                    // Fast match sends the first key of each remote it steps to, before showRemote
                    // ends fast match at the last remote.
                    if (isPeriodicActive && (AllMatchKeys || applianceType == 5) && !mAllMatchAdapter.getData().isEmpty()) {
                        sendTestKey(mAllMatchAdapter.getData().get(0) as IrKey)
                    }
                    showRemote()
                }
            })
    }

    /**
     * Receives KKSingleMatchManager's results for getMatchKey, keyIsWorking and groupKeyNotWork.
     * Each callback moves the screen forward: a new group to test, a failure popup, a download of
     * the matched remote, or an error report.
     */
    var iSingleMatchResult: ISingleMatchResult = object : ISingleMatchResult {
        override fun onNextGroupKey(testKeys: List<RcTestRemoteKeyV3>?) {
            // Compares the new group with the previous one. When the previous list was empty or
            // has the same size, the positive button reads as save and mRemoteIndex is kept;
            // otherwise it reads responsive and the index restarts at 0. For example, a group of 6
            // followed by 6 keeps the index, and 6 followed by 4 resets it. The first call, while
            // testKeyList is null, takes the second branch.
            if ((testKeyList != null && testKeyList!!.size == 0)
                || (testKeyList != null && testKeyList!!.size == testKeys!!.size)
            ) {
                binding.tvResponsive.text = getString(R.string.elk_match_save)
            } else {
                binding.tvResponsive.text = getString(R.string.responsive)
                mRemoteIndex = 0
            }
            // From here on both lists refer to the same group.
            testKeyList = testKeys
            // 加载下一组按键
            mtestKeyList = testKeyList
            Log.d(
                "TestMatch",
                "当前遥控器列表长度:" + testKeyList?.size
            )
            Log.d(
                "TestMatch",
                "正确的列表长度:" + mtestKeyList?.size
            )
            Log.d(
                "TestMatch",
                "当前mRemoteIndex:" + mtestKeyList?.size
            )
            if (mtestKeyList != null) {
                // Only an index strictly above the size is reset here; an index equal to the size
                // is clamped to the last key by showTestKey.
                if (mRemoteIndex > mtestKeyList!!.size) {
                    mRemoteIndex = 0
                }
            }
            this@AllMatchActivity.showTestKey(mRemoteIndex)
        }

        // No remote matched. Type 2 shows the BLE TV tips popup, which leads to onNoRemote; every
        // other type goes straight to onNoRemote.
        override fun onNotMatchIR() {
            //没有匹配到
            if (applianceType == 2) {
                val error: String = getString(R.string.pairFailed)
                showBleTVTips(error, false)
            } else {
                this@AllMatchActivity.onNoRemote()
            }
        }

        // The matched remote ID is downloaded and offered for saving through
        // downloadRemote(IrData).
        override fun onMatchedIR(remoteId: String) {
            downloadIR(remoteId)
        }


        // Shows a toast and reports a match_device event. A missing type becomes -1, and a missing
        // brand name, brand ID or rid becomes the string "null". Only Error subclasses are caught
        // around the report.
        override fun onError() {
            // 匹配出错
            Toast.makeText(this@AllMatchActivity, "Network error，", Toast.LENGTH_LONG).show()
            try {
                val mapkeys = HashMap<String, Any>()
                val phonemodel = OtgModel.getInstance().userPhoneMode
                mapkeys["user_phone"] = phonemodel
                mapkeys["remote_type"] = newKKRemote?.deviceType ?: -1
                mapkeys["remote_brandname"] =
                    newKKRemote?.brand?.cname ?: "null"
                mapkeys["remote_brandid"] =
                    newKKRemote?.brand?.brandId ?: "null"
                mapkeys["remote_id"] = newKKRemote?.remoteData?.rid ?: "null"
                mapkeys["match_results"] = "匹配过程中出错"

                MobclickAgent.onEvent(this@AllMatchActivity, "match_device")
                MobclickAgent.onEventObject(this@AllMatchActivity, "match_device", mapkeys)
                Log.d("MobclickAgent", "上传成功 keys： ac_remote_click  mapkeys:" + mapkeys)
            } catch (error: Error) {
                Log.e("MobclickAgent", "上传失败" + error)
            }
        }
    }

    /**
     * Redraws the four key views for the loaded remote, resets the per-remote answer state, and
     * updates the title, counters and progress. The slide animation runs from the second item on,
     * on the views that the current mode shows.
     */
    private fun showRemote() {
        if (mRemoteIndex > 0) {
            val slide: Animation =
                AnimationUtils.loadAnimation(this, R.anim.match_slide_left)
            if (applianceType == 5) {
                binding.tvKeyOne.animation = slide
                binding.tvKeyTwo.animation = slide
                binding.tvKeyThree.animation = slide
                binding.tvKeyFour.animation = slide
                binding.reButton.animation = slide
                slide.start()
            } else if (AllMatchKeys) {
                binding.reButton.animation = slide
                slide.start()
            } else {
                binding.tvOneKey.animation = slide
                slide.start()
            }
        }
        mKeys = ArrayList()
        // For IR type 2 on appliance type 5 the four keys are synthetic. They are named in Chinese
        // when LanguageUtils reports zh and in English otherwise, and ordered power, temp up, temp
        // down, mode; addAckey relies on this order when it copies pulses.
        if (newKKRemote!!.deviceType == 5 && mIrData!!.type.toInt() == 2) {
            // 无空调数据
            val isChinese = "zh" == LanguageUtils.getLanguage()
            val key =
                if (isChinese) {
                    val key = IrKey()
                    key.fid = 1
                    key.fname = "开关"
                    key
                } else {
                    val key = IrKey()
                    key.fid = 1
                    key.fname = "Power"
                    key
                }

            val key2 =
                if (isChinese) {
                    val key = IrKey()
                    key.fid = 3
                    key.fname = "温度+"
                    key
                } else {
                    val key = IrKey()
                    key.fid = 3
                    key.fname = "Temp+"
                    key
                }
            val key3 =
                if (isChinese) {
                    val key = IrKey()
                    key.fid = 4
                    key.fname = "温度-"
                    key
                } else {
                    val key = IrKey()
                    key.fid = 4
                    key.fname = "Temp-"
                    key
                }
            val key4 =
                if (isChinese) {
                    val key = IrKey()
                    key.fid = 2
                    key.fname = "模式"
                    key
                } else {
                    val key = IrKey()
                    key.fid = 2
                    key.fname = "Mode"
                    key
                }
            mKeys?.add(key)
            mKeys?.add(key2)
            mKeys?.add(key3)
            mKeys?.add(key4)
        } else {
            // Otherwise the first min(4, key count) real keys are used: 7 keys give 4, and 2 keys
            // give 2. In the second case the third and fourth views keep the labels of the
            // previous remote, because only views with a key are relabelled below.
            val size: Int =
                // 首页遥控器只展示前4个按键
                if (mIrData!!.keys.size < 4)
                    mIrData!!.keys.size
                else
                    4
            for (i: Int in 0..<size) {
                mKeys?.add(mIrData!!.keys[i])
            }
        }
        val keySize = mKeys!!.size
        // okKeys gets one false per key and currentPressKeyId goes back to -1, so answers are
        // tracked per remote.
        okKeys = ArrayList()
        for (i: Int in 0..<keySize) {
            okKeys.add(false)
        }
        currentPressKeyId = -1

        if (applianceType == 5) {
            firstLoadNoACdata = true
        }
        // Writes "n of total" with a 1-based n; index 4 of 20 remotes gives 5 and 20.
        if (firstLoadNoACdata) {
            binding.tvTitle.text = String.format(
                Locale.getDefault(),
                getString(R.string.match_remote_with_num),
                mRemoteIndex + 1,
                mRemoteList!!.rids.size
            )
        }
        firstLoadNoACdata = true
        // tvTestnum is filled but kept invisible.
        binding.tvTestnum.text =
            String.format(Locale.getDefault(), "%d/%d", mRemoteIndex + 1, mRemoteList?.rids?.size)
        binding.tvTestnum.visibility = View.INVISIBLE
        binding.tvKeyOne.isSelected = false
        binding.tvKeyTwo.isSelected = false
        binding.tvKeyThree.isSelected = false
        binding.tvKeyFour.isSelected = false
        // UpProgress uses mRemoteList in whole-remote mode; in single-key mode it returns early
        // while no test group has arrived.
        UpProgress()

        if (keySize > 0) {
            binding.tvKeyOne.text = mKeys?.get(0)?.fname
        }
        if (keySize > 1) {
            binding.tvKeyTwo.text = mKeys?.get(1)?.fname
        }
        if (keySize > 2) {
            binding.tvKeyThree.text = mKeys?.get(2)?.fname
        }
        if (keySize > 3) {
            binding.tvKeyFour.text = mKeys?.get(3)?.fname
        }
    }

    /**
     * Sets the bar to (index + 1) / size × 100, truncated, and stops fast match at the last item.
     * With 8 items, index 2 gives 37 and index 7 gives 100; this is where fast match normally
     * ends. It also writes the current ID and an "index + 1/size" counter, reading the test list
     * in single-key mode and rids otherwise.
     */
    private fun UpProgress() {
        var pro: Int
        val keysize: Int
        // 更改进度条
        if (applianceType != 5 && !AllMatchKeys) {
            // Without a test group there is nothing to show, so the bar and texts are left as they
            // are.
            keysize = mtestKeyList?.size ?: return
            val test: Double =
                (mRemoteIndex + 1).toDouble() / keysize * 100
            Log.e(
                "SingleMatch",
                "this.mRemoteIndex=" + (mRemoteIndex + 1) + "   " + mtestKeyList!!.size + " result:" + test
            )
            pro = test.toInt()
            if (mRemoteIndex + 1 >= mtestKeyList!!.size) {
                pro = 100
                stopPeriodicTask()
            }
            binding.tvRemoteId.text = "ID:" + mtestKeyList!![mRemoteIndex].remoteIds
            // 当前进度
            binding.tvFinishNum.text = (mRemoteIndex + 1).toString() + "/" + mtestKeyList!!.size
        } else {
            keysize = mRemoteList!!.rids.size
            pro = ((mRemoteIndex + 1).toDouble() /
                    keysize * 100).toInt()
            if (mRemoteIndex + 1 >= mRemoteList!!.rids.size) {
                pro = 100
                stopPeriodicTask()
            }
            binding.tvRemoteId.text = "ID:" + mRemoteList!!.rids[mRemoteIndex].toString()
            // 当前进度
            binding.tvFinishNum.text = (mRemoteIndex + 1).toString() + "/" + mRemoteList!!.rids.size
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(pro, true)
        } else {
            binding.progress.progress = pro
        }
    }

    /**
     * Runs while the user drags and shows floor(pro × size / 100) as the counter; 40 with 25 items
     * gives 10/25. The ID still belongs to the item at mRemoteIndex, which changes only when the
     * drag ends.
     */
    private fun ChangeCurrentProgress() {
        // 更改进度条
        var pro: Int
        val keysize: Int
        if (applianceType != 5 && !AllMatchKeys) {
            keysize = mtestKeyList!!.size
            pro =
                (((this.pro) * keysize
                        * 0.01)).toInt()

            binding.tvRemoteId.text = "ID:" + mtestKeyList!![mRemoteIndex].remoteIds
            // 当前进度
            binding.tvFinishNum.text = pro.toString() + "/" + mtestKeyList!!.size
        } else {
            keysize = mRemoteList!!.rids.size
            pro = (((this.pro) * keysize
                    * 0.01)).toInt()
            binding.tvRemoteId.text = "ID:" + mRemoteList!!.rids[mRemoteIndex].toString()
            // 当前进度
            binding.tvFinishNum.text = pro.toString() + "/" + mRemoteList!!.rids.size
        }
    }

    /**
     * The first lambda is the continue button: it sets firstFastMatch before checking the switch,
     * so the listener accepts the change. Cancel only keeps the switch off. Outside touches and
     * back presses cannot dismiss the dialog.
     */
    private fun showFastMatchDiaolog() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.elk_fast_match_tips),
                getString(R.string.cancel),
                getString(R.string.elk_continue_to_use),
                {
                    firstFastMatch = true
                    binding.sbFastMatch.isChecked = true
                },
                {
                    binding.sbFastMatch.isChecked = false
                },
                false
            )
            .show()
    }

    /**
     * Continue checks both all-match switches, so both listeners run and the grid is rebuilt twice
     * with AllMatchKeys true. Cancel keeps both switches off.
     */
    private fun showAllMatchDiaolog() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.elk_all_match_tips),
                getString(R.string.cancel),
                getString(R.string.elk_continue_to_use),
                {
                    firstAllMatch = true
                    binding.sbAllMatch2.isChecked = true
                    binding.sbAllMatch.isChecked = true
                },
                {
                    binding.sbAllMatch2.isChecked = false
                    binding.sbAllMatch.isChecked = false
                },
                false
            )
            .show()
    }

    /**
     * Informational dialog; both button handlers are empty.
     */
    private fun showProblemDiaolog() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.elk_match_problem),
                getString(R.string.cancel),
                getString(R.string.confirm),
                {},
                {},
                true
            )
            .show()
    }

    private fun onNoRemote() {
        // Reports a match_device event for the no-match outcome, with the same fields as the other
        // reports plus the last emitter. It then shows a dialog whose confirm button leaves for
        // FailedMatchActivity and whose cancel handler is empty.
        AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY)
        try {
            val mapkeys = HashMap<String, Any>()
            val phonemodel = OtgModel.getInstance().userPhoneMode
            mapkeys["user_phone"] = phonemodel
            mapkeys["device"] = mSendProduct
            mapkeys["remote_type"] = newKKRemote?.deviceType ?: -1
            mapkeys["remote_brandname"] =
                newKKRemote?.brand?.cname ?: "null"
            mapkeys["remote_brandid"] =
                newKKRemote?.brand?.brandId ?: "null"
            mapkeys["remote_id"] =
                newKKRemote?.remoteData?.rid ?: "null"
            mapkeys["match_results"] = "匹配结束没匹配到码"


            MobclickAgent.onEvent(this, "match_device")
            MobclickAgent.onEventObject(this, "match_device", mapkeys)
            Log.d(
                "MobclickAgent",
                "上传成功 keys： ac_remote_click  mapkeys:" + mapkeys
            )
        } catch (error: Error) {
            Log.e("MobclickAgent", "上传失败" + error)
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.no_remote),
                getString(R.string.own_remote_enter),
                getString(R.string.sure),
                { this@AllMatchActivity.gotoOwnRemote() }, { }, true
            )
            .show()
    }

    /**
     * Shows BleTvTipsView. Its OK action closes the view and continues to onNoRemote, so a type 2
     * failure shows two popups in turn.
     */
    private fun showBleTVTips(msg: String, isMatched: Boolean) {
        val tipsView = BleTvTipsView(this)
        tipsView.setOnOkAction {
            tipsView.dismiss()
            onNoRemote()
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(tipsView)
            .show()
    }

    /**
     * finish only schedules the close, so starting FailedMatchActivity afterwards still works from
     * this activity.
     */
    private fun gotoOwnRemote() {
        finish()
        startActivity(Intent(this, FailedMatchActivity::class.java))
    }

    /**
     * Bound to the main looper, so periodicRunnable can touch views directly; stopPeriodicTask
     * clears every callback posted to it.
     */
    private val FastMatchHandler = Handler(Looper.getMainLooper())


    /**
     * 开始定时任务
     */
    private fun startPeriodicTask() {
        // Refuses to start when the current item is the last one, because each tick advances
        // before it sends. Otherwise it steps back one item when the index is above 1, so the
        // first tick lands on the current item again. Index 5 becomes 4 and the first tick sends
        // 5, while indexes 0 and 1 are kept and the first tick moves on to 1 or 2. The first tick
        // is posted without delay.
        if (applianceType != 5 && !AllMatchKeys) {
            val nextIndex: Int = mRemoteIndex + 1
            if (nextIndex >= mtestKeyList!!.size) {
                Log.d("startPeriodicTask", "startPeriodicTask for notAC")
                return
            }
        } else {
            if (mRemoteIndex + 1 >= mRemoteList!!.rids.size) {
                Log.d("startPeriodicTask", "startPeriodicTask for AC")
                return
            }
        }
        isPeriodicActive = true
        binding.ivMatchStart.setImageResource(R.mipmap.ic_match_stop)
        mRemoteIndex =
            (if (mRemoteIndex > 1) mRemoteIndex - 1 else mRemoteIndex)
        FastMatchHandler.post(periodicRunnable)
        Log.d("startPeriodicTask", "startPeriodicTask is start " + isPeriodicActive)
    }

    /**
     * One fast-match tick. It returns at once when stopped; otherwise it advances one item, sends,
     * and schedules itself again in 1000 ms. Ticks continue until stopPeriodicTask runs.
     */
    private val periodicRunnable = object : Runnable {
        override fun run() {
            Log.d("startPeriodicTask", "startPeriodicTask is start " + isPeriodicActive)
            if (!isPeriodicActive) return
            if (AllMatchKeys || applianceType == 5) {
                // The next remote loads asynchronously; loadRemote sends its first key once it has
                // loaded, so the code sent is the one of the remote shown.
                showNextRemote()
                // The grid checked here still belongs to the previously loaded remote, since the
                // next one is loading. An empty grid ends the ticks without calling
                // stopPeriodicTask.
                if (mAllMatchAdapter.getData().isEmpty()) return
                FastMatchHandler.postDelayed(this, 1000)
            } else {
                // Single-key mode sends synchronously, so the code sent is the test key just
                // shown. Reaching the last key stops fast match inside showTestKey, and the tick
                // posted afterwards returns at once because isPeriodicActive is false.
                showTestKeyadd() //切换到下一个测试按键
                sendTestKey() //点击测试按钮
                Log.d("startPeriodicTask", "startPeriodicTask is start postDelayed")
                FastMatchHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 停止定时发送信号
     */
    private fun stopPeriodicTask() {
        // Clears the gate flag, restores the start icon and removes every pending tick, including
        // a delayed one.
        isPeriodicActive = false
        binding.ivMatchStart.setImageResource(R.mipmap.ic_match_start)
        FastMatchHandler.removeCallbacksAndMessages(null)
    }

    // 按键点击事件
    private fun keyClick(view: View) {
        // Checks for an emitter using the OTG connection, ELKBLEManager state and device type. A
        // press then maps the view to mKeys position 0 to 3, returning when that key does not
        // exist. It lights the pilot lamp, sends the key and asks the user whether the appliance
        // reacted.
        if (!OtgModel.getInstance().isDeviceConnected
            && !ELKBLEManager.getInstance().isCurConnState
            && OtgModel.getInstance().ConnectedDeviceType == 0
        ) {
            XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(NoInfraredView(this, this))
                .show()
        } else {
            mClickView = view
            val key: IrKey
            if (view == binding.tvKeyTwo) {
                key = mKeys?.getOrNull(1) ?: return
                currentPressKeyId = 1
            } else if (view == binding.tvKeyThree) {
                key = mKeys?.getOrNull(2) ?: return
                currentPressKeyId = 2
            } else if (view == binding.tvKeyFour) {
                key = mKeys?.getOrNull(3) ?: return
                currentPressKeyId = 3
            } else {
                key = mKeys?.getOrNull(0) ?: return
                currentPressKeyId = 0
            }
            binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light)
            sendTestKey(key)
            // 按键点击后短暂亮灯
            val timer = Timer()
            // A one-shot Timer turns the lamp off after 100 ms. The task runs on the timer's
            // thread, so it posts message 1 to handler instead of touching the view.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                    cancel()
                }
            }, 100)
            // This dialog comes on top of the answer buttons that sendTestKey has already shown.
            showConfirmAlert()
        }
    }

    //  显示确认对话框
    private fun showConfirmAlert() {
        // Confirm, labelled responsive, goes to onKeyTestOk and saves the loaded remote. Cancel,
        // labelled not responding, goes to onKeyTestFail and moves to the next remote.
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.match_dialog_title),
                getString(R.string.match_dialog_content),
                getString(R.string.not_responding),
                getString(R.string.responsive),
                { onKeyTestOk() }, { onKeyTestFail() }, false
            )
            .show()
    }

    // 显示当前测试按键
    private fun showTestKey(index: Int) {
        // Shows the test key at mRemoteIndex; every caller passes that same value as index. It
        // reveals the optional switches once the index is above 2, clamps the index, and then
        // updates the key label, arrows, progress and title.
        if (this.mRemoteIndex > 2) {
            if (!showNewFunction) {
                binding.sbFastMatch.visibility = View.VISIBLE
                binding.tvfastmatch.visibility = View.VISIBLE
                binding.sbAllMatch2.visibility = View.VISIBLE
                binding.tvAllMatch2.visibility = View.VISIBLE
            }
            showNewFunction = true
        }

        // Clamps an index at or past the end of the list to the last test key.
        if (mRemoteIndex >= mtestKeyList!!.size) mRemoteIndex = mtestKeyList!!.size - 1
        testButtonHidden(false) //隐藏测试按键的响应与无响应
        if (mRemoteIndex > 0) {
            val slide: Animation =
                AnimationUtils.loadAnimation(this, R.anim.match_slide_left)
            binding.tvOneKey.animation = slide
            slide.start()
        }
        binding.tvOneKey.visibility = View.VISIBLE
        binding.remoteNext.visibility = View.VISIBLE
        binding.remoteBack.visibility = View.VISIBLE

        val testKey: RcTestRemoteKeyV3 = testKeyList!![mRemoteIndex]
        binding.tvOneKey.text = testKey.displayName
        Log.d(
            "TestMatch",
            "显示" + mtestKeyList!!.size + "    textkeylist    " + testKeyList!!.size
        )

        Log.d(
            "TestMatch",
            "当前遥控器index:" + mRemoteIndex
        )
        UpProgress()
        val index1: Int = mRemoteIndex + 1
        binding.tvTitle.text =
            String.format(
                Locale.getDefault(),
                getString(R.string.match_remote_with_num),
                index1,
                testKeyList!!.size
            )
    }



    /// 测试按键确认响应
    private fun onSingleKeyTestOk() {
        // Reports the shown key as working; what happens next depends on which iSingleMatchResult
        // callback KKSingleMatchManager calls.
        reportWorkKey(getCurTestKey(mRemoteIndex)) //这表示这个按键有用
    }

    // 测试按键响应  按键确认响应
    private fun reportWorkKey(testKey: RcTestRemoteKeyV3) {
        singleMatch!!.keyIsWorking(testKey, iSingleMatchResult)
    }

    private fun reportGroupKeyNotWork(testKeys: List<RcTestRemoteKeyV3>) {
        singleMatch!!.groupKeyNotWork(testKeys, iSingleMatchResult)
    }

    // 取得下一组按键
    private fun getGroupNextKey(testKeys: List<RcTestRemoteKeyV3>) {
        // At the last key of the group, such as index 2 in a group of 3, the whole group is
        // reported as not working and the failure popup is shown at once. Otherwise the next key
        // of the group is shown, so index 0 moves to 1.
        if (mRemoteIndex == testKeys.size - 1) {
            LogUtil.d("这一组按键都不工作")
            // 这一组按键都不工作
            reportGroupKeyNotWork(testKeys)
            if (applianceType == 2) {
                val error: String = getString(R.string.pairFailed)
                showBleTVTips(error, false)
            } else {
                onNoRemote()
            }//没有遥控器
            return
        }
        LogUtil.d("测试这一组的下一个键")
        showTestKey(++mRemoteIndex)
    }

    /**
     * Throws when testKeyList is null or index lies outside it.
     */
    private fun getCurTestKey(index: Int): RcTestRemoteKeyV3 {
        val testKey: RcTestRemoteKeyV3 = testKeyList!![index]
        return testKey
    }

    // 下载遥控器
    private fun downloadIR(remoteId: String) {
        // Fetches the remote ID matched by KKSingleMatchManager, for the appliance type stored in
        // newKKRemote. On failure it shows the error code in a toast and reports a download-failed
        // event. On success it offers the first IrData for saving, and it does nothing on an empty
        // or null list.
        KookongSDK.getIRDataById(
            remoteId, newKKRemote!!.deviceType,
            object : IRequestResult<IrDataList> {
                override fun onFail(errorCode: Int, msg: String?) {
                    Toast.makeText(
                        this@AllMatchActivity,
                        "error code=" + errorCode + ",msg=" + msg,
                        Toast.LENGTH_SHORT
                    ).show()

                    try {
                        val mapkeys = HashMap<String, Any>()
                        val phonemodel = OtgModel.getInstance().userPhoneMode
                        mapkeys["user_phone"] = phonemodel
                        mapkeys["device"] = mSendProduct
                        mapkeys["remote_type"] = newKKRemote?.deviceType ?: -1
                        mapkeys["remote_brandname"] =
                            newKKRemote?.brand?.cname ?: "null"
                        mapkeys["remote_brandid"] =
                            newKKRemote?.brand?.brandId ?: "null"
                        mapkeys["remote_id"] =
                            newKKRemote?.remoteData?.rid ?: "null"
                        mapkeys["match_results"] = "下载失败"


                        MobclickAgent.onEvent(this@AllMatchActivity, "match_device")
                        MobclickAgent.onEventObject(this@AllMatchActivity, "match_device", mapkeys)
                        Log.d(
                            "MobclickAgent",
                            "上传成功 keys： ac_remote_click  mapkeys:" + mapkeys
                        )
                    } catch (error: Error) {
                        Log.e("MobclickAgent", "上传失败" + error)
                    }
                }

                override fun onSuccess(msg: String, result: IrDataList) {
                    val irDataList = result.irDataList
                    if (irDataList != null && irDataList.size > 0) {
                        val irData = irDataList[0]
                        downloadRemote(irData)
                    }
                }
            })
    }

    // 判断是否下载过这个遥控器
    private fun downloadRemote(requestPermission: Boolean) {
        // Offers the remote currently in mIrData for saving by making it newKKRemote.remoteData.
        // The confirm button asks for a new name when RemoteModel already has that rid, and
        // otherwise saves directly.
        newKKRemote!!.remoteData = mIrData
        for (i: Int in 0..<mIrData!!.keys.size) {
            Log.i("MatchRmote", "下载  " + mIrData!!.keys[i].fname)
            Log.i("MatchRmote", "下载  " + mIrData!!.keys[i].pulse)
        }
        val rid: Int = newKKRemote!!.remoteData?.rid!!
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.match_success_tips),
                null, getString(R.string.sure),
                {
                    // 保存到本地
                    if (RemoteModel.getInstance().isExist(rid)) {
                        remoteExistAlert(newKKRemote)
                    } else {
                        // 直接保存
                        saveAndClose(newKKRemote)
                    }
                },
                null, true
            )
            .show()
    }

    // 判断是否下载过这个遥控器
    private fun downloadRemote(remote: IrData) {
        // Same flow as the Boolean overload, but with the IrData downloaded in downloadIR, so the
        // saved remote is the matched one rather than mIrData.
        newKKRemote!!.remoteData = remote
        val rid: Int = newKKRemote!!.remoteData?.rid!!
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.match_success_tips),
                null, getString(R.string.sure),
                {
                    // 保存到本地
                    if (RemoteModel.getInstance().isExist(rid)) {
                        remoteExistAlert(newKKRemote)
                    } else {
                        // 直接保存
                        saveAndClose(newKKRemote)
                    }
                },
                null, true
            )
            .show()
    }

    // 已经存在 这个遥控器了
    private fun remoteExistAlert(remote: KKRemote?) {
        // Prefills the name with RemoteModel's name for the remote followed by its rid. A
        // non-empty input becomes reName; an empty input, or cancel, saves the remote under the
        // existing name.
        XPopup.Builder(this)
            .asInputConfirm(
                getString(R.string.rename_remote_promote),
                getString(R.string.rename_remote_content),
                null,
                (RemoteModel.getInstance().getRemoteName(remote, this) + remote!!.remoteData?.rid),
                { text: String? ->
                    if (text!!.isNotEmpty()) {
                        remote.reName = text
                    }
                    saveAndClose(remote)
                },
                { saveAndClose(remote) }, 0
            )
            .show()
    }

    private fun saveAndClose(remote: KKRemote?) {
        // Stores the remote first and then reports a success event. The report is wrapped, so an
        // Error thrown while building it is logged and the rest of the method still runs.
        RemoteModel.getInstance().addRemote(remote) //保存
        try {
            val mapkeys = HashMap<String, Any>()
            val phonemodel = OtgModel.getInstance().userPhoneMode
            mapkeys["user_phone"] = phonemodel
            mapkeys["device"] = mSendProduct
            mapkeys["remote_type"] = remote?.deviceType ?: -1
            mapkeys["remote_brandname"] =
                remote?.brand?.cname ?: "null"
            mapkeys["remote_brandid"] =
                remote?.brand?.brandId ?: "null"
            mapkeys["remote_id"] =
                remote?.remoteData?.rid ?: "null"
            mapkeys["match_results"] = "匹配成功"


            MobclickAgent.onEvent(this, "match_device")
            MobclickAgent.onEventObject(this, "match_device", mapkeys)
            Log.d(
                "MobclickAgent",
                "上传成功 keys： ac_remote_click  mapkeys:" + mapkeys
            )
        } catch (error: Error) {
            Log.e("MobclickAgent", "上传失败" + error)
        }

        Log.i("MatchRemoteActivity", "保存遥控器,返回主页面")
        // For type 5 with IR type 2, a default AC state (power 0, mode 0, temperature 24) is
        // stored in Hawk under "ACState_" plus the rid, such as "ACState_1234". The check reads
        // mIrData, the remote last loaded by this screen.
        if (remote!!.deviceType == 5 && mIrData!!.type.toInt() == 2) {
            // 无空调数据时 保存默认的空调状态
            mKKACManager.setACStateV2FromString("")
            mKKACManager.changePowerState(0)
            mKKACManager.changeACTargetModel(0)
            mKKACManager.setTargetTemp(24)
            Hawk.put(
                "ACState_" + mIrData!!.rid,
                mKKACManager.getACStateV2InString()
            )
        }
        // Returns to HomeActivityKotlin through App.popActivity. The event is posted sticky, so a
        // subscriber that registers afterwards still receives the new remote.
        App.popActivity(HomeActivityKotlin::class.java)
        EventBus.getDefault().postSticky(AddRemoteEvent(remote))
    }

    /**
     * 获取读取手机状态权限, 获取之后再下载遥控器
     */
    private fun getPhonePermission() {
        // Requests READ_PHONE_STATE, creating RxPermissions on first use. A grant continues to
        // downloadRemote(false), and a plain denial shows a toast. A denial with never ask again
        // offers a dialog that opens the permission screen through ActivityUtils. The subscription
        // goes to addDisposable.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        addDisposable(
            rxPermissions!!.requestEachCombined("android.permission.READ_PHONE_STATE").subscribe { permission ->
                if (permission.granted) { // 用户已经同意该权限
                    downloadRemote(false)
                } else if (permission.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    showToast(R.string.get_phone_state_permission_error)
                } else { // 用户拒绝了该权限，并且选中『不再询问』
                    XPopup.Builder(this@AllMatchActivity).asConfirm(
                        getString(R.string.alert_dialog_title),
                        getString(R.string.need_phone_state_permission),
                        getString(R.string.cancel),
                        getString(R.string.to_open),
                        {
                            ActivityUtils.startPermissionActivity(
                                this@AllMatchActivity
                            )
                        }, null, false
                    ).show()
                }
            }
        )
    }

    /**
     * Sends one key through the connected emitter. It shows the answer buttons and builds the
     * code, either from mKKACManager's state (type 5 with IR type 2) or from the stored key data.
     * It converts the code to an IntArray for the built-in emitter and dispatches on
     * ConnectedDeviceType.
     */
    private fun sendTestKey(key: IrKey) {
        Log.i(
            "MatchRemoteActivity",
            "按键被点击了" + key.fid + key.fname + "  mIrData type:" + mIrData!!.type
        )
        val fid = key.fid
        val fName = key.fname
        // Returns before anything is shown when no remote has loaded.
        if (mIrData == null) return
        testButtonHidden(true) //隐藏测试按键的响应与无响应
        var pulse: Array<Int>?
        var pattern: IntArray
        if (newKKRemote!!.deviceType == 5 && mIrData!!.type.toInt() == 2) {
            // 这时候判断 按键是哪一个
            if (key.fid == 1) {
                // Power toggles the AC state. The other branches each change one aspect of the
                // state, and the full pattern for the new state is generated below.
                mKKACManager.changePowerState()
            } else if (key.fid == 3) {
                // Temperature keys first switch a power state of 1 to 0. They then stop with a
                // toast when the current mode does not allow temperature changes, and in that case
                // the answer buttons are already visible.
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0)
                }
                if (!mKKACManager.isTempCanControl) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show()
                    return
                }
                mKKACManager.increaseTmp()
            } else if (key.fid == 4) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0)
                }
                if (!mKKACManager.isTempCanControl) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show()
                    return
                }
                mKKACManager.decreaseTmp()
            } else if (key.fid == 2) {
                // The mode key sets mode 0 and a temperature of 24, without cycling through modes.
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0)
                }
                mKKACManager.changeACTargetModel(0)
                mKKACManager.setTargetTemp(24) // 默认温度24
            } else if (key.fid == 5) {
                // A result of -1 from changeWindSpeed stops the send.
                val windspeed = mKKACManager.changeWindSpeed()
                Log.d("测试", "数值为" + windspeed)
                if (windspeed == -1) {
                    return
                }
            } else if (key.fid == 6) {
                // Swing is refused for both UDDIRECT_ONLY_SWING and UDDIRECT_ONLY_FIX; the
                // direction key below is refused only for UDDIRECT_ONLY_SWING.
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                    Toast.makeText(this, "没有风向可调节", Toast.LENGTH_SHORT).show()
                    return
                } else if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                    Toast.makeText(this, "扫风键不可用", Toast.LENGTH_SHORT).show()
                    return
                }

                Log.i("扫风按键", "windDirect:" + mKKACManager.getCurUDDirect())
                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING)
            } else if (key.fid == 7) {
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                    Toast.makeText(this, "没有风向可调节", Toast.LENGTH_SHORT).show()
                    return
                }
                Log.i("风向键", "windDirect:" + mKKACManager.getCurUDDirect())
                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX)
            } else if (key.fid == 9) {
                // 定时
                setimer()

            } else {
                // 扩展按键
                mKKACManager.changeExpandKeyState(key.fid)
            }
            // The pattern reflects the AC state after the change above, not a stored key code.
            val pulseInt = mKKACManager.getACIRPatternIntArray()

            pulse = ArrayUtils.intToInteger(pulseInt)
            // Arrays.stream needs API 24 (N); older versions copy the boxed array element by
            // element.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pattern = Arrays.stream(pulse)
                    .mapToInt { it }
                    .toArray()
            } else {
                pattern = IntArray(pulse!!.size)
                for (a in 0..<pulse.size) {
                    pattern[a] = pulse[a]
                }
            }
        } else {
            // Other remotes get the stored code for this key and rid from KKIRData.
            pulse = KKIRData.getInt32IR(mIrData!!.rid, key)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pattern = Arrays.stream(pulse)
                    .mapToInt { it }
                    .toArray()
            } else {
                pattern = IntArray(pulse!!.size)
                for (a in 0..<pulse.size) {
                    pattern[a] = pulse[a]
                }
            }
        }
        // A null or empty code means nothing is sent and only a log line is written, while the
        // answer buttons stay visible.
        if (pulse != null && pulse.size != 0) {
            val deviceType: Int = OtgModel.getInstance().ConnectedDeviceType
            // 0 means no emitter and shows the popup. 1 sends the IntArray with the remote's
            // frequency through IROTG's built-in path, labelled phone. 2 and 3 send the boxed
            // array to the USB OTG or BLE device, and only when that device is still connected.
            // Each send vibrates for 100 ms and records the emitter name.
            when (deviceType) { //发射红外  手机、外置otg、蓝牙三种
                0 ->                 // 没有设备  返回点击无响应
                    XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(NoInfraredView(this, this))
                        .show()

                1 -> {
                    IROTG.getInstance()
                        .sendIrDataToInnerOtg(pattern, mIrData!!.fre)
                    mSendProduct = "phone"   //手机
                    // 震动
                    VibratorUtil.vibrate(100)
                }

                2 -> if (OtgModel.getInstance().isDeviceConnected) {
                    IROTG.getInstance()
                        .sendIRDataToExternalDevice(
                            OtgModel.getInstance().mUsbHostManager,
                            pulse,
                            mIrData!!.fre
                        )
                    mSendProduct = AuthUtils.getInstance().currentDevice  //外置otg
                    // 震动
                    VibratorUtil.vibrate(100)
                } else {
                    XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(NoInfraredView(this, this))
                        .show()
                }

                3 -> if (ELKBLEManager.getInstance().isCurConnState) {
                    ELKBLEManager.getInstance().sendData(pulse)// 写值
                    mSendProduct = RxBleHelper.getInstance().connectedBLEName  //蓝牙
                    // 震动
                    VibratorUtil.vibrate(100)
                } else {
                    XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(NoInfraredView(this, this))
                        .show()
                }
            }
        } else {
            Log.i("MatchTestkeys", "没有获取到遥控码 ")
        }
    }

    /**
     * Single-key counterpart of sendTestKey(IrKey). The code comes from the current test key
     * through KKIRData and is sent with that key's frequency. An empty code stops fast match,
     * which is how a missing code ends the ticks in single-key mode.
     */
    private fun sendTestKey() {
        val pulseData = getCurTestKey(mRemoteIndex).pulseData
        testButtonHidden(true) //隐藏测试按键的响应与无响应
        val pulse: Array<Int> =
            KKIRData.getInt32IR(getCurTestKey(mRemoteIndex).remoteIds, getCurTestKey(mRemoteIndex))
        val pattern: IntArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Arrays.stream(pulse).mapToInt { it }.toArray()
        } else {
            val result = IntArray(pulse.size)
            for (i in 0..<pulse.size) {
                result[i] = pulse[i]
            }
            result
        }
        if (pulse.isNotEmpty()) {
            val deviceType: Int = OtgModel.getInstance().ConnectedDeviceType
            when (deviceType) {
                0 ->                 // 没有设备  返回点击无响应
                    XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(NoInfraredView(this, this))
                        .show()

                1 -> {
                    IROTG.getInstance()
                        .sendIrDataToInnerOtg(pattern, getCurTestKey(mRemoteIndex).frequency)
                    mSendProduct = "phone"
                    // 震动
                    VibratorUtil.vibrate(100)
                }

                2 -> if (OtgModel.getInstance().isDeviceConnected) {
                    IROTG.getInstance()
                        .sendIRDataToExternalDevice(
                            OtgModel.getInstance().mUsbHostManager,
                            pulse,
                            getCurTestKey(mRemoteIndex).frequency
                        )
                    mSendProduct = AuthUtils.getInstance().currentDevice
                    // 震动
                    VibratorUtil.vibrate(100)
                } else {
                    XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(NoInfraredView(this, this))
                        .show()
                }

                3 -> {
                    if (ELKBLEManager.getInstance().isCurConnState) {
                        ELKBLEManager.getInstance().sendData(pulse) // 写值
                        mSendProduct = RxBleHelper.getInstance().connectedBLEName
                        // 震动
                        VibratorUtil.vibrate(100)
                    } else {
                        XPopup.Builder(this)
                            .enableDrag(false)
                            .asCustom(NoInfraredView(this, this))
                            .show()
                    }
                }
            }
        } else {
            Log.i("SingleTestKeys", "没有获取到遥控码")
            stopPeriodicTask()
        }
    }

    // 测试按键无响应
    private fun onKeyTestFail() {
        // Re-enables the four key views and moves on to the next remote.
        binding.tvKeyOne.isEnabled = (true)
        binding.tvKeyTwo.isEnabled = (true)
        binding.tvKeyThree.isEnabled = (true)
        binding.tvKeyFour.isEnabled = (true)
        showNextRemote()
    }

    /**
     * The current group comes from testKeyList, so this needs onNextGroupKey to have delivered a
     * group first.
     */
    private fun onSingleKeyTestFail() {
        getGroupNextKey(testKeyList!!) //这表示这个按键没有用，获取下一个按键来进行测试  按键无响应
    }

    /**
     * Marks the pressed key as working when one was recorded, then offers the loaded remote for
     * saving.
     */
    private fun onKeyTestOk() {
        if (currentPressKeyId >= 0) {
            okKeys[currentPressKeyId] = true
        }
        val health: Int = okKeys.size
        for (i: Int in 0..<health) {
            if (!okKeys[i]) {
            }
        }
        downloadRemote(true) // 下载遥控器
    }

    /**
     * Cancels an active timer if one is set. Otherwise it checks expand capability 10 when the
     * power state is 0 and 9 otherwise, stopping with a toast when that capability is unavailable.
     * It then calls timeingCheck and sets the stored remote's device type to 5.
     */
    private fun setimer() {
        if (mKKACManager.isTimingBeenSet()) {
            cancelTimeSet()
        } else {
            if (mKKACManager.getPowerState() == 0) {
                if (!mKKACManager.isExpandCanUse(10)) {
                    Toast.makeText(this, getString(R.string.timer_no_support), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mKKACManager.timeingCheck()
            } else {
                if (!mKKACManager.isExpandCanUse(9)) {
                    Toast.makeText(this, getString(R.string.timer_no_support), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mKKACManager.timeingCheck()
            }
            newKKRemote?.deviceType = 5
        }
    }

    //  取消定时
    private fun cancelTimeSet() {
        if (mKKACManager.isTimingBeenSet()) {
            // operateTimeing(-1) is sent only while a timer is set; setimer reaches this method
            // only in that state.
            mKKACManager.operateTimeing(-1)
        }
    }
}

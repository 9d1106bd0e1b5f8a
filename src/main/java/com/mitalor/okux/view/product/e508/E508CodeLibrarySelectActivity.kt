/*
 * Lets the user choose between a downloaded and a built-in code library for an E508 device over
 * BLE, and picks the brand for the built-in library. initView builds two brand lists, shows the
 * built-in one and sends the device a query for its current library type. The device's replies
 * arrive as ReceiveEvent frames that start with 0x29, and they drive updateUIForBuiltInCodeLibrary
 * or updateUIForDownloadCodeLibrary to sync the radio buttons, the selection and the labels.
 * Switching the segmented control clears the selection, and the setting button sends a set command
 * built from the current type and index.
 */
package com.mitalor.okux.view.product.e508

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.seldeno.app.data.BrandList
import com.mitalor.okux.databinding.ActivityE508CodeLibrarySelectBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.bean.BrandBean
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.brand.BrandListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

/**
 * E508 码库选择页面
 */
class E508CodeLibrarySelectActivity : BaseActivity<ActivityE508CodeLibrarySelectBinding>() {

    // MARK: - Data
    private var selectedCodeLibraryType: CodeLibraryType = CodeLibraryType.BUILT_IN  // 默认为内置码库
    /**
     * Holds the tapped downloaded remote. Both click handlers keep at most one of this and
     * selectedBuiltInIndex non-null.
     */
    private var selectedDownloadRemote: Any? = null
    /**
     * Index into builtInBrands, which is also the brand byte sent to the device. Null means no
     * brand is picked, and then the setting button sends nothing for the built-in library.
     */
    private var selectedBuiltInIndex: Int? = null
    private var progressDialog: AlertDialog? = null
    
    // 码库类型
    private var mCodeType: CodeLibraryType = CodeLibraryType.BUILT_IN
    
    // 品牌列表
    private val builtInBrands = listOf(
        Pair("小米", "Xiaomi"),
        Pair("格力", "Gree"),
        Pair("奥克斯", "AUX"),
        Pair("长虹", "Changhong")
    )
    
    // 下载的遥控器列表
    private var downloadRemotes: List<Any> = emptyList()
    
    // 品牌适配器
    private lateinit var downloadAdapter: BrandListAdapter
    /**
     * Built from builtInBrandList in builtInBrands order, so an adapter position is the same
     * number as the builtInBrands index.
     */
    private lateinit var builtInAdapter: BrandListAdapter
    
    // 品牌列表数据源 (for BrandListAdapter)
    private var downloadBrandList: List<BrandBean> = emptyList()
    private var builtInBrandList: List<BrandBean> = emptyList()

    // MARK: - Lifecycle

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun initBinding(): ActivityE508CodeLibrarySelectBinding =
        ActivityE508CodeLibrarySelectBinding.inflate(layoutInflater)

    /**
     * setupUI must run first because it creates the lateinit adapters that loadDownloadRemotes
     * fills. Reversing the order would throw UninitializedPropertyAccessException.
     */
    override fun initView() {
        setupUI()
        setupListeners()
        loadDownloadRemotes()
    }
    
    // MARK: - UI Setup
    
    private fun setupUI() {
        // Setup toolbar
        supportActionBar?.title = "码库选择"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.ivBack.setOnClickListener { finish() }
        
        // Setup brand adapters
        val language = LanguageUtils.getLanguage()
        // A tap stores the remote at that position. getOrNull gives null when the position is past
        // the list, which is the case while downloadRemotes is empty.
        downloadAdapter = BrandListAdapter(this, language).apply {
            setOnItemClickListener { _, position ->
                // 选择下载的遥控器
                selectedDownloadRemote = downloadRemotes.getOrNull(position)
                // 重置 BuiltIn 选择，确保只有一个被选中
                selectedBuiltInIndex = null
                // Redraws the rows so the adapter can show which row is selected.
                downloadAdapter.notifyDataSetChanged()
                updateStatusLabel()
                updateSettingButtonState()
            }
        }
        
        // The row position becomes the brand index. For example, tapping the third row (奥克斯)
        // stores 2, and the status label then reads "已选择: 奥克斯".
        builtInAdapter = BrandListAdapter(this, language).apply {
            setOnItemClickListener { _, position ->
                // 选择内置品牌
                selectedDownloadRemote = null
                selectedBuiltInIndex = position
                builtInAdapter.notifyDataSetChanged()
                updateStatusLabel()
                updateSettingButtonState()
            }
        }
        
        binding.downloadRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@E508CodeLibrarySelectActivity)
            adapter = downloadAdapter
            // Both lists start hidden. updateSelectionCard at the end of setupUI reveals the one
            // that matches the default BUILT_IN type.
            visibility = View.GONE
        }
        
        binding.builtInRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@E508CodeLibrarySelectActivity)
            adapter = builtInAdapter
            visibility = View.GONE
        }
        
        // Segmented Control - 设置默认选中为"内置码库"
        binding.codeLibrarySegmentedControl.check(binding.builtInRadioButton.id)
        
        // Maps the checked radio id to a library type. Any other id leaves the type unchanged, but
        // the selection is still cleared.
        binding.codeLibrarySegmentedControl.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.downloadRadioButton.id -> {
                    selectedCodeLibraryType = CodeLibraryType.DOWNLOAD
                }
                binding.builtInRadioButton.id -> {
                    selectedCodeLibraryType = CodeLibraryType.BUILT_IN
                }
            }
            codeLibraryTypeChanged()
        }
        
        // Setting Button - 默认启用
        binding.settingButton.isEnabled = true
        // The button sends a command only when the device is connected; see sendMcuForE508.
        binding.settingButton.setOnClickListener {
            settingButtonTapped()
        }

        updateSelectionCard()
    }
    
    private fun setupListeners() {
    }
    
    // MARK: - Data Loading
    
    private fun loadDownloadRemotes() {
        // 发送获取当前码库类型的命令
        sendMcuForE508(0x00, 0x00)
        
        // Both lists are converted before setData, so each adapter receives the finished BrandBean
        // list.
        loadLocalRemotes()
        convertDownloadRemotesToBrandList()
        convertBuiltInBrandsToBrandList()
        downloadAdapter.setData(downloadBrandList)
        builtInAdapter.setData(builtInBrandList)
    }
    
    private fun loadLocalRemotes() {
        downloadRemotes = emptyList()
    }
    
    private fun convertDownloadRemotesToBrandList() {
        downloadBrandList = emptyList()
    }
    
    /**
     * Wraps each (Chinese, English) pair in a BrandBean whose Brand carries cname and ename. The
     * adapter is given a language, presumably so it can pick the label for each brand.
     */
    private fun convertBuiltInBrandsToBrandList() {
        builtInBrandList = builtInBrands.map { brandPair ->
            BrandBean().apply {
                brand = BrandList.Brand().apply {
                    cname = brandPair.first
                    ename = brandPair.second
                }
            }
        }
    }
    
    /**
     * Clears both selections so a brand index picked on one tab is not applied after switching to
     * the other tab.
     */
    private fun codeLibraryTypeChanged() {
        // 切换码库类型时的处理
        selectedDownloadRemote = null
        selectedBuiltInIndex = null
        updateSettingButtonState()
        updateSelectionCard()
        updateStatusLabel()
        downloadAdapter.notifyDataSetChanged()
        builtInAdapter.notifyDataSetChanged()
    }
    
    /**
     * For BUILT_IN with no brand picked, the tap does nothing. DOWNLOAD sends its command whether
     * or not a remote is selected.
     */
    private fun settingButtonTapped() {
        when (selectedCodeLibraryType) {
            CodeLibraryType.BUILT_IN -> {
                selectedBuiltInIndex?.let { index ->
                    sendBuiltInCommand(index)
                }
            }
            CodeLibraryType.DOWNLOAD -> {
                sendDownloadCommand()
            }
        }
    }
    
    /**
     * Shows one recycler and hides the other for each type, and sets the card title to match.
     */
    private fun updateSelectionCard() {
        binding.selectionCardView.visibility = View.VISIBLE

        when (selectedCodeLibraryType) {
            CodeLibraryType.BUILT_IN -> {
                binding.cardTitleLabel.text = "选择品牌"
                binding.downloadRecyclerView.visibility = View.GONE
                binding.builtInRecyclerView.visibility = View.VISIBLE
                binding.selectionCardView.visibility = View.VISIBLE
                binding.statusLabel.visibility = View.VISIBLE
            }
            CodeLibraryType.DOWNLOAD -> {
                binding.cardTitleLabel.text = "选择遥控器"
                binding.downloadRecyclerView.visibility = View.VISIBLE
                binding.builtInRecyclerView.visibility = View.GONE
                binding.selectionCardView.visibility = View.GONE
                binding.statusLabel.visibility = View.GONE
            }
        }
    }
    
    /**
     * In BUILT_IN mode the label names the selected brand by its Chinese name (first of the pair).
     * The index comes either from an adapter position or from the bounds check in
     * updateUIForBuiltInCodeLibrary.
     */
    private fun updateStatusLabel() {
        when (selectedCodeLibraryType) {
            CodeLibraryType.BUILT_IN -> {
                selectedBuiltInIndex?.let { index ->
                    binding.statusLabel.text = "已选择: ${builtInBrands[index].first}"
                } ?: run {
                    binding.statusLabel.text = "请选择品牌"
                }
            }
            CodeLibraryType.DOWNLOAD -> {
                binding.statusLabel.text = "请选择要下载的遥控器"
            }
        }
    }
    
    /**
     * Both types enable the button. The alpha of 1.0 or 0.5 mirrors the enabled state.
     */
    private fun updateSettingButtonState() {
        val enabled = when (selectedCodeLibraryType) {
            CodeLibraryType.BUILT_IN -> true  // 内置码库始终可用
            CodeLibraryType.DOWNLOAD -> true  // 下载码库始终可用
        }
        binding.settingButton.isEnabled = enabled
        binding.settingButton.alpha = if (enabled) 1.0f else 0.5f
    }

    // MARK: - BLE Commands
    
    private fun sendDownloadCommand() {
        sendMcuForE508(0x01, 0x00)
    }
    
    private fun sendBuiltInCommand(brandIndex: Int) {
        sendMcuForE508(0x02, brandIndex)
    }

    // MARK: - Helper Methods
    
    private fun showAlert(message: String) {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(message)
            .setPositiveButton("确定", null)
            .show()
    }
    
    private fun showSuccessMessage(message: String) {
        binding.statusLabel.text = message
        binding.statusLabel.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_dark))
        binding.statusLabel.postDelayed({
            updateStatusLabel()
            binding.statusLabel.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))
        }, 2000)
    }

    /**
     * Runs only on device replies, so the screen follows what the device reports rather than what
     * the user tapped. Any previous selection is dropped.
     */
    private fun updateUIForDownloadCodeLibrary() {
        binding.builtInRadioButton.isChecked = false
        binding.downloadRadioButton.isChecked = true
        selectedCodeLibraryType = CodeLibraryType.DOWNLOAD
        mCodeType = CodeLibraryType.DOWNLOAD
        selectedDownloadRemote = null
        selectedBuiltInIndex = null
        updateSelectionCard()
        downloadAdapter.notifyDataSetChanged()
        updateStatusLabel()
        updateSettingButtonState()
    }

    private fun updateUIForBuiltInCodeLibrary(brandIndex: Int) {
        // value is a signed byte turned into an Int. A reply of 0x02 gives 2 (奥克斯). A reply of
        // 0x07 or 0xFF (which becomes -1) falls outside 0..3 and the reply is ignored.
        if (brandIndex in builtInBrands.indices) {
            // The radio state changes before selectedBuiltInIndex is assigned. If the group's
            // checked listener fires and calls codeLibraryTypeChanged, which clears the selection,
            // the index set afterwards is kept.
            binding.downloadRadioButton.isChecked = false
            binding.builtInRadioButton.isChecked = true
            selectedCodeLibraryType = CodeLibraryType.BUILT_IN
            mCodeType = CodeLibraryType.BUILT_IN
            selectedBuiltInIndex = brandIndex
            updateSelectionCard()
            builtInAdapter.notifyDataSetChanged()
            updateStatusLabel()
            updateSettingButtonState()
            // Replaces the text that updateStatusLabel just wrote with the device's current brand,
            // and turns the label blue. Nothing shown here resets that colour.
            binding.statusLabel.text = "当前设置: ${builtInBrands[brandIndex].first}"
            binding.statusLabel.setTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_dark))
        }
    }
    
    /**
     * E508 码库命令
     */
    private fun sendMcuForE508(mode: Int, data: Int) {
        // Maps mode to the three arguments of getcodeLibraryMcu. Mode 0x00 becomes (0,0,0), a
        // query. Mode 0x01 becomes (1,1,0), set the download library. Mode 0x02 becomes
        // (1,0,index), set the built-in library. Any other mode sends nothing. While disconnected
        // the bytes are built but not sent, and no message is shown.
        when (mode) {
            0x00 -> {
                // 获取当前码库类型
                val bytes = E508ProtocolForBLE.getInstance().getcodeLibraryMcu(0x00, 0x00, 0x00)
                if (ELKBLEManager.getInstance().isCurConnState) {
                    ELKBLEManager.getInstance().sendData(bytes)
                }
            }
            0x01 -> {
                // 设置为下载码库
                val bytes = E508ProtocolForBLE.getInstance().getcodeLibraryMcu(0x01, 0x01, 0x00)
                if (ELKBLEManager.getInstance().isCurConnState) {
                    ELKBLEManager.getInstance().sendData(bytes)
                }
            }
            0x02 -> {
                // 设置为内置码库
                val bytes = E508ProtocolForBLE.getInstance().getcodeLibraryMcu(0x01, 0x00, data.toByte())
                if (ELKBLEManager.getInstance().isCurConnState) {
                    ELKBLEManager.getInstance().sendData(bytes)
                }
            }
        }
    }

    // MARK: - EventBus
    
    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means device replies update this
        // screen only while it is visible.
        EventBusHelper.registerEventBus(this, true)
    }
    
    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        val status = event.status
    }
    
    /**
     * 处理接收到的BLE数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // Frames are read as [header, mode, payload, value]. Frames shorter than 4 bytes are
        // ignored.
        val data = event.getReceiveData()
        
        if (data.size >= 4) {
            val header = data[0]
            val mode = data[1]
            val payload = data[2]
            val value = data[3]
            
            // Only frames whose header is 0x29 are handled, and only modes 0x00 and 0x01 act.
            if (header == 0x29.toByte()) {
                when (mode) {
                    // This is the reply to the query sent at start-up. Payload 0x00 means
                    // built-in, with value as the brand index, and payload 0x01 means download.
                    // Other payloads change nothing.
                    0x00.toByte() -> {
                        // 获取码库类型的响应
                        runOnUiThread {
                            when (payload) {
                                0x00.toByte() -> {
                                    updateUIForBuiltInCodeLibrary(value.toInt())
                                }
                                0x01.toByte() -> {
                                    updateUIForDownloadCodeLibrary()
                                }
                            }
                        }
                    }
                    // Acknowledges a set command. The toast appears for any payload, but the
                    // screen updates only for payloads 0x00 and 0x01.
                    0x01.toByte() -> {
                        // 设置成功通知
                        Toaster.showShort("设置成功")

                        when (payload) {
                            0x01.toByte() -> {
                                // 下载码库设置成功
                                runOnUiThread {
                                    updateUIForDownloadCodeLibrary()
                                }
                            }
                            0x00.toByte() -> {
                                // 内置码库设置成功
                                runOnUiThread {
                                    updateUIForBuiltInCodeLibrary(value.toInt())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These numbers are not the protocol values. In device frames, payload 0x00 is built-in and
     * 0x01 is download, and the code maps them by branch, not through value.
     */
    enum class CodeLibraryType(val value: Int) {
        DOWNLOAD(0),
        BUILT_IN(1)
    }
}

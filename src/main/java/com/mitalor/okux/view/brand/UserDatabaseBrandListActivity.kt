/*
 * Lets the user pick a brand from the Kookong SDK's user-defined remote database for one appliance
 * type, then pick one of that brand's remotes, fetch its IR codes and save them as a new remote.
 * Control runs as a chain of SDK callbacks: httpGetBrand fills the sorted, indexed brand list; a
 * brand tap leads to gatremote, then checkKeys, then getIRDate, then downloadRemote, then
 * saveAndClose, with remoteExistAlert inserted when the rid is already stored. Two fields carry
 * state across these steps: newKKRemote gathers brand, device type and IR data, and mOriginalList
 * backs every search. The EventBus subscription spans onStart to onDestroy.
 */
package com.mitalor.okux.view.brand

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.IrData
import com.seldeno.app.data.RemoteList
import com.seldeno.app.data.UirBrandListResult
import com.seldeno.app.data.UirIRDataResult
import com.seldeno.app.data.UirListResult
import com.lxj.xpopup.XPopup
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityBrandListBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.SortModel
import com.mitalor.okux.model.bean.BrandBean
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.model.event.OtgPlugEvent
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.HomeActivityKotlin
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity
import com.mitalor.okux.view.widget.IndexBar
import com.mitalor.okux.view.widget.LevitationDecoration
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDatabaseBrandListActivity : BaseActivity<ActivityBrandListBinding>() {
    /**
     * Created in initView and refilled by getBrands and BrandSearch, whose !! rely on initView
     * having run first.
     */
    private var mDecor: LevitationDecoration? = null
    /**
     * A single object per activity, filled in steps: brand and deviceType on a tap, remoteData in
     * downloadRemote. A later tap overwrites the same object.
     */
    private var newKKRemote: KKRemote? = KKRemote()

    /**
     * The unfiltered brands from the last successful fetch. It is null both before the response
     * and when the response held no brands, and in either case search does nothing.
     */
    private var mOriginalList: List<BrandList.Brand>? = null
    /**
     * Labels built by checkKeys in the same order as the uirs list, so a popup position maps
     * straight back to a uirId.
     */
    var mnameList: Array<String>? = null

    override fun initBinding(): ActivityBrandListBinding =
        ActivityBrandListBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        //要生成的红外遥控器的家电类型
        val applianceType = intent.getIntExtra("ApplianceType", 2)
        Log.i("BrandListActivity", "家电类型为:$applianceType")

        val brandAdapter = BrandListAdapter(this, LanguageUtils.getLanguage())
        // The position indexes the adapter's current data, which after a search is the filtered
        // list, so the tapped row's own brand is used.
        brandAdapter.setOnItemClickListener { _, position ->
            // 用户选择对应的品牌
            val brand = (brandAdapter.data[position] as BrandBean).brand
            newKKRemote?.let {
                it.brand = brand
                it.deviceType = applianceType
            }

            val brandIds = (brandAdapter.data[position] as BrandBean).brand.brandId
            val brandNames = (brandAdapter.data[position] as BrandBean).brand.cname
            // The brand id and name together pick which user-database remotes are requested.
            gatremote(applianceType, brandIds, brandNames, null)

        }
        mDecor = LevitationDecoration(this)
        val layoutManager = LinearLayoutManager(this)

        binding.indexBar.setIndexPressCallback(object : IndexBar.IndexPressCallback {
            override fun onIndexChange(index: Int, text: String) {
                binding.tvSelect.visibility = View.VISIBLE
                binding.tvSelect.text = text
                // A negative result is treated as no matching tag and the list stays where it is.
                // Offset 0 puts the matched item at the top.
                val pos: Int = SortModel.getPosByTag(brandAdapter.data, text)
                if (pos >= 0) {
                    layoutManager.scrollToPositionWithOffset(pos, 0)
                }
            }

            override fun onMotionEventEnd() {
                binding.tvSelect.visibility = View.GONE
            }
        })
        binding.rvBrandList.layoutManager = layoutManager
        binding.rvBrandList.addItemDecoration(mDecor!!)
        binding.rvBrandList.adapter = brandAdapter

        // The adapter is attached before the request starts, so the callback can fill it through
        // getBrands.
        httpGetBrand(applianceType, brandAdapter)
        binding.brandScResult.setOnClickListener {
            // A click anywhere on the search view expands it for typing, not only a click on its
            // icon.
            binding.brandScResult.isIconified = false
        }

        binding.brandScResult.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both submit and every keystroke filter the list. Clearing the text restores the
                // full list, because filterList returns everything for an empty query.
                BrandSearch(brandAdapter, query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                BrandSearch(brandAdapter, newText)
                return true
            }
        })
        // While the search box is focused the letter index and the centre hint are hidden, and
        // both come back when focus leaves.
        binding.brandScResult.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 搜索框处于输入状态
                Log.d("SearchView", "Input state")
                binding.indexBar.visibility = View.GONE // 隐藏 IndexBar
                binding.tvSearchCenter.visibility = View.GONE // 隐藏
            } else {
                // 搜索框处于非输入状态
                binding.indexBar.visibility = View.VISIBLE
                binding.tvSearchCenter.visibility = View.VISIBLE
                Log.d("SearchView", "Not in input state")
            }
        }

    }


    /**
     * Joins the ids with commas and no trailing comma, so [12, 7, 30] becomes "12,7,30" and an
     * empty list becomes "".
     */
    private fun listToStr(ids: List<Int>): String {
        val sb = StringBuffer()
        for (i in ids.indices) {
            sb.append(ids[i])
            if (i < ids.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * Asks the SDK for every remote id of this type and brand in App.country. A non-empty result
     * opens SingleKeyMatchRemoteActivity with the ids as one comma-separated string, and an empty
     * or null list shows a toast.
     */
    private fun httpGetRemoteIds(applianceType: Int, brand: BrandList.Brand) {
        //获取该品牌下所有红外设备的ID号
        KookongSDK.getAllRemoteIds(applianceType, brand.brandId, App.country, object :
            IRequestResult<RemoteList> {
            override fun onSuccess(msg: String, result: RemoteList) {
                val ids: List<Int>? = result.rids
                if (ids != null && ids.size > 0) {
                    val rids = listToStr(ids)
                    val intent = Intent(
                        this@UserDatabaseBrandListActivity,
                        SingleKeyMatchRemoteActivity::class.java
                    )
                    //传递家电类型
                    intent.putExtra("ApplianceType", applianceType)
                    //传递品牌对象，可以取出品牌的名称和id号
                    intent.putExtra("Id", brand as Serializable)
                    //传递该品牌下红外设备的ID号
                    intent.putExtra("remoteIds", rids)
                    startActivity(intent)
                } else {
                    //当前品牌找不到对应的红外设备
                    Toast.makeText(
                        this@UserDatabaseBrandListActivity,
                        getText(R.string.get_remote_id_none),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFail(errorCode: Int, msg: String) {
                Toast.makeText(
                    this@UserDatabaseBrandListActivity,
                    "出错了，code=$errorCode--msg=$msg",
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    /**
     * i is the appliance type, and the response is handed to getBrands through the same adapter.
     */
    private fun httpGetBrand(i: Int, brandAdapter: BrandListAdapter) {
        Log.e("Brandlist", "国家代码" + App.country + "|deviceType=" + i)

        // 自定义UIR(用户数据库)使用方法
        KookongSDK.getUirBrandList(i, object : IRequestResult<UirBrandListResult> { // UirBrandListResult 是自定义UirBrand的实体类

            // Only the loading views are hidden here. getBrands is not reached, so the list and
            // the index bar are not switched to visible by this path.
            override fun onFail(errorCode: Int, msg: String) {
                Log.e("BrandList", "httpGetBrand faild code=$errorCode,msg=$msg")
                binding.pbLoading.visibility = View.GONE
                binding.tvLoading.visibility = View.GONE
                Toaster.showShort("error code：${errorCode} msg:${msg}")
            }

            override fun onSuccess(msg: String?, result: UirBrandListResult?) {
                val brands = mutableListOf<BrandList.Brand>()
                // A null result or a null uirBrands list leaves brands empty, which then becomes a
                // null mOriginalList.
                result?.uirBrands?.forEach { uirBrand ->

                    val brand = BrandList.Brand()
                    brand.brandId = uirBrand.brandId
                    brand.cname = uirBrand.name
                    // The database gives one name, so it fills both cname and ename and search can
                    // match it through either field.
                    brand.ename = uirBrand.name
                    brand.pinyin =
                        uirBrand.name?.let { toFullPinyin(it) ?: "" } ?: "" // 如果需要处理英文品牌名，可以考虑如何将其转换为拼音
                    brand.initial = uirBrand.name?.let { getInitial(it) ?: "" } ?: ""
                    Log.e("KKUser", "uirBrandName:" + uirBrand.name)
                    Log.e("KKUser", "uirBrandID:" + uirBrand.brandId)
                    brands.add(brand)
                }
                // 如果没数据就返回Null
                mOriginalList = brands.takeIf { it.isNotEmpty() }

                // 获取品牌列表
                getBrands(brandAdapter, mOriginalList)
            }

        })
    }

    /**
     * Lower case, no tone marks, and ü written as v.
     */
    private fun buildPinyinFormat(): HanyuPinyinOutputFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /**
     * Builds a new format on every call. Returns null when the library has no reading, and for 长
     * also when no reading starts with "chang".
     */
    private fun getPreferredPinyin(c: Char): String? {
        val options = buildPinyinFormat()
        val variants = PinyinHelper.toHanyuPinyinStringArray(c, options)
        return when (c) {
            // 多音字“长”只取 chang 的读音
            '长' -> variants?.firstOrNull { it.startsWith("chang") }
            else -> variants?.firstOrNull()
        }
    }

    /**
     * Only the basic CJK Unified Ideographs block counts as Chinese. Extension-block characters
     * and full-width punctuation take the non-Chinese path.
     */
    private fun isChinese(c: Char): Boolean = c.code in 0x4E00..0x9FA5
    private fun containsChinese(s: String): Boolean = s.any { isChinese(it) }

    /**
     * 若包含中文返回拼音串，否则返回原串（无数字）
     */
    fun toFullPinyin(text: String): String {
        // Each Chinese character is replaced by its preferred reading with no separator, other
        // characters are kept unchanged, and digits are removed at the end. For example "K9长"
        // becomes "K9chang" and then "Kchang".
        val sb = StringBuilder()
        text.forEach { c ->
            if (isChinese(c)) {
                // With no reading, the elvis falls back to the character itself, and the type
                // check on the next line appends whichever one it got.
                val p = getPreferredPinyin(c) ?: c
                sb.append(if (p is String) p else c)   // <- 关键：分支值类型一致
            } else {
                sb.append(c)
            }
        }
        // 去掉数字
        return sb.toString().replace("[0-9]".toRegex(), "")
    }

    /**
     * 返回首字母（大写）
     */
    fun getInitial(text: String): String {
        // Guards first(), which throws on an empty string.
        if (text.isEmpty()) return "" // 避免空字符串
        val first = text.first() // 直接取第一个字符

        // A Chinese first character gives the upper-cased first letter of its reading, so 长 gives
        // "C". Any other letter is upper-cased, and a digit or symbol gives "", so such a brand
        // has no index letter.
        return when {
            isChinese(first) -> {
                getPreferredPinyin(first)?.take(1)?.uppercase() ?: "" // 获取拼音首字母
            }

            first.isLetter() -> {
                first.uppercaseChar().toString() // 直接返回大写首字母
            }

            else -> "" // 其他字符返回空字符串
        }
    }


    /**
     * 根据家电类型ID、品牌ID和品牌名称获取用户数据库中的遥控器列表
     */
    private fun gatremote(applianceTypeIds: Int, brandIds: Int, brandNames: String, rcId: String?) {
        // Requests the remote summaries for this type, brand id and brand name. Success always
        // goes to checkKeys, even when the result is null.
        KookongSDK.getUirList(applianceTypeIds, brandIds, brandNames, null, object :
            IRequestResult<UirListResult> {
            override fun onSuccess(msg: String?, result: UirListResult?) {
                checkKeys(result)
            }

            override fun onFail(errorCode: Int?, msg: String?) {
                Toaster.showShort("error code：${errorCode} msg:${msg}")
            }
        })
    }

    /**
     * Each label reads "uirId - brandName - model". A null result gives an empty array, and the
     * popup is still shown with no rows.
     */
    private fun checkKeys(uirdata: UirListResult?) {
        //查询uir，返回的是uir数据的摘要
        val mnameListStr = mutableListOf<String>()
        uirdata?.uirs?.forEach {
            Log.e("KKUser", "uirId:" + it.uirId)
            Log.e("KKUser", "deviceTypeName:" + it.deviceTypeName)
            Log.e("KKUser", "brandName:" + it.brandName)
            Log.e("KKUser", "model:" + it.model)
            mnameListStr.add(it.uirId.toString() + " - " + it.brandName + " - " + it.model)


        }
        mnameList = mnameListStr.toTypedArray()

        // Caps the bottom list at 1000 px tall so a long remote list scrolls.
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(
                getString(R.string.elk_please_select), mnameList
            ) { position, _ ->
                val uirID = uirdata?.uirs?.get(position)?.uirId
                // The chosen uirId is fetched in full, and that response continues the chain
                // toward saving.
                getIRDate(uirID!!)
            }
            .show()

    }

    /**
     * Logs the fetched codes, then rewrites them into the IrData shape that KKRemote stores.
     */
    private fun getIRDate(rid: Int) {
        KookongSDK.getUirData(rid, object : IRequestResult<UirIRDataResult> {
            override fun onSuccess(msg: String?, result: UirIRDataResult?) {
                Log.e("KKUser", " uirId:" + result?.uirId)
                // 频率
                Log.e("KKUser", " fre:" + result?.fre)
                // 调制类型
                Log.e("KKUser", " type:" + result?.type)

                result?.irkeys?.forEach { irkey ->
                    // 按键
                    Log.e("KKUser", " fid:" + irkey.fid)
                    // 按键名称
                    Log.e("KKUser", " fname:" + irkey.fname)
                    // FPULSE编码
                    Log.e("KKUser", " pulse:" + irkey.pulse)
                }

                //------------------改变 IrData 数据结构------------------------
                val newIrData = IrData()
                // Missing fields default to 0. type is narrowed with toShort, so values outside
                // the Short range wrap around.
                newIrData.rid = result?.uirId ?: 0
                newIrData.fre = result?.fre ?: 0
                newIrData.type = result?.type?.toShort() ?: 0 // Int 转 Short
                // These four fields get empty values because nothing in the response is mapped to
                // them.
                newIrData.exts = HashMap() // 初始化 exts
                newIrData.extJSON = "" // 给空值
                newIrData.mt = "" // 给空值
                newIrData.uiUrl = "" // 给空值
                val keys = ArrayList<IrData.IrKey>()
                result?.irkeys?.forEach {
                    val key = IrData.IrKey()
                    key.fid = it.fid
                    // A null key name or pulse is stored as "".
                    key.fname = it.fname ?: ""
                    key.pulse = it.pulse ?: ""
                    keys.add(key)
                }
                newIrData.keys = keys
                Log.e("KKUser", newIrData.toString())
                // 下载遥控器,并跳转至主页面
                downloadRemote(newIrData)
            }

            override fun onFail(errorCode: Int?, msg: String?) {
                Toaster.showShort("error code：${errorCode} msg:${msg}")
            }
        })
    }


    /**
     * The loading views are hidden and the list shown even for empty data. For null or empty input
     * it returns before touching the adapter, so the adapter keeps what it had.
     */
    private fun getBrands(brandAdapter: BrandListAdapter, brandTypeList: List<BrandList.Brand>?) {
        binding.pbLoading.visibility = View.GONE
        binding.tvLoading.visibility = View.GONE
        binding.rvBrandList.visibility = View.VISIBLE
        binding.indexBar.visibility = View.VISIBLE
        if (brandTypeList.isNullOrEmpty()) return
        val list: MutableList<BrandBean> =
            SortModel.getSortList(0, brandTypeList, this)
        binding.indexBar.setData(SortModel.getIndexTags(list))
        mDecor!!.setData(list)
        brandAdapter.data = list
    }

    /**
     * Every call rebuilds the sorted list from mOriginalList and then filters it. Earlier
     * filtering never narrows a later search.
     */
    private fun BrandSearch(brandAdapter: BrandListAdapter, tx: String) {
        // 初始化原始列表
        val originalList = getOriginalList(mOriginalList)
        // Stops when no brands have been fetched yet.
        if (mOriginalList == null) return
        Log.d("Brand", "品牌数据" + mOriginalList!!.size)
        if (originalList.isNullOrEmpty()) return

        // 过滤列表
        val list = filterList(originalList, tx)
        Log.d("Brand", "品牌数据1" + list.size)
        // 设置数据
        binding.indexBar.setData(SortModel.getIndexTags(list))
        mDecor!!.setData(list)
        brandAdapter.data = list
    }

    /**
     * 获取原始列表
     *
     * @param brandTypeList 品牌列表
     * @return 原始品牌列表
     */
    private fun getOriginalList(brandTypeList: List<BrandList.Brand>?): List<BrandBean>? {
        // Re-sorts on every call rather than keeping a sorted copy.
        return if (brandTypeList.isNullOrEmpty()) {
            null
        } else {
            // 根据品牌类型排序
            SortModel.getSortList(0, brandTypeList!!, this)
        }
    }

    /**
     * 过滤品牌列表
     *
     * @param originalList 原始品牌列表
     * @param query        搜索查询字符串
     * @return 过滤后的品牌列表
     */
    private fun filterList(
        originalList: List<BrandBean>,
        query: String?
    ): MutableList<BrandBean> {
        // Matches are case-insensitive substrings of cname or ename, so "son" finds "Sony". The
        // pinyin field is not searched, and results keep the sorted order.
        val filteredList = mutableListOf<BrandBean>()

        // 如果查询字符串为空，返回原始列表
        if (query.isNullOrEmpty()) {
            return originalList.toMutableList() // 返回原始列表的副本
        }

        val queryLowerCase = query.lowercase(Locale.getDefault())
        for (brandBean in originalList) {
            LanguageUtils.getLanguage()

            // 中文名或英文名包含查询字符串即匹配
            val cname = brandBean.brand.cname
            val ename = brandBean.brand.ename
            if (cname?.lowercase(Locale.getDefault())?.contains(queryLowerCase) == true ||
                ename?.lowercase(Locale.getDefault())?.contains(queryLowerCase) == true
            ) {
                filteredList.add(brandBean)
            }
        }

        return filteredList
    }

    /**
     * EventBus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtgPlugEvent(event: OtgPlugEvent) {
        // 在这里实现 OTG 插拔事件的处理
        // 根据 isPlugOtg 的值执行相应的操作
        Log.e("BrandListActivity", "onOtgPlugEvent:" + event.isPlugOtg)
        // Forwards the OTG plug state to enableMOrientationListener.
        enableMOrientationListener(event.isPlugOtg)
    }

    override fun onStart() {
        super.onStart()
        // 注册EventBus
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销EventBus
        EventBusHelper.registerEventBus(this, false)
    }

    // 遥控器下载
    private fun downloadRemote(mIrData: IrData?) {
        Log.e("KKUser", "保存")
        // 设置下载到的Data
        newKKRemote?.remoteData?.let {
            it.keys = mIrData?.keys
            it.rid = mIrData?.rid ?: 0
            it.exts = mIrData?.exts
        }

        newKKRemote?.remoteData = mIrData

        // 输出日志
        Log.e("KKUser", "brand:" + newKKRemote?.brand?.cname)
        Log.e("KKUser", "deviceType:" + newKKRemote?.deviceType)
        Log.e("KKUser", "rid:" + newKKRemote?.remoteData?.rid)
        Log.e("KKUser", "fre:" + newKKRemote?.remoteData?.fre)
        Log.e("KKUser", "type:" + newKKRemote?.remoteData?.type)
        Log.e("KKUser", "exts:" + newKKRemote?.remoteData?.exts)

        newKKRemote?.remoteData?.keys?.forEach { key ->
            Log.e("KKUser", "fname:" + key?.fname)
            Log.e("KKUser", "fid:" + key?.fid)
            Log.e("KKUser", "pulse:" + key?.pulse)
            Log.e("KKUser", "dcode:" + key?.dcode)
            Log.e("KKUser", "scode:" + key?.scode)
            Log.e("KKUser", "format:" + key?.format)
        }
        // The rid is read before the popup, so the existence check uses the downloaded remote's
        // rid.
        val rid = newKKRemote?.remoteData?.rid ?: 0
        // Waits 100 ms on the main thread before the dialog. Outside taps and the back key can't
        // dismiss it, and the final true hides the cancel button, leaving only the confirm action.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100) // 延迟100毫秒
            XPopup.Builder(this@UserDatabaseBrandListActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(
                    getString(R.string.alert_dialog_title),
                    getString(R.string.match_success_tips),
                    null,
                    getString(R.string.sure),
                    {
                        // A remote already stored under this rid leads to the rename prompt.
                        // Otherwise the remote is saved right away.
                        val isExist = RemoteModel.getInstance().isExist(rid)
                        if (isExist) {
                            // 遥控器已存在
                            remoteExistAlert(newKKRemote!!)
                        } else {
                            // 遥控器不存在,直接保存
                            saveAndClose(newKKRemote!!)
                        }
                    },
                    null,
                    true
                )
                .show()
        }
    }

    /**
     * The input is prefilled with the remote's name plus its rid, for example name "TV" and rid
     * 123 gives "TV123". Confirm and cancel both save: a non-empty input becomes reName, and an
     * empty one keeps the default name.
     */
    private fun remoteExistAlert(newKKRemote: KKRemote) {
        XPopup.Builder(this)  // 先设置 Builder
            .asInputConfirm(  // asInputConfirm 作为链式调用的一部分
                getString(R.string.rename_remote_promote),
                getString(R.string.rename_remote_content),
                null,
                RemoteModel.getInstance()
                    .getRemoteName(newKKRemote, this) + newKKRemote.remoteData.rid,
                { reName ->
                    if (reName!!.isNotEmpty()) {
                        // 给新遥控器重命名
                        newKKRemote.reName = reName
                    }
                    // 保存并进入主页
                    saveAndClose(newKKRemote)
                },
                {
                    saveAndClose(newKKRemote)
                },
                0
            )
            .show()  // 确保 show() 被调用
    }

    /**
     * Stores the remote in RemoteModel and posts it as a sticky AddRemoteEvent, so a subscriber
     * that registers after the post still receives it.
     */
    private fun saveAndClose(newKKRemote: KKRemote) {
        // 保存这边的遥控器后,跳转至主页查看,然后再删除该页面
        RemoteModel.getInstance().addRemote(newKKRemote)
        Log.i("KKUser", "保存遥控器,返回主页面")

        // 进入主页面
        App.popActivity(HomeActivityKotlin::class.java)
        EventBus.getDefault().postSticky(AddRemoteEvent(newKKRemote))
    }
}

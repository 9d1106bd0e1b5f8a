/*
 * Collects a device type, brand and model name and starts the key-learning screen with them.
 * Picking a type turns the spinner position into an appliance type id and then starts two separate
 * SDK chains. httpGetBrand refills the parallel brands/brandIds lists and the brand spinner.
 * getBrand goes from UIR brand to UIR list to IR data for each UIR. Spinner picks and free text in
 * the brand field share BrandpeId, BrandName and mBrandIndex, so the id sent is the picked brand's
 * id only while the typed text still matches that pick.
 */
package com.mitalor.okux.view.newlearn

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.UirBrandListResult
import com.seldeno.app.data.UirListResult
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.customirsent.CustomIrkeyListActivity
import com.mitalor.okux.databinding.ActivityLearnremoteBinding
import com.mitalor.okux.model.SortModel
import com.mitalor.okux.view.base.BaseActivity

/**
 * Lets the user pick a device type and brand and type a model name, then passes them to
 * KeyLearningActivity. Brand choices come from the Seldeno network brand list for the chosen type.
 */
class LearnRemoteActivity: BaseActivity<ActivityLearnremoteBinding>() {

    private lateinit var brandAdapter: ArrayAdapter<String>
    /**
     * Position of the last brand spinner pick; the brand text watcher compares the typed text with
     * brands at this index.
     */
    private var mBrandIndex = 0
    private var mBrandList: BrandList? = null
    private val deviceTypes: MutableList<String> = ArrayList()
    /**
     * Display names and ids in matching order, so index i of one pairs with index i of the other;
     * httpGetBrand clears and refills both together to keep that true.
     */
    private val brands: MutableList<String> = ArrayList()
    private val brandIds: MutableList<Int> = ArrayList()
    /**
     * Seldeno appliance type; starts at 1, matching spinner position 0 plus one, so the first
     * brand fetch lines up with the default selection.
     */
    private var typeId = 1
    /**
     * Brand id sent onward: 0 before any pick, the picked brand's id after a spinner selection,
     * and -1 once the brand text no longer equals the picked name.
     */
    private var BrandpeId = 0
    private var BrandName = ""
    /**
     * Sent unchanged if the model field is never edited; after an edit it holds the field's full
     * text.
     */
    private var RcModel = "--"


    override fun initBinding(): ActivityLearnremoteBinding {
        return ActivityLearnremoteBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        deviceTypes.add(0, getString(R.string.MachineType_stb))
        deviceTypes.add(1, getString(R.string.MachineType_tv))
        deviceTypes.add(2, getString(R.string.MachineType_ottbox))
        deviceTypes.add(3, getString(R.string.MachineType_dvd))
        deviceTypes.add(4, getString(R.string.MachineType_air_conditioner))
        deviceTypes.add(5, getString(R.string.MachineType_projector))
        deviceTypes.add(6, getString(R.string.MachineType_amplifier))
        deviceTypes.add(7, getString(R.string.MachineType_fan))
        deviceTypes.add(8, getString(R.string.MachineType_camera))
        deviceTypes.add(9, getString(R.string.MachineType_ir_switch))
        deviceTypes.add(10, getString(R.string.MachineType_air_cleaner))
        deviceTypes.add(11, getString(R.string.MachineType_water_heater))
        deviceTypes.add(12, getString(R.string.MachineType_13))
        deviceTypes.add(13, getString(R.string.MachineType_14))
        deviceTypes.add(14, getString(R.string.MachineType_15))
        deviceTypes.add(15, getString(R.string.other))
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, deviceTypes)
        binding.spDeviceType.adapter = adapter
        // The success callback of this request uses brandAdapter, which is assigned only further
        // down, so that callback must arrive after initView reaches that assignment or the
        // lateinit access throws.
        httpGetBrand(typeId)
        binding.spDeviceType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                binding.etDeviceType.setText(deviceTypes[position])
                // the last entry ("other") maps to appliance type 100
                if (position == 15) {
                    typeId = 100
                } else {
                    // Positions 0 to 14 become types 1 to 15; for example, position 4 gives type
                    // 5.
                    typeId = position + 1
                }
                // getBrand reads the typeId field, so it must be assigned above before this call.
                getBrand()
                httpGetBrand(typeId)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        brandAdapter =
            ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, brands)
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spBrand.adapter = brandAdapter
        binding.spBrand.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View?, position: Int, id: Long) {
                System.out.println("Input: " + position + "  " + "brand: " + brands.toString())
                // Indexes the brand ids kept in the same SortModel-sorted order as the names the
                // spinner shows.
                BrandpeId = brandIds[position]
                BrandName = brands[position]
                // Set before setText below, so the brand text watcher sees the new text equal to
                // brands[mBrandIndex] and keeps the id just assigned instead of resetting it to
                // -1.
                mBrandIndex = position
                binding.etBrand.setText(brands[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.tvCustom.setOnClickListener {
            startActivity(Intent(this,CustomIrkeyListActivity::class.java))
        }

        binding.etModel?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                RcModel = s.toString()
                System.out.println("Input: " + RcModel)
            }
        })


        binding.etBrand?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()

                // Compares the typed text against the name of the selected brand, if any.
                if (str != brands.getOrNull(mBrandIndex)) {
                    // Example: after picking index 2, appending one letter sets the id to -1 and
                    // BrandName to the edited text; typing the exact name back does not restore
                    // the id.
                    BrandpeId = -1;
                }
                BrandName = str
                System.out.println("Input: " + str)
            }
        })

        binding.btnCaptureRemote.setOnClickListener {

        }

        // Sends the current selections as extras under these exact key strings; BrandpeId can be 0
        // or -1 as described at its field.
        binding.tvBtnAdd.setOnClickListener {
            val intent = Intent(this, KeyLearningActivity::class.java)
            intent.putExtra("ApplianceType", typeId)
            intent.putExtra("BrandpeId", BrandpeId)
            intent.putExtra("BrandName", BrandName)
            intent.putExtra("RcModel", RcModel)
            startActivity(intent)
        }
    }
    /**
     * Fetches UIR brands for typeId and follows only the first one. An empty list is ignored.
     */
    private fun getBrand() {
        KookongSDK.getUirBrandList(typeId, object : IRequestResult<UirBrandListResult> {
            // Does nothing; a null code throws.
            override fun onFail(errorCode: Int, msg: String) {}

            override fun onSuccess(s: String, result: UirBrandListResult) {
                for (i in result.uirBrands.indices) {
                }
                val first = result.uirBrands.firstOrNull() ?: return
                getgetUirList(first.brandId, first.name)
            }
        })
    }

    /**
     * Requests the UIR list for the current typeId and the given brand, then makes one IR-data
     * request for each listed UIR; a null result ends the chain.
     */
    private fun getgetUirList(brandid: Int, name: String) {
        KookongSDK.getUirList(typeId, brandid, name, null, object : IRequestResult<UirListResult?> {
            override fun onFail(errorCode: Int?, msg: String?) {}

            override fun onSuccess(msg: String?, result: UirListResult?) {
                if (result == null) return
                for (uir in result.uirs) {
                    getgetUirData(uir.uirId)
                }
            }
        })
    }


    /**
     * Each UIR id gets its own request with a new UirIrDataCallback instance.
     */
    private fun getgetUirData(uirID: Int) {
        KookongSDK.getUirData(uirID, UirIrDataCallback())
    }

    /**
     * Loads the brand list for a device type and the app's country value, then rebuilds the brand
     * spinner from it; when the request fails, the spinner keeps the brands from the last
     * successful load.
     */
    private fun httpGetBrand(deviceType: Int) {
        KookongSDK.getBrandListFromNet(deviceType, App.country,
            object : IRequestResult<BrandList> {
                override fun onFail(errorCode: Int, msg: String) {}

                override fun onSuccess(msg: String, result: BrandList) {
                    val brandList= result.brandList
                    // Both lists are cleared before they are refilled, so names and ids stay
                    // aligned by index.
                    brands.clear()
                    brandIds.clear()
                    // This local shadows the field of the same name; the spinner is filled in the
                    // order SortModel returns.
                    val mBrandList = SortModel.getSortList(0,brandList,this@LearnRemoteActivity)
                    brandList.sortedWith(BrandPinyinComparator<BrandList.Brand>())
                    for (bean in mBrandList) {
                        val brandId = bean.brand.brandId
                        Log.e("UpLoadDIYData", "品牌：${bean.brand.cname} 品牌id:${bean.brand.brandId}")
                        brands.add(bean.brand.cname)
                        brandIds.add(brandId)
                    }
                    brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // Setting the adapter again makes the spinner reload the refilled brands list.
                    binding.spBrand.adapter = brandAdapter
                    // Selecting position 0 fires the brand listener, which reads brandIds filled
                    // above.
                    binding.spBrand.setSelection(0,true)
                    // The field stores the whole result object as received, not the local
                    // SortModel list.
                    this@LearnRemoteActivity.mBrandList = result
                }
            })
    }
}

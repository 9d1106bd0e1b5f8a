/*
 * Sends a user-learned remote to the cloud and, once the SDK answers, stores the remote in the
 * local learning database. A single lazily created instance is shared through the companion
 * object. uploadUir copies each non-null optional argument onto a UirUploadParam and always sets
 * the device type and learned data. It then hands the param to KookongSDK.uirUpload, and the
 * result callback decides which id the remote is saved with. The two private helpers query brand
 * lists from the same SDK.
 */
package com.mitalor.okux.view.newlearn

import android.util.Log
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.control.param.UirUploadParam
import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.UirBrandListResult
import com.seldeno.app.data.UirUploadResult
import com.mitalor.okux.App
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn

class DIYUriUpLoad {
    companion object{
        /**
         * SYNCHRONIZED mode makes the first access, from any thread, create exactly one instance
         * that later reads reuse.
         */
        val instance: DIYUriUpLoad by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {DIYUriUpLoad()}
    }

    /**
     * Null arguments are never written to the param, so its own defaults stand for them; only
     * deviceType, uirData and remote must be passed. A call with just those three leaves uirId,
     * brand, model and image fields untouched.
     */
    fun uploadUir(
        // optional
        uirId: Int? = null,
        userName: String? = null,

        // required
        deviceType: Int,

        // optional
        deviceTypeName: String? = null,
        brandId: Int? = null,  // Brand library ID  品牌库 ID
        brandName: String? = null,

        //以下字段都是非必须
        rcModel: String? = null, // Remote model 遥控器型号
        rcFrontImg: String? = null,
        rcBackImg: String? = null,
        nameplateImg: String? = null,
        // required
        uirData: UirUploadParam.UirData,
        remote: DiyRemote){
        val param: UirUploadParam = UirUploadParam()
        if (uirId != null)
            param.uirId = uirId
        if (userName != null)
            param.userName = userName
        param.deviceType = deviceType


        if (deviceTypeName != null)
            param.deviceTypeName = deviceTypeName
        if (brandId != null)
            param.brandId = brandId
        if (brandName != null)
            param.brandName = brandName
        if (rcModel != null)
            param.rcModel = rcModel
        if (rcFrontImg != null)
            param.rcFrontImg = rcFrontImg
        if (rcBackImg !=null)
            param.rcBackImg = rcBackImg
        if (nameplateImg != null)
            param.nameplateImg = nameplateImg
        param.uirData = uirData
        // The upload is asynchronous: this method returns before either callback runs, and the
        // remote is saved only from inside onSuccess or onFail.
        KookongSDK.uirUpload(param, { code, msg, data ->

        }, object : IRequestResult<UirUploadResult?> {
            override fun onSuccess(s: String, uirUploadResult: UirUploadResult?) { // uirUploadResult.uirId为上传到云端后，生成的ID

                println(
                    "上传成功   Upload success: " + s + ", Result: " + uirUploadResult?.uirId + "  s: "
                            + s
                );
                // The id generated by the cloud replaces the remote's id, as a string, before
                // saving, so the local record carries the server id.
                remote.id= uirUploadResult!!.uirId.toString()
                LocalDBIrLearn.getInstance().saveDiyRemote(remote)
            }

            // On failure the remote keeps its local id and is saved locally, so it is not lost.
            override fun onFail(errorCode: Int, errorMsg: String) {
                println("上传失败   Upload failed: Error code: $errorCode, Message: $errorMsg");
                LocalDBIrLearn.getInstance().saveDiyRemote(remote)
            }
        });
    }


    /**
     * Logs the country and device type, then asks the SDK for the brands of that device type in
     * App.country; a failure is logged with its code and message.
     */
    private fun httpGetBrand(deviceType: Int){
        Log.e("Brandlist",
            "国家代码"+ App.country + "|deviceType=" + deviceType);
        KookongSDK.getBrandListFromNet(deviceType, App.country, object : IRequestResult<BrandList> {
            override fun onSuccess(msg: String, result: BrandList) {
                for(brand in result.brandList){
                    brand.brandId
                }
            }

            override fun onFail(errorCode: Int, msg: String) {
                Log.e("BrandList", "httpGetBrand faild code=$errorCode,msg=$msg");
            }
        })
    }


    /**
     * Requests the upload brand list for device type 1, then logs its size and each brand's name
     * by index.
     */
    private fun test(){
        KookongSDK.getUirBrandList(1, object : IRequestResult<UirBrandListResult> {
            override fun onSuccess(s: String, uirBrandListResult: UirBrandListResult) {
                Log.i("new KKSDK test","数据:"+uirBrandListResult.uirBrands.size);
                var i=0;
                for(c in uirBrandListResult.uirBrands){
                    Log.i("new KKSDK test","数据:"+uirBrandListResult.uirBrands.get(i).name);
                    i++;
                }
            }
            override fun onFail(errorCode: Int, errorMsg: String) {

            }
        });
    }
}

/*
 * Maps brand ids to display names, filled by downloading the whole Kookong brand list for a device
 * type. getBrandName answers from the map when it can; otherwise it fetches the list, caches every
 * named brand, and answers through the callback. preloadBrands runs the same fetch without a
 * callback. Both methods share loadingDeviceTypes: a type is added before a request and removed in
 * both onFail and onSuccess, which stops overlapping requests for the same type. The map is keyed
 * by brand id alone across all device types, so a list loaded later overwrites names for ids
 * already present.
 */
package com.mitalor.okux.view.brand

import com.efs.sdk.base.core.util.Log
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.BrandList
import com.mitalor.okux.App

object BrandNameCache {
    private val brandNameMap = mutableMapOf<Int, String>()
    private val loadingDeviceTypes = mutableSetOf<Int>()
    
    /**
     * 获取品牌名称，如果缓存中没有则从网络获取
     * @param brandId 品牌ID
     * @param deviceType 设备类型
     * @param callback 回调函数，返回品牌名称
     */
    fun getBrandName(brandId: Int, deviceType: Int, callback: (String?) -> Unit) {
        // 如果缓存中有，直接返回
        if (brandNameMap.containsKey(brandId)) {
            callback(brandNameMap[brandId])
            return
        }
        
        // 如果正在加载该设备类型的品牌列表，避免重复请求
        if (loadingDeviceTypes.contains(deviceType)) {
            callback(null)
            return
        }
        
        // 如果deviceType无效，直接返回品牌ID
        if (deviceType <= 0) {
            callback("品牌${brandId}")
            return
        }
        
        // 标记正在加载
        loadingDeviceTypes.add(deviceType)
        
        // 从网络获取品牌列表
        KookongSDK.getBrandListFromNet(deviceType, App.country, object : IRequestResult<BrandList> {
            override fun onFail(errorCode: Int, msg: String?) {
                loadingDeviceTypes.remove(deviceType)
                Log.e("BrandNameCache", "获取品牌列表失败: code=$errorCode, msg=$msg, deviceType=$deviceType, brandId=$brandId")
                // On failure nothing is cached, so the next call for this type tries the network
                // again.
                callback("品牌${brandId}")
            }
            
            override fun onSuccess(msg: String?, result: BrandList?) {
                loadingDeviceTypes.remove(deviceType)
                
                // 解析品牌列表并缓存
                result?.brandList?.forEach { brand ->
                    val brandName = if (App.country == "CN" || App.country == "cn") {
                        brand.cname ?: brand.ename
                    } else {
                        brand.ename ?: brand.cname
                    }
                    if (!brandName.isNullOrEmpty()) {
                        brandNameMap[brand.brandId] = brandName
                    }
                }
                
                // 返回请求的品牌名称
                val name = brandNameMap[brandId] ?: "品牌${brandId}"
                callback(name)
            }
        })
    }
    
    /**
     * 预加载品牌列表（用于列表页面）
     */
    fun preloadBrands(deviceType: Int) {
        // Unlike getBrandName, this does not check the cache, so calling it again after a
        // successful load downloads the list again.
        if (deviceType <= 0 || loadingDeviceTypes.contains(deviceType)) {
            return
        }
        
        loadingDeviceTypes.add(deviceType)
        KookongSDK.getBrandListFromNet(deviceType, App.country, object : IRequestResult<BrandList> {
            override fun onFail(errorCode: Int, msg: String?) {
                loadingDeviceTypes.remove(deviceType)
                Log.e("BrandNameCache", "预加载品牌列表失败: code=$errorCode, msg=$msg")
            }
            
            override fun onSuccess(msg: String?, result: BrandList?) {
                loadingDeviceTypes.remove(deviceType)
                
                result?.brandList?.forEach { brand ->
                    val brandName = if (App.country == "CN" || App.country == "cn") {
                        brand.cname ?: brand.ename
                    } else {
                        brand.ename ?: brand.cname
                    }
                    if (!brandName.isNullOrEmpty()) {
                        brandNameMap[brand.brandId] = brandName
                    }
                }
                Log.d("BrandNameCache", "预加载品牌列表成功: deviceType=$deviceType, 品牌数量=${result?.brandList?.size}, 缓存数量=${brandNameMap.size}")
            }
        })
    }
    
    /**
     * 清除缓存
     */
    fun clearCache() {
        // Only the names are cleared. Device types still loading stay marked, and their results
        // will refill the map.
        brandNameMap.clear()
    }
    
    /**
     * 获取缓存大小
     */
    fun getCacheSize(): Int {
        return brandNameMap.size
    }
}

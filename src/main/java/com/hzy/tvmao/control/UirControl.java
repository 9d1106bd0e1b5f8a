/*
 * Client for the UIR learning endpoints: uploading learned infrared data with optional photos,
 * downloading it by id, listing brands for a device type and listing learned entries per device
 * type and brand. Each public method checks its arguments first; if they fail, it answers the
 * callback directly with code 0 and a message and starts no task. Otherwise it runs one request on
 * an ApiTask and turns an exception into a ModelBean that holds the exception message.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;
import android.util.Pair;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.UirUploadParam;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.seldeno.app.data.UirBrandListResult;
import com.seldeno.app.data.UirIRDataResult;
import com.seldeno.app.data.UirListResult;
import com.seldeno.app.data.UirUploadResult;
import com.seldeno.sdk.ir.ApiClient;
import com.seldeno.sdk.ir.HttpResponse;
import com.seldeno.sdk.ir.HttpUploader;
import com.seldeno.sdk.ir.ImageValidator;
import com.seldeno.sdk.ir.ModelBean;
import com.seldeno.sdk.ir.StreamSource;
import com.seldeno.sdk.ir.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * UIR学习相关api
 */
public class UirControl extends ApiBase {

  /**
   * 上传UIR学习的红外数据
   *
   * @param param    其它参数
   * @param progress 上传进度回调
   */
  public void uploadUir(final UirUploadParam param,
                        final ProgressCallback progress,
                        ApiCallback callback) {

    // Validation runs on the calling thread, so an invalid param is reported before any task
    // starts.
    final String validateError = validateUploadParam(param);
    if (!TextUtils.isEmpty(validateError)) {
      callback.onControlResponse(new ModelBean<Void>(0, validateError, null));
      return;
    }

    new ApiTask(callback) {
      @Override
      protected ModelBean doInBackground() {
        HttpUploader httpper = new HttpUploader();

        // Optional fields are sent only when set, meaning a positive number or a non-empty string;
        // a uirId of 0 sends no uirId field.
        if (param.getUirId() > 0) {
          httpper.addParam("uirId", String.valueOf(param.getUirId()));
        }

        if (!TextUtils.isEmpty(param.getUserName())) {
          httpper.addParam("userName", param.getUserName());
        }

        if (param.getDeviceType() > 0) {
          httpper.addParam("did", String.valueOf(param.getDeviceType()));
        }

        if (!TextUtils.isEmpty(param.getDeviceTypeName())) {
          httpper.addParam("deviceTypeName", param.getDeviceTypeName());
        }

        if (param.getBrandId() > 0) {
          httpper.addParam("brandId", String.valueOf(param.getBrandId()));
        }

        if (!TextUtils.isEmpty(param.getBrandName())) {
          httpper.addParam("brandName", param.getBrandName());
        }

        if (!TextUtils.isEmpty(param.getRcModel())) {
          httpper.addParam("rcModel", param.getRcModel());
        }

        // The IR data is always sent as JSON, and validation has already required at least one
        // key.
        String jsonString = KookongSDK.getJsonProxy().toJson(param.getUirData());
        httpper.addParam("irdata", jsonString);

        // Field names and file paths pair up by position, so both arrays must keep the same order.
        StreamSource src = new StreamSource(
            new String[]{"rcFrontImg", "rcBackImg", "nameplateImg"},
            new String[]{param.getRcFrontImg(),
                param.getRcBackImg(),
                param.getNameplateImg()}
        );

        HttpResponse resp;
        try {
          resp = httpper.upload(
              ControlUtils.toApiUrl("/m/uirupload"),
              null, src.getNames(), src.openStreams(), progress);
        } catch (Exception e) {
          // Failures from opening the image streams and from the upload itself are both caught
          // here.
          return ModelBean.withMessage(e.getMessage());
        }

        return resp.parseResult(UirUploadResult.class);
      }
    }.exec();

  }

  /**
   * 通过uir ID下载学习的红外数据
   */
  public void downloadUirIrData(int uirId, ApiCallback callback) {
    // Rejected locally, so no request is made for an id of 0 or below.
    if (uirId <= 0) {
      callback.onControlResponse(new ModelBean<Void>(0, "uirId must > 0", null));
      return;
    }

    final Map<String, String> params = new HashMap<>();
    params.put("uirId", String.valueOf(uirId));

    new ApiTask(callback) {
      @Override
      protected ModelBean doInBackground() {
        try {
          return ApiClient.request(
              ControlUtils.toApiUrl("/m/dluir"), params, UirIRDataResult.class).toModelBean();
        } catch (Exception e) {
          return ModelBean.withMessage(e.getMessage());
        }
      }
    }.exec();

  }

  /**
   * 上传红外数据前验证参数的合法性
   *
   * @return 错误信息
   */
  private String validateUploadParam(UirUploadParam param) {
    //check param list
    if (param.getUirId() <= 0) {

      // Device type and brand are required only when uirId is 0 or below; with uirId 7 both checks
      // are skipped.
      if (param.getDeviceType() <= 0) {
        return "did error";
      }
      if (param.getBrandId() <= 0 && TextUtils.isEmpty(param.getBrandName())) {
        return "must fill in brandId or brandName";
      }
    }

    // Null data, a null key list and an empty list all give the same error, so at least one key is
    // required.
    if (param.getUirData() == null || param.getUirData().getIrkeys() == null || param.getUirData().getIrkeys().isEmpty()) {
      return "ir data error";
    }

    //check fid / fname
    {
      // Name-keyed and id-keyed entries use separate sets. A key with fid 0 needs a name that no
      // other such key has, and a positive fid must be unique. For fids 3, 0 with "a", then 3, the
      // third key returns "fid duplications". A key with fid 5 and name "a" does not reserve "a".
      HashSet<Integer> fids = new HashSet<>();
      HashSet<String> fnames = new HashSet<>();
      for (UirUploadParam.Uirkey key : param.getUirData().getIrkeys()) {

        if (key.getFid() <= 0) {
          if (TextUtils.isEmpty(key.getFname())) {
            return "must fill in fid or fname";
          } else if (!fnames.add(key.getFname())) {
            return "fname duplications";
          }
        } else if (!fids.add(key.getFid())) {
          return "fid duplications";
        }

        // Checked after the id checks, so a key with a duplicate id reports the duplication, not
        // an empty pulse.
        if (TextUtils.isEmpty(key.getPulse())) {
          return "pulse empty";
        }

      }
    }

    //check image
    {
      // Each given image path is checked with the same limits, 1024*1024 (1048576), 1920 and 1920.
      // Empty paths are skipped, and a failure returns its field name plus the validator's
      // message.
      Pair<Boolean, String> pair;
      if (!TextUtils.isEmpty(param.getRcFrontImg())) {
        pair = ImageValidator.validateImage(param.getRcFrontImg(), 1024 * 1024, 1920, 1920);
        if (pair.first != true) {
          return "rcFrontImg error," + pair.second;
        }
      }

      if (!TextUtils.isEmpty(param.getRcBackImg())) {
        pair = ImageValidator.validateImage(param.getRcBackImg(), 1024 * 1024, 1920, 1920);
        if (pair.first != true) {
          return "rcBackImg error," + pair.second;
        }
      }

      if (!TextUtils.isEmpty(param.getNameplateImg())) {
        pair = ImageValidator.validateImage(param.getNameplateImg(), 1024 * 1024, 1920, 1920);
        if (pair.first != true) {
          return "nameplateImg error," + pair.second;
        }
      }
    }


    // Null means every check passed; otherwise the first failing check's message is returned.
    return null;
  }

  /**
   * 获取某个分类的品牌
   */
  public void fetchBrands(int deviceType, ApiCallback callback) {
    // Rejected locally, like downloadUirIrData, so no request is made for a device type of 0 or
    // below.
    if (deviceType <= 0) {
      callback.onControlResponse(new ModelBean<Void>(0, "deviceType must > 0", null));
      return;
    }

    final Map<String, String> params = new HashMap<>();
    params.put("did", String.valueOf(deviceType));

    new ApiTask(callback) {
      @Override
      protected ModelBean doInBackground() {
        try {
          return ApiClient.request(
              ControlUtils.toApiUrl("/m/uirbrands"), params, UirBrandListResult.class).toModelBean();
        } catch (Exception e) {
          return ModelBean.withMessage(e.getMessage());
        }
      }
    }.exec();
  }

  /**
   * 获取某个分类、某个品牌下的UIR学习数据列表
   *
   * @param deviceType 必要参数，指定设备类型
   * @param brandId    指定品牌ID，和 brandName 必填一个
   * @param brandName  指定品牌名，和 brandId 必填一个
   * @param keyword    遥控器型号关键字
   */
  public void fetchUirList(int deviceType,
                           int brandId,
                           String brandName,
                           String keyword,
                           ApiCallback callback) {

    if (deviceType <= 0) {
      callback.onControlResponse(new ModelBean<Void>(0, "deviceType must > 0", null));
      return;
    }

    // Normalized before the check, so the emptiness test applies to the normalized name.
    brandName = StringUtil.normalize(brandName);
    if (brandId <= 0 && TextUtils.isEmpty(brandName)) {
      callback.onControlResponse(new ModelBean<Void>(0, "brandId / brandName,must fill one", null));
      return;
    }

    keyword = StringUtil.normalize(keyword);

    final Map<String, String> params = new HashMap<>();
    params.put("did", String.valueOf(deviceType));
    // brandId is sent as a string even when 0 or negative, together with brandName.
    params.put("brandId", String.valueOf(brandId));
    params.put("brandName", brandName);
    // The normalized keyword is sent as rcModel.
    params.put("rcModel", keyword);

    new ApiTask(callback) {
      @Override
      protected ModelBean doInBackground() {
        try {
          return ApiClient.request(
              ControlUtils.toApiUrl("/m/uirlist"), params, UirListResult.class).toModelBean();
        } catch (Exception e) {
          return ModelBean.withMessage(e.getMessage());
        }
      }
    }.exec();
  }


}

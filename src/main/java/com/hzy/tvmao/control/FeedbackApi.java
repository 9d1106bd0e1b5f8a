/*
 * Sends the app's feedback to the server through four endpoints, each run as an ApiTask whose
 * doInBackground result goes to the given ApiCallback once exec() is called. submitFeedback is the
 * only call that checks its input first, and it sends a multipart upload of form fields plus three
 * image paths while reporting upload progress. The other three calls post a small form map and
 * turn the typed ApiResponse into a ModelBean with toResult(). In every task, an exception becomes
 * a ModelBean carrying the exception message rather than being rethrown.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;

import com.hzy.tvmao.control.param.FeedbackParam;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.seldeno.app.data.FeedbackList;
import com.seldeno.app.data.FeedbackNotice;
import com.seldeno.app.data.FeedbackResult;
import com.seldeno.sdk.ir.ApiRequester;
import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.ModelBean;
import com.seldeno.sdk.ir.MultipartRequest;
import com.seldeno.sdk.ir.UploadFiles;
import com.seldeno.sdk.ir.UploadResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package: com.hzy.tvmao.control
 * @ClassName: FeedbackApi
 * @Description: 反馈相关api
 */
public class FeedbackApi extends ApiBase {

	public void submitFeedback(final FeedbackParam param, ProgressCallback callback, ApiCallback api_callback) {
		// TextUtils.isEmpty is true for both null and "", so either kind of description stops the
		// submit here.
		if (TextUtils.isEmpty(param.getDesc())) {
			// The failure (code 0) is delivered straight to the callback on the calling thread,
			// and return prevents any task from being created.
			api_callback.onControlResponse(new ModelBean<>(0, "desc is null", null));
			return;
		}

		new ApiTask(api_callback) {
			@Override
			protected ModelBean doInBackground() {
				MultipartRequest request = new MultipartRequest();
				request.addParam("desc", param.getDesc());
				request.addParam("brandName", param.getBrandName());
				request.addParam("custUid", param.getCustUid());
				request.addParam("deviceTypeName", param.getDeviceTypeName());
				// did, areaId and spId are appended to "" to get the text form that goes into the
				// form field.
				request.addParam("did", param.getDid() + "");
				request.addParam("areaId", param.getAreaId() + "");
				request.addParam("spId", param.getSpId() + "");
				// Field names and file paths are matched by position, so rcFrontImg pairs with
				// getRcFrontImg(), and both arrays must stay in the same order.
				UploadFiles streams = new UploadFiles(new String[]{"rcFrontImg", "rcBackImg", "nameplateImg"}, new String[]{param.getRcFrontImg(), param.getRcBackImg(), param.getNameplateImg()});
				UploadResponse response = null;
				try {
					// The ProgressCallback passed to submitFeedback is handed to upload so it can
					// track progress, and the second argument is passed as null.
					response = request.upload(ControlUtils.toApiUrl("/m/irfeedback"), null, streams.getKeys(), streams.getPaths(), callback);
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here means response is non-null whenever the parse below runs.
					return ModelBean.withMessage(e.getMessage());
				}
				return response.parse(FeedbackResult.class);
			}
		}.exec();
	}

	public void markFeedbackRead(final String custUid, ApiCallback ctrlCallback) {
		new ApiTask(ctrlCallback) {
			@Override
			protected ModelBean doInBackground() {
				Map<String, String> postParams = new HashMap<>();
				postParams.put("custUid", custUid);
				try {
					ApiResponse<String> resp = ApiRequester.request(ControlUtils.toApiUrl("/m/irfeedbackreaded"), postParams,
							String.class);
					return resp.toResult();
				} catch (Exception e) {
					e.printStackTrace();
					return ModelBean.withMessage(e.getMessage());
				}
			}
		}.exec();
	}

	/**
	 * The request is sent with an empty parameter map, so unlike the other calls it carries no
	 * custUid.
	 */
	public void getFeedbackList(ApiCallback ctrlCallback) {
		new ApiTask(ctrlCallback) {
			@Override
			protected ModelBean doInBackground() {
				HashMap<String,String> map = new HashMap<>();
				try {
					ApiResponse<FeedbackList> resp = ApiRequester.request(ControlUtils.toApiUrl("/m/irfeedbackresult"), map, FeedbackList.class);
					return resp.toResult();
				} catch (Exception e) {
					e .printStackTrace();
					return ModelBean.withMessage(e.getMessage());
				}
			}
		}.exec();
	}

	public void getFeedbackNotice(final String custUid, ApiCallback ctrlCallback) {
		new ApiTask(ctrlCallback) {
			@Override
			protected ModelBean doInBackground() {
				Map<String, String> postParams = new HashMap<>();
				postParams.put("custUid", custUid);
				try {
					ApiResponse<FeedbackNotice> resp = ApiRequester.request(
							ControlUtils.toApiUrl("/m/irfeedbacknotify"),
							postParams, FeedbackNotice.class);
					return resp.toResult();
				} catch (Exception e) {
					e.printStackTrace();
					return ModelBean.withMessage(e.getMessage());
				}
			}
		}.exec();
	}
}

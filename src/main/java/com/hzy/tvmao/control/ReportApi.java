/*
 * Uploads a batch of log records as one JSON array string in the "logs" form field of a single
 * request to the /m/uas endpoint.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.ReportParam;
import com.seldeno.sdk.ir.ApiRequester;
import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.ModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ReportApi extends ApiBase {

	public void uploadLogs(final ReportParam[] logs, ApiCallback callback) {
		new ApiTask(callback) {

			@Override
			protected ModelBean doInBackground() {
				JSONArray jsonArray = new JSONArray();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < logs.length; i++) {
					// The JSON value for each entry comes from its getObj().
					list.add(logs[i].getObj());
				}
				for (int i2 = 0; i2 < list.size(); i2 += 1) {
					jsonArray.put(list.get(i2));
				}
				// This local logs shadows the parameter, so from here on the name means the JSON
				// text.
				String logs = jsonArray.toString();
				Map<String, String> stringStringHashMap = new HashMap<>();
				stringStringHashMap.put("logs", logs);
				try {
					String url = ControlUtils.toApiUrl("/m/uas");
					ApiResponse<String> resp = ApiRequester.request(url, stringStringHashMap, String.class);
					return new ModelBean(resp);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request yields a ModelBean built from null instead of an error
					// message.
					return new ModelBean(null);
				}
			}
		}.exec();
	}
}

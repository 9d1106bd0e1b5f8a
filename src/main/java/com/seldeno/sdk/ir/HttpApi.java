/*
 * Sends a request through HttpRequest and turns the resulting map into an ApiResponse. The shorter
 * overloads only fill in defaults (no encryption, no raw data, no configurator, and a Class
 * wrapped in ValueType), and every overload ends in the six-argument request. A configurator, when
 * given, adjusts the request after the params and flags are set and before it is executed.
 */
package com.seldeno.sdk.ir;

import com.hzy.tvmao.model.legacy.api.ValueType;
import com.hzy.tvmao.utils.json.TypeReference;

import java.util.Map;

import org.json.JSONArray;

public final class HttpApi {

	public interface RequestConfigurator {
		void configure(HttpRequest httpRequest);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, Class<T> cls) throws Exception {
		return request(jsonGetUrl, params, cls, null);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, TypeReference<T> typeReference)
					throws Exception {
		return request(jsonGetUrl, params, new ValueType<T>(typeReference),
				null);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, ValueType<T> valueType)
					throws Exception {
		return request(jsonGetUrl, params, valueType, null);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, Class<T> cls,
			RequestConfigurator configurator) throws Exception {
		return request(jsonGetUrl, params, new ValueType<T>(cls), configurator);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params,
			com.hzy.tvmao.model.legacy.api.ValueType<T> valueType,
			RequestConfigurator configurator) throws Exception {
		return request(jsonGetUrl, params, valueType, false, false,
				configurator);
	}

	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, Class<T> cls, boolean isEncrypt,
			boolean returnEncryptData) throws Exception {
		return request(jsonGetUrl, params, new ValueType<T>(cls), isEncrypt,
				returnEncryptData, null);
	}

	/**
	 * 
	 * @param isEncrypt
	 *            是否需要加密
	 * @param returnEncryptData
	 *            是否返回加密后的原始byte数组
	 */
	public static <T> ApiResponse<T> request(String jsonGetUrl,
			Map<String, String> params, ValueType<T> valueType,
			boolean isEncrypt, boolean returnEncryptData,
			RequestConfigurator configurator) throws Exception {
		// When errno is "0", content must be a JSON array of the form [code, message, optional
		// body]. Any other errno gives a failure with code 0 whose message is the raw content, and
		// a missing errno throws NullPointerException.
		HttpRequest httpRequest = new HttpRequest(true);
		httpRequest.setEncrypt(isEncrypt);
		httpRequest.setReturnEncryptData(returnEncryptData);
		if (params != null) {
			httpRequest.setParams(params);
		}

		if (configurator != null) {
			configurator.configure(httpRequest);
		}
		Map<String, Object> map = httpRequest.execute(jsonGetUrl, false);
		final String tag = httpRequest.getTag();
		if (map.get("errno").equals("0")) {
			final String con = (String) map.get("content");
			JSONArray array = new JSONArray(con);
			ApiResponse<T> reponse = new ApiResponse<T>();
			reponse.setTag(tag);
			reponse.code = array.getInt(0);
			reponse.message = array.getString(1);
			String cookies = (String) map.get("Cookie");
			if (cookies != null) {
				reponse.extra = cookies;
			}
			// Code 2 keeps the third element as a plain string without valueType parsing. Other
			// successful codes parse it, using an empty string when it is absent, and unsuccessful
			// codes leave body unset. The encrypted bytes are attached only when returnEncryptData
			// is set.
			if (reponse.code == 2) {
				reponse.body = (T) (array.length() > 2 ? array.getString(2) : "");
				if (returnEncryptData) {
					reponse.data = (byte[]) map.get("encrypt_data");
				}
			} else {
				if (reponse.isSuccess()) {
					reponse.body = valueType.get(array.length() > 2 ? array
							.getString(2) : "");
					if (returnEncryptData) {
						reponse.data = (byte[]) map.get("encrypt_data");
					}
				}
			}

			return reponse;
		} else {

			return ApiResponse
					.<T> failure(0, (String) map.get("content")).setTag(tag);
		}
	}
}

/*
 * Adapts SDK plumbing for callers. toControlCallback wraps an IRequestResult in an ApiCallback
 * that sends each ModelBean response to onSuccess or onFail and passes task state on to callers
 * that also implement IRequestResult2. openStream2 opens a local file or a URL, and toApiUrl
 * prefixes paths with the configured base URL.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.IRequestResult2;
import com.hzy.tvmao.interf.ISyncRequest;
import com.hzy.tvmao.interf.TaskState;
import com.seldeno.sdk.ir.ApiConfig;
import com.seldeno.sdk.ir.Logger;
import com.seldeno.sdk.ir.ModelBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ControlUtils {

  public static <T> ApiBase.ApiCallback toControlCallback(final IRequestResult<T> requestResult) {
    Logger.debug("parseControlResponseBean: " + requestResult.getClass().getName());
    // Null when the caller implements only IRequestResult, so the attach and state hooks are
    // skipped for it.
    final IRequestResult2 resultCallback = requestResult instanceof IRequestResult2 ? (IRequestResult2) requestResult : null;
    return new ApiBase.ApiCallback(CallerInfo.from(requestResult)) {

      private String attachTag;

      @Override
      public void onControlResponse(ModelBean responseBean) {
        // Empty until a PENDING status records a tag; after that, the tag and a space prefix the
        // log lines.
        String tag = attachTag == null ? "" : (attachTag + " ");

        // A response marked successful but with null data still goes to onFail with its code and
        // message.
        if (responseBean.isSuccess() && responseBean.getData() != null) {
          Logger.debug(tag + "before onSuccess " + responseBean);
          requestResult.onSuccess(responseBean.getRespMsg(), (T) responseBean.getData());
        } else {
          Logger.debug(tag + "before onFail " + responseBean);
          requestResult.onFail(responseBean.getRespCode(), responseBean.getRespMsg());
        }
      }

      @Override
      public void onStatus(TaskState state, String tag) {
        // Only PENDING records the tag and calls onAttach; every state, PENDING included, then
        // goes to onState.
        if (state == TaskState.PENDING) {
          this.attachTag = tag;

          if (resultCallback != null) {
            resultCallback.onAttach(tag);
          }
        }

        if (resultCallback != null) {
          resultCallback.onState(state);
        }
      }

    }.setRunSync(requestResult instanceof ISyncRequest);
  }

  public static InputStream openStream2(String src) throws IOException {
    // Sources starting with "http", "https" included, open as URLs; anything else, even an empty
    // string, is opened as a file path.
    if (TextUtils.isEmpty(src) || !src.startsWith("http")) {
      return new FileInputStream(src);
    } else {
      return new URL(src).openStream();
    }
  }

  public static String toApiUrl(String path) {
    return ApiConfig.baseUrl + path;
  }
}

/*
 * Runs the single-key matching request on a named background task and gives the result to the
 * callback as a ModelBean.
 */
package com.hzy.tvmao.control;

import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.ModelBean;
import com.seldeno.sdk.ir.RemoteApi;

public class MatchTaskControl extends ApiBase{

  public static String taskName = "MATCH_TASK_SINGLEKEYV3";
  /**
   * 匹配对码
   */
  public void matchTask(final String did,final String brandId,final String cinfo,final boolean lastMatchType,ApiCallback callback){

    new NamedControlTask(callback,taskName){

      @Override
      protected ModelBean doInBackground() {
        ApiResponse response = null;
        try {
          response = RemoteApi.matchSingleKey(did,brandId,cinfo,lastMatchType);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return new ModelBean<>(response);
      }
    }.exec();
  }

}

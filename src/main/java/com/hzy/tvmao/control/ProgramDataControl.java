/*
 * Loads program data for one source and time zone on an ApiTask named by taskName. It converts the
 * ProgramData body into a UIProgramData through ProgramCategories and reports it with the
 * response's code and message.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.ModelBean;
import com.seldeno.sdk.ir.ProgramCategories;
import com.seldeno.sdk.ir.RemoteApi;

public class ProgramDataControl extends ApiBase {

  public static ProgramDataControl instance;
  public static String taskName = "getProgramData";

  public static ProgramDataControl getInstance(){
    // Created on the first call and reused by all later calls.
    if(instance == null){
      instance = new ProgramDataControl();
    }
    return instance;
  }

  /**
   * 获取节目数据
   */
  public void fetchProgramData(final int sourceId, final String timzeZone,ApiCallback callback) {
    new ApiTask(callback,taskName){

      @Override
      protected ModelBean doInBackground() {
        // The source id is sent as its decimal string, with null as the third argument.
        ApiResponse response = RemoteApi.getProgramData(String.valueOf(sourceId),timzeZone, null);
        UIProgramData programData = ProgramCategories.toUiProgramData((ProgramData) response.body);
        return new ModelBean<>(response.code,response.message,programData);
      }
    }.exec();
  }

}

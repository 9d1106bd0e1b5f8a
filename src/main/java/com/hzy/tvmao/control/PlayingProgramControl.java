/*
 * Fetches program information on background ApiTasks. getPlayingProgram builds a time and cinfo
 * map, passes it through KKSpecControl.replaceParams and requests PlayingProgramData.
 * getProgramInfo calls RemoteApi directly and copies its code, message and body into the result.
 */
package com.hzy.tvmao.control;

import com.seldeno.app.data.PlayingProgramData;
import com.seldeno.sdk.ir.ApiClient;
import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.ModelBean;
import com.seldeno.sdk.ir.RemoteApi;

import java.util.HashMap;

public class PlayingProgramControl extends ApiBase {

   private static ApiResponse<PlayingProgramData> fetchPlayingProgram(String cinfo, String time) throws Exception {

      HashMap<String,String> params = new HashMap<>();
      params.put("time", time);
      params.put("cinfo", cinfo);
      // replaceParams gets the map before the request, so whatever it leaves in the map is what
      // gets sent.
      KKSpecControl.replaceParams(params);
      ApiResponse<PlayingProgramData> resp = ApiClient.requestWithOptions(KKSpecControl.URL_API_PLAYINGPROGRAM, params, PlayingProgramData.class, false, true);
      return resp;
   }

    /**
     *通过cinfo和时间获取节目
     */
   public void getPlayingProgram(String cinfo, String time, ApiCallback callback) {
        new ApiTask(callback){

             @Override
             protected ModelBean doInBackground() {
                try {
                   ApiResponse<PlayingProgramData> response = fetchPlayingProgram(cinfo, time);
                   // Any completed request reports code 1 with an empty message, whatever the
                   // response holds; any exception becomes code 0, "fail" and no data.
                   return new ModelBean<>(1, "", response.body);
                } catch (Exception e) {
                   e.printStackTrace();
                   return  new ModelBean<>(0,"fail",null);
                }
             }
        }.exec();
   }

   public void getProgramInfo(final String programCid, ApiCallback callback) {
        new ApiTask(callback){

            @Override
            protected ModelBean doInBackground() {
                // Unlike getPlayingProgram there is no catch here, so an exception leaves
                // doInBackground.
                ApiResponse response = RemoteApi.getProgramInfo(programCid);
               return new ModelBean<>(response.code,response.message,response.body);
            }
        }.exec();
    }
}

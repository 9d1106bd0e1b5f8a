/*
 * Gives one asynchronous call for each media query. Each method starts an ApiTask tagged with a
 * task key, calls a single MediaRequester method and wraps the result in a ModelBean for the
 * ApiCallback. Most methods pass the raw ApiResponse to the ModelBean constructor. Two differ:
 * getObjectPicUrl reads a JSON array and builds the bean itself, and getDramaBaseDataWithFlag
 * always reports code 1 with the response body. The task key of each call is its matching static
 * field, except for getDramaBaseDataWithFlag.
 */
package com.hzy.tvmao.control;

import com.seldeno.sdk.ir.ApiResponse;
import com.seldeno.sdk.ir.MediaRequester;
import com.seldeno.sdk.ir.ModelBean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Package: com.hzy.tvmao.control
 * @ClassName: MediaDataApi
 * @Description: 影音数据接口。
 */

public class MediaDataApi extends ApiBase {

    /**
     * These strings are the second ApiTask argument, and each method uses its own one. They are
     * public and not final, so assigning a new value changes the key that later tasks are tagged
     * with.
     */
    public static String dramaBaseKey="getDramaBaseData";
    public static String sportsBaseKey="getSportsBaseData";
    public static String movieBaseKey="getMovieBaseData";
    public static String tvShowBaseKey="getTvShowBaseData";
    public static String tvShowSectionKey="getTvShowSectionData";
    public static String countKey="getCountData";
    public static String stillsKey="getStillsData";
    public static String detailHeadKey="getDetailHeadData";
    public static String dramaEpiKey="getDramaEpiData";
    public static String searchChannelKey="getSearchChannelDataFromNet";
    public static String objectPicUrlKey="TASKKEY_GETOBJECTPICURL";

    public void getDramaBaseData(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,dramaBaseKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse= MediaRequester.getDramaBase(ch);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getMovieBaseData(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,movieBaseKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse= MediaRequester.getMovieBase(ch);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getSearchChannelFromNet(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,searchChannelKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse= MediaRequester.searchChannel(ch);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getSportsBaseData(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,sportsBaseKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse= MediaRequester.getSportsBase(ch);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getTvShowBaseData(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,tvShowBaseKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse= MediaRequester.getTvShowBase(ch);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getTvShowSectionData(final String ch, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,tvShowSectionKey) {
            @Override
            protected ModelBean doInBackground() {
                // getTvShowSection takes a second argument, which is always null here.
                ApiResponse ar = MediaRequester.getTvShowSection(ch, null);
                return new ModelBean(ar);
            }
        }.exec();
    }

    public void getCountData(final String platform, final short pid, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,countKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse ar = MediaRequester.getCount(platform, pid);
                return new ModelBean(ar);
            }
        }.exec();
    }

    public void getStillsData(final String id, final short mediaType, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,stillsKey) {
            @Override
            protected ModelBean doInBackground() {
                int pn = 0;//页码
                // The third argument is fixed at 0 and pn is 0, so this call only ever asks for
                // the first page of stills.
                ApiResponse resp = MediaRequester.getStills(mediaType, id, 0, pn);
                return new ModelBean(resp);
            }
        }.exec();
    }

    public void getDetailHeadData(final String id, final short mediaType, final int aid, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,detailHeadKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse ar = MediaRequester.getDetailHead(id, mediaType, aid);
                return new ModelBean(ar);
            }
        }.exec();
    }

    public void getDramaEpiData(final String objectId, final int epiNum, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,dramaEpiKey) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse apiResponse =MediaRequester.getDramaEpisode(objectId, epiNum);
                return new ModelBean(apiResponse);
            }
        }.exec();
    }

    public void getObjectPicUrl(final String id, final String picSize, final String targetUrl, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,objectPicUrlKey) {
            @Override
            protected ModelBean doInBackground() {
                ModelBean m;
                // arr may be null. In that case the parsing block is skipped and the method falls
                // through to the failure bean at the end.
                JSONArray arr = MediaRequester.getObjectPicUrl(id, picSize, targetUrl);
                if (arr != null) {
                    try {
                        // Index 0 is a status flag and index 2 holds the picture location, while
                        // index 1 is never read. For example, [1, x, "loc"] gives ModelBean(1,
                        // null, "loc"), and [0, ...] gives ModelBean(0).
                        if (arr.getInt(0) == 1) {
                            String location = arr.getString(2);
                            m = new ModelBean(1, null, location);
                            return m;
                        } else {
                            m = new ModelBean(0);
                            return m;
                        }
                    } catch (JSONException e) {
                        // A JSONException arises if index 0 is not an int or index 2 is missing.
                        // The bean set here is overwritten, and control reaches the code-0 return
                        // below.
                        m = new ModelBean(0);
                    }
                }
                // Reached only when arr is null or parsing threw, and both cases report code 0.
                m = new ModelBean(0);
                return m;
            }
        }.exec();
    }

    // The task key here is the id itself, not dramaBaseKey
    public void getDramaBaseDataWithFlag(final String id, final boolean newType, ApiCallback ctrlCallback) {
        new ApiTask(ctrlCallback,id) {
            @Override
            protected ModelBean doInBackground() {
                ApiResponse ar= MediaRequester.getDramaBaseWithFlag(id, newType);
                // The bean is built from ar.body with code 1 and an empty message whatever the
                // response holds, so callers cannot tell a failed request apart by its code.
                return new ModelBean(1,"",ar.body);
            }
        }.exec();
    }
}

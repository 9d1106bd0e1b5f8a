/*
 * Finds the user's set-top-box operator by area and starts remote matching for it. The area names
 * come either from the device location or from a province/city/area picker filled from the
 * province.json asset. Both routes call httpGetAreadId, which turns the names into an area id
 * stored in mAreaId and chains into httpGetOperator to list that area's operators. A click on an
 * operator of type 1 opens MatchIPTVBrandActivity; any other operator has its remote ids fetched
 * and goes to SingleKeyMatchRemoteActivity. LocationUtils is a shared instance whose address
 * callback is registered in initLocation and cleared in onDestroy, and two boolean flags keep
 * repeated failures from stacking duplicate dialogs.
 */
package com.mitalor.okux.view.brand;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchStbBinding;
import com.mitalor.okux.model.bean.STBNameBean;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.LocationUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MatchSTBActivity extends BaseActivity<ActivityMatchStbBinding> {

    private ImageView         imgV;
    private RecyclerView      mListView;

    /**
     * Location permissions that are checked and requested together before the automatic area
     * lookup starts.
     */
    private static final String[] mPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private ProgressBar pbLoading;

    MatchSTBNameAdapter adapter;
    /**
     * Area id from the last successful getAreaId call. It stays 0 until then and is passed along
     * when remote ids are fetched for an operator that is not IPTV.
     */
    private int     mAreaId;
    private int     tryAgainCount       = 0;
    /**
     * Receives LocationUtils results after initLocation registers it. A resolved address passes
     * its admin area, locality and sub-locality to httpGetAreadId as province, city and street;
     * both failure callbacks open the same failed-location alert.
     */
    private LocationUtils.AddressCallback addCb               = new LocationUtils.AddressCallback() {
        @Override
        public void onGetAddress(Address address) {
            Log.i("STB", "Callback");
            String country  = address.getCountryName();
            String province = address.getAdminArea();
            String city     = address.getLocality();
            String street   = address.getSubLocality();
            String featureName = address.getFeatureName();
            Log.i("STB", country + province + city + street + featureName);
            httpGetAreadId(province, city, street);
        }

        @Override
        public void onGetLocation(double latitude, double longitude) {
            Log.i("STB", latitude + "---" + longitude);
        }

        //获取数据失败
        @Override
        public void onGetDataFail(String errCode, Exception msg) {
            Log.e("TAG", "onGetDataFailr" + errCode + ",msg=" + msg.toString());
            showFailedAlert();
        }

        @Override
        public void onGetLocationFail(String errCode, Exception msg) {
            showFailedAlert();
            Log.e("TAG", "onGetDataFailr2" + errCode + ",msg=" + msg.toString());
        }
    };
    /**
     * Set while the area-lookup error dialog is showing, so further failures add no second dialog.
     * Either button of that dialog clears it.
     */
    private boolean isShowNetError = false;
    /**
     * Guards showFailedAlert. Only the finishing choice clears it, so after the user picks the
     * picker route, later location failures open no new alert.
     */
    private boolean isShowAlert = false;

    /**
     * Kept so that httpGetAreadId can dismiss the failed-location alert if it is still on screen
     * when a lookup starts.
     */
    ConfirmPopupView mConfirmPopupView = null;

    @Override
    protected ActivityMatchStbBinding initBinding() {
        return ActivityMatchStbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Loads the picker data first, so the manual button and every failure dialog can open the
        // picker at once.
        initJsonData();
        binding.ivBackStb.setOnClickListener(v->{
            finish();
        });
        Intent intent = getIntent();
        // The appliance type is only logged; the remote lookup in this class always uses device
        // type 1.
        int type = intent.getIntExtra("ApplianceType", 2);
        Log.i("BrandListActivity", "家电类型为:" + type);
        String language = LanguageUtils.getLanguage();
        binding.manualChoose.setOnClickListener(v->{
            showPickerView();
        });

        // loading view
        pbLoading = binding.pbLoading;
        pbLoading.setVisibility(View.VISIBLE);

        adapter = new MatchSTBNameAdapter(this, language);

        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<com.mitalor.okux.databinding.ItemStbNameBinding, STBNameBean>) (adapter, position) -> {
                // Reads the bean from the adapter's own data. Type 1 marks an IPTV operator, which
                // has its own box list; any other operator goes straight to a remote-id lookup in
                // the current mAreaId.
                STBNameBean stbName   = this.adapter.getData().get(position);
                if (stbName.getType() == 1) {
                    // IPTV
                    Intent iptvIntent = new Intent(MatchSTBActivity.this, MatchIPTVBrandActivity.class);
                    Bundle bundle   = new Bundle();
                    bundle.putInt("sp_id", stbName.getId());
                    bundle.putInt("sp_type", stbName.getType());
                    iptvIntent.putExtras(bundle);
                    startActivity(iptvIntent);
                } else {
                    httpGetRemoteIds(1, stbName.getId(), mAreaId, stbName.getName());
                }
        });
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        binding.stbList.setLayoutManager(manager);
        binding.stbList.setAdapter(adapter);

        tryAgainCount = 0;
        // Starts the automatic route. onResume also restarts location while the list is still
        // empty.
        requestPermissions();

    }

    /**
     * With the permissions already held, location starts at once. Otherwise an explanatory dialog
     * comes first and the system request is made only if the user confirms. Denying or cancelling
     * only shows a toast, which leaves the manual picker as the way forward.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            Log.i("Stb", "--> 1234");
            initLocation();
        } else {
            new XPopup.Builder(this).asConfirm(getString(R.string.tip_title)  ,
                            "需要获取您的定位权限，获取您所在的大致位置地区，自动获取对应地区的运营商",
                            this.getString(R.string.cancel),
                            this.getString(R.string.confirm), () -> {
                        PermissionsUtil.requestPermission(MatchSTBActivity.this, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(String[] permissions) {
                                        Log.i("Stb", "--> 9876");
                                        initLocation();
                                    }

                                    @Override
                                    public void permissionDenied(String[] permissions) {
                                        Log.i("Stb", " denied");
                                        Toast.makeText(MatchSTBActivity.this, "请手动选地区", Toast.LENGTH_SHORT).show();
                                    }
                                }, mPermissions);
                    }, () -> {Toast.makeText(MatchSTBActivity.this, "请手动选地区", Toast.LENGTH_SHORT).show();
                    }, false)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MatchSTBActivity", "-->onResume");
        // Each resume with no operators listed restarts the location request, so coming back to
        // this screen retries the automatic lookup.
        if (adapter.getData().isEmpty()){
            LocationUtils.getInstance(MatchSTBActivity.this).startLocationRequest();
        }
    }

    private void initLocation() {
        // localtion
        Log.i("Stb", "--> initLocation");

        // Registers addCb on the shared LocationUtils instance, which onDestroy later clears, and
        // then starts a request.
        LocationUtils.getInstance(MatchSTBActivity.this).setAddressCallback(addCb, MatchSTBActivity.this);
        LocationUtils.getInstance(MatchSTBActivity.this).startLocationRequest();
    }

    /**
     * Shared by the location route, the picker and the retry. It first dismisses a failed-location
     * alert that is still showing, since a lookup is now running. Success stores the id and chains
     * into httpGetOperator; failure passes the same three names to getNetError so a retry can
     * repeat the call.
     */
    private void httpGetAreadId(String provinceName, String city, String street) {
        // 正式的获取方式:指定省份、城市、街道/区
        pbLoading.setVisibility(View.VISIBLE);
        if (mConfirmPopupView != null && mConfirmPopupView.popupStatus == PopupStatus.Show){
            mConfirmPopupView.dismiss();
        }
        KookongSDK.getAreaId(provinceName, city, street, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String customTag, Integer areatId) {
                pbLoading.setVisibility(View.GONE);
                mAreaId = areatId;
                MatchSTBActivity.this.httpGetOperator(mAreaId);
            }

            @Override
            public void onFail(Integer err, String msg) {
                pbLoading.setVisibility(View.GONE);
                Log.e("TAG", "Get STB Error" + err + ",msg=" + msg);
                getNetError(err, provinceName, city,street);
            }
        });
    }

    /**
     * Shows at most one area-lookup error dialog at a time. One button only clears the flag; the
     * other clears it and calls httpGetAreadId again with the same names.
     */
    private void getNetError(Integer err, String provinceName, String city, String street) {
        if (isShowNetError){
            return;
        }
        isShowNetError = true;
        new XPopup.Builder(this).asConfirm("提示",
                "获取服务器STB数据失败了-" + err,
                "重试", "关闭", () -> {
                    isShowNetError = false;
                }, () -> {
                    isShowNetError = false;
                    httpGetAreadId(provinceName, city, street);
                }, false).show();
    }

    /**
     * 获取地区对应的机顶盒运营商
     * @param areadId 地区 id
     */
    private void httpGetOperator(final int areadId) {
        // Success replaces the list with the area's operators. When that list is empty, a dialog
        // names the area id and offers either finishing or the picker. Failure offers a retry of
        // the same area id or closing the dialog.
        KookongSDK.getOperaters(areadId, new IRequestResult<SpList>() {
            @Override
            public void onSuccess(String customTag, SpList spList) {
                List<SpList.Sp> list = spList.spList;
                for (int i = 0; i < list.size(); i++) {
                }
                refreshList(list);
                if (list.isEmpty()){
                    (new XPopup.Builder(MatchSTBActivity.this).asConfirm("提示",
                            "当前地区" + areadId + "无机顶盒数据" ,
                            "手动更换地区", "返回", () -> {
                                finish();
                            }, () -> {
                                showPickerView();
                            }, false)).show();
                }
            }

            @Override
            public void onFail(Integer err, String msg) {
                (new XPopup.Builder(MatchSTBActivity.this).asConfirm("提示",
                        "自动定位失败了,请手动选择地区" ,
                        "重试", "关闭", () -> {
                        }, () -> {
                            httpGetOperator(areadId);
                        }, false)).show();
            }
        });
    }



    /**
     * Copies sp.type into each bean, because the click handler uses type 1 to send IPTV operators
     * to their own screen. Order follows the SDK list.
     */
    private void refreshList(List<SpList.Sp> list) {
        List<STBNameBean> stbNameBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SpList.Sp sp = list.get(i);
            STBNameBean bean = new STBNameBean();
            bean.setId(sp.spId);
            bean.setName(sp.spName);
            bean.setType(sp.type);
            stbNameBeans.add(bean);
        }
        adapter.setData(stbNameBeans);
    }


    /**
     * 点击 机顶盒运营商 UI 列表项后，调用这个接口
     * 机顶盒的遥控器,同家电一样，都使用API-getAllRemoteIds来获取
     */
    private void httpGetRemoteIds(final int deviceType, final int spId, final int areadId, final String deviceName) {
        // When at least one id comes back, the ids are joined with commas and sent with a Brand
        // built from the operator (brandId is spId, and both names are the operator name). A null
        // or empty list, or a failure, leaves the screen unchanged.
        KookongSDK.getAllRemoteIds(deviceType, 0, spId, areadId, new IRequestResult<RemoteList>() {

            @Override
            public void onSuccess(String customTag, RemoteList tvRemoteList) {
                List<Integer> list = tvRemoteList.rids;
                if (list != null && list.size() > 0) {
                    String str = listToStr(list);

                    Intent intent = new Intent(MatchSTBActivity.this, SingleKeyMatchRemoteActivity.class);
                    intent.putExtra("ApplianceType", deviceType);
                    BrandList.Brand  brand = new BrandList.Brand();
                    brand.brandId = spId;
                    brand.ename = deviceName;
                    brand.cname = deviceName;
                    brand.initial = "";
                    brand.pinyin = "";
                    intent.putExtra("Id", brand);
                    intent.putExtra("remoteIds", str);
                    Log.i("MatcgRmote", "spId:" + spId);
                    Log.i("MatcgRmote", "deviceType:" + deviceType);
                    Log.i("MatcgRmote", "remoteIds:" + str);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(Integer err, String msg) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the LocationUtils worker and removes addCb from the shared instance, so the
        // instance keeps no callback into this finished activity.
        LocationUtils.getInstance(MatchSTBActivity.this).destroyThread();
        LocationUtils.getInstance(MatchSTBActivity.this).cleareAddressCallback();
    }

    /**
     * Joins the ids with commas and adds none at the end. For example, [101, 202] gives "101,202"
     * and an empty list gives "".
     */
    private String listToStr(List<Integer> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Offers finishing the activity or opening the picker. The view is kept in mConfirmPopupView
     * for a later dismissal.
     */
    private void showFailedAlert() {
        if (isShowAlert){
            return;
        }
        isShowAlert = true;
        mConfirmPopupView = (new XPopup.Builder(this)).asConfirm("提示"  ,
                "定位获取失败，",
                "手动选地区",
                "返回", () -> {
                    isShowAlert = false;
                    finish();
                }, () -> {
                    showPickerView();
                }, false);
        mConfirmPopupView.show();

        // Reloads the picker data only if the first load produced no provinces. In that case the
        // other two levels are empty too, so the levels stay aligned.
        if (options1Items.isEmpty()) {
            initJsonData();
        }
    }

    //-------------------------------------------------------------------------地区选择器
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Picker data in three aligned levels: options1Items holds the provinces, options2Items.get(i)
     * the city names of province i, and options3Items.get(i).get(j) the area names of city j in
     * province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * Builds a new three-level picker over the loaded lists on each call. The selected indices are
     * turned back into names; for example, 2, 0 and 3 give the third province, its first city and
     * that city's fourth area. The three names then go to httpGetAreadId.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = "";
                String city = "";
                String area = "";
                //返回的分别是三个级别的选中位置
                if (options1Items.size()>0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                // A level with no entries at the chosen position yields an empty string instead of
                // an index lookup.
                if (options2Items.size()>0
                        && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                if (options2Items.size()>0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }
                httpGetAreadId(province, city, area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    private void initJsonData() {//解析数据
        // The asset is read as a JSON array of provinces, each with a city list whose cities carry
        // a name and an area list.
        String JSON = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JSON);//用Gson 转成实体
        // options1Items is replaced, but the two lower levels are appended to, so their indices
        // match the provinces only when those lists start empty.
        options1Items = jsonBean;
        for (int i = 0;i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                areaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(areaList);
        }
    }

    /**
     * Converts each array element with Gson. Any exception stops the loop and returns the entries
     * converted so far, so empty or malformed text gives an empty or partial list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
        }
        return detail;
    }
}

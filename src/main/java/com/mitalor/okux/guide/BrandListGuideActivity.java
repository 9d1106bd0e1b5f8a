/*
 * Lists the brands for the appliance type passed in the intent and overlays a one-time newbie
 * guide on the first row. Brands come from KookongSDK for App.country through httpGetBrand and are
 * sorted by getBrands. The sorted list feeds the adapter, the index bar and the floating-header
 * decoration. Once the RecyclerView has laid out, getBrands highlights the first row with
 * showGuideView. Tapping a row, or the highlighted row, chooses a pairing screen by appliance
 * type. The guide Controller is kept in mcontroller, and the Hawk flags "isShowGuide",
 * "isShowGuideScreen" and "ShowGuideKey" track progress through the guide.
 */
package com.mitalor.okux.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.RemoteList;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityBrandListBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.SortModel;
import com.mitalor.okux.model.bean.BrandBean;
import com.mitalor.okux.model.event.OtgPlugEvent;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.brand.BrandListAdapter;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.match.MatchAirConditionerActivity;
import com.mitalor.okux.view.match.MatchRemoteActivity;
import com.mitalor.okux.view.widget.IndexBar;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandListGuideActivity extends BaseActivity<ActivityBrandListBinding> {

    private List<BrandList.Brand> TestBrandList;

    private BrandListAdapter adapter;
    /**
     * Raw brand list from the last successful fetch, null until then; BrandSearch rebuilds the
     * sorted beans from it rather than from the adapter, so a filter always starts from the full
     * list.
     */
    private List<BrandList.Brand> mOriginalList;
    /**
     * Read from the "ApplianceType" extra and used by both the row click and the guide click to
     * choose the pairing screen.
     */
    private int applianceType;
    private LevitationDecoration mDecor;
    /**
     * Assigned only by the guide's onShowed/onRemoved callbacks, so it stays null until the guide
     * has appeared once; onResume returns early in that case.
     */
    private Controller mcontroller;
    /**
     * onBackPressed delegates to the system only while this is true; only the guide's back icon
     * sets it.
     */
    private boolean notback;

    @Override
    protected ActivityBrandListBinding initBinding() {
        return ActivityBrandListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        // Falls back to type 2 when the caller sends no extra.
        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        Log.i("BrandListActivity", "家电类型为:" + applianceType);
        String language = LanguageUtils.getLanguage();
        adapter = new BrandListAdapter(this, language);
        adapter.setOnItemClickListener((adapter, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is read through
            // this; the stored brand object is cast back to the SDK type.
            BrandList.Brand brand = (BrandList.Brand) this.adapter.getData().get(position).getBrand();
            // Types up to 6 other than 5 fetch remote ids first. Type 5 opens one-key
            // air-conditioner matching only when the AUTOPAIR module is enabled. Anything else,
            // such as 7, or 5 without AUTOPAIR, uses MatchRemoteActivity.
            if (applianceType <= 6 && applianceType != 5) {
                //非空调类型的配对
                httpGetRemoteIds(applianceType, brand);
            } else if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.AUTOPAIR)
                    && applianceType == 5) {
                //空调单键配对
                Intent intent = new Intent(this, MatchAirConditionerActivity.class);
                intent.putExtra("ApplianceType", applianceType);
                intent.putExtra("Id", brand);
                intent.putExtra("IsACType", true);
                startActivity(intent);
            } else {
                //传统配对
                Intent intent = new Intent(this, MatchRemoteActivity.class);
                intent.putExtra("ApplianceType", applianceType);
                intent.putExtra("Id", brand);
                startActivity(intent);
            }
        });
        //列表悬浮头
        mDecor = new LevitationDecoration(this);
        // Final so the index-bar callback can scroll through it.
        final LinearLayoutManager manager = new LinearLayoutManager(this);

        binding.indexBar.setIndexPressCallback(new IndexBar.IndexPressCallback() {
            @Override
            public void onIndexChange(int position, String item) {
                binding.tvSelect.setVisibility(View.VISIBLE);
                binding.tvSelect.setText(item);
                // A negative result means no row carries that tag, so the list is not moved.
                // Offset 0 puts the first matching row at the top.
                int scrollPosition = SortModel.getPosByTag(adapter.getData(), item);
                if (scrollPosition >= 0) {
                    manager.scrollToPositionWithOffset(scrollPosition, 0);
                }
            }

            @Override
            public void onMotionEventEnd() {
                // The big letter bubble is shown only while a finger is on the index bar.
                binding.tvSelect.setVisibility(View.GONE);
            }
        });
        binding.rvBrandList.setLayoutManager(manager);
        binding.rvBrandList.addItemDecoration(mDecor);
        binding.rvBrandList.setAdapter(adapter);
        Hawk.put("isShowGuideScreen", true);
        // Asynchronous; the list, index bar and guide appear only when the callback reaches
        // getBrands.
        httpGetBrand(applianceType, adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtgPlugEvent(OtgPlugEvent event) {
        Log.e("BrandListActivity", "onOtgPlugEvent:" + event.isPlugOtg);
        enableMOrientationListener(event.isPlugOtg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * Joins ids with commas and no trailing separator, for example [12, 34, 56] gives "12,34,56";
     * an empty list gives "".
     */
    private String listToStr(List<Integer> rids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rids.size(); i++) {
            sb.append(rids.get(i));
            if (i < rids.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Asks the SDK for every remote id of this type, brand and country. It moves to the single-key
     * guide only when at least one id comes back.
     */
    private void httpGetRemoteIds(final int deviceType, final BrandList.Brand brand) {
        KookongSDK.getAllRemoteIds(deviceType, brand.brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String requestId, RemoteList remoteList) {
                List<Integer> rids = remoteList.rids;
                // A null list and an empty list both lead to the "no remote id" toast.
                if (rids != null && rids.size() > 0) {
                    String remoteIds = listToStr(rids);
                    Intent intent = new Intent(BrandListGuideActivity.this, SingleKeyMatchRemoteGuideActivity.class);
                    // The extra keys carry a "1" suffix, unlike those used by the other pairing
                    // screens.
                    intent.putExtra("ApplianceType1", deviceType);
                    intent.putExtra("Id1", brand);
                    intent.putExtra("remoteIds1", remoteIds);
                    startActivity(intent);
                } else {
                    Toast.makeText(BrandListGuideActivity.this, getText(R.string.get_remote_id_none), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                Toast.makeText(BrandListGuideActivity.this, "出错了，code=" + code + "--msg=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void httpGetBrand(int deviceType, BrandListAdapter adapter) {
        Log.e("Brandlist", "国家代码" + App.country + "|deviceType=" + deviceType);
        // Called from initView and again from onResume when the guide is restarted; each success
        // re-sorts the list and shows the guide again.
        KookongSDK.getBrandListFromNet(deviceType, App.country, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String tag, BrandList brandList1) {
                List<BrandList.Brand> brandList = brandList1.brandList;
                // Kept for BrandSearch, which filters from this raw list.
                mOriginalList = brandList1.brandList;
                getBrands(adapter, brandList);
            }

            @Override
            public void onFail(Integer code, String msg) {
                Log.e("BrandList", "httpGetBrand faild code=" + code + ",msg=" + msg);
                // Only the loading views are hidden on failure; the list and index bar visibility
                // is left untouched.
                binding.pbLoading.setVisibility(View.GONE);
                binding.tvLoading.setVisibility(View.GONE);
                String toastInfo = "Get Brands " + "ErrorCode=" + code;
                // The message is added on its own line only when present, for example code 500
                // with "timeout" gives "Get Brands ErrorCode=500" then "timeout".
                if (msg != null) {
                    toastInfo = "Get Brands " + "ErrorCode=" + code + "\n" + msg;
                }
                Toast.makeText(getApplicationContext(), toastInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reveals the list and index bar even for a null or empty result. In that case the adapter,
     * index bar and decoration keep whatever data they already had.
     */
    private void getBrands(BrandListAdapter adapter, List<BrandList.Brand> list) {
        binding.pbLoading.setVisibility(View.GONE);
        binding.tvLoading.setVisibility(View.GONE);
        binding.rvBrandList.setVisibility(View.VISIBLE);
        binding.indexBar.setVisibility(View.VISIBLE);

        for (BrandList.Brand i : list != null ? list : new ArrayList<BrandList.Brand>()) {
        }

        if (list != null && !list.isEmpty()) {
            // The same sorted list goes to the index bar, the decoration and the adapter, so tag
            // positions, headers and rows stay aligned.
            List<BrandBean> mDatas = SortModel.getSortList(0, list, this);
            List<String> indexTags;
            indexTags = SortModel.getIndexTags(mDatas);
            binding.indexBar.setData(indexTags);
            mDecor.setData(mDatas);
            adapter.setData(mDatas);
        }
        // Posting defers the lookup until after the RecyclerView has laid out its rows. Position 0
        // only has a view holder once it is bound, and with no holder no guide is shown.
        binding.rvBrandList.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = binding.rvBrandList.findViewHolderForAdapterPosition(0);

                if (holder != null) {

                    View itemView = holder.itemView;
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    //locationX、locationY存放View左上角的位置信息
                    int locationX = location[0];
                    int locationY = location[1];
                    // The highlight is anchored to the first row's view, and the guide click later
                    // reads adapter position 0 to match it.
                    showGuideView(itemView);
                    int height = itemView.getHeight();
                    int width = itemView.getWidth();
                }
            }
        });
    }

    /**
     * Reapplies a case-insensitive name filter to the full fetched list. It returns without
     * changing anything when nothing has been fetched or the list is empty.
     */
    private void BrandSearch(BrandListAdapter adapter, String key) {
        List<BrandBean> list = getOriginalList(mOriginalList);
        if (mOriginalList == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        List<BrandBean> mDatas1 = filterList(list, key);
        List<String> indexTags;
        indexTags = SortModel.getIndexTags(mDatas1);
        binding.indexBar.setData(indexTags);
        mDecor.setData(mDatas1);
        adapter.setData(mDatas1);
    }

    /**
     * Returns null rather than an empty list for null or empty input, which BrandSearch checks.
     */
    private List<BrandBean> getOriginalList(List<BrandList.Brand> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        } else {
            List<BrandBean> mDatas = SortModel.getSortList(0, ids, this);
            return mDatas;
        }
    }

    /**
     * Matches the key as a case-insensitive substring of the Chinese name when the app language is
     * Chinese, and of the English name otherwise. For example, "so" keeps "Sony", and an empty key
     * keeps every brand.
     */
    private List<BrandBean> filterList(List<BrandBean> list, String key) {
        List<BrandBean> res = new ArrayList<>();
        for (BrandBean selectPositionBean : list) {
            // The variable first holds the language code and is then overwritten with the brand
            // name in that language.
            String brandName = LanguageUtils.getLanguage();
            if (LanguageType.Chinese.equals(brandName)) {
                brandName = selectPositionBean.getBrand().cname;
            } else {
                brandName = selectPositionBean.getBrand().ename;
            }
            if (brandName.toLowerCase().contains(key.toLowerCase())) {
                res.add(selectPositionBean);
            }
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by onBackPressed and by the guide's back icon. Returning to this screen
        // then tears down the old guide and refetches, which shows the guide again through
        // getBrands.
        if (Hawk.get("isShowGuide", false)) {
            if (mcontroller == null) {
                return;
            }
            mcontroller.remove();
            // Clears the stored show count for label "guide1", so the setShowCounts(1) limit lets
            // the guide appear again.
            mcontroller.resetLabel();
            httpGetBrand(applianceType, adapter);
            // Cleared so a later resume does not restart the guide a second time.
            Hawk.put("isShowGuide", false);
        }

    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only once the guide's back icon has set notback. Otherwise back
        // just removes the guide and marks it for a restart on the next resume.
        if (notback) {
            super.onBackPressed();
        }
        if (mcontroller != null) {
            mcontroller.remove();
            mcontroller.resetLabel();
        }
        Hawk.put("isShowGuide", true);
    }

    /**
     * Builds one guide page with two highlights on the same row view. The first carries the click
     * handler, and the second attaches the explanatory layout below the row.
     */
    private void showGuideView(View addTypeImage) {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        HighlightOptions options = new HighlightOptions.Builder().
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes like a list tap but always uses the first adapter item. Type 5
                        // goes to the air-conditioner guide screen whatever the AUTOPAIR setting,
                        // and other types go to the remote guide screen.
                        if (applianceType <= 6 && applianceType != 5) {
                            //非空调类型的配对
                            BrandList.Brand brand = (BrandList.Brand) adapter.getData().get(0).getBrand();
                            httpGetRemoteIds(applianceType, brand);
                        } else {
                            BrandList.Brand brand = (BrandList.Brand) adapter.getData().get(0).getBrand();
                            if (applianceType == 5) {
                                //空调
                                Intent intent = new Intent(BrandListGuideActivity.this, MatchAirConditionerGuideActivity.class);
                                intent.putExtra("ApplianceType", applianceType);
                                intent.putExtra("Id", brand);
                                intent.putExtra("IsACType", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(BrandListGuideActivity.this, MatchRemoteGuideActivity.class);
                                intent.putExtra("ApplianceType", applianceType);
                                intent.putExtra("Id", brand);
                                startActivity(intent);
                            }
                        }
                        // The guide is removed and its label reset after navigation starts, so it
                        // can be shown again later.
                        mcontroller.remove();
                        mcontroller.resetLabel();
                    }
                }).build();
        GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(
                        addTypeImage, HighLight.Shape.RECTANGLE, 100, 0, options)
                .addHighLight(addTypeImage, HighLight.Shape.RECTANGLE, 100, 0, new RelativeGuide(R.layout.guide_addremote_title, Gravity.BOTTOM, 10) {


                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView title = view.findViewById(R.id.title);
                        title.setText(getString(R.string.elk_guide_brand_click_title1));
                        TextView title3 = view.findViewById(R.id.title3);
                        title3.setText(getString(R.string.elk_guide_brand_click_title3));
                        TextView title4 = view.findViewById(R.id.title4);
                        title4.setText(getString(R.string.elk_guide_brand_click_title4));
                        TextView title5 = view.findViewById(R.id.title5);
                        title5.setText(getString(R.string.elk_guide_brand_click_title5));
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                        super.offsetMargin(marginInfo, parent, view);
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        int width = ScreenUtils.dp2px(BrandListGuideActivity.this, 120);
                        // Places the text block 120dp left of the screen centre; for example, on a
                        // 1080px-wide screen at density 3, 540 - 360 gives a left margin of 180px.
                        marginInfo.leftMargin = screenWidth / 2 - width;
                        marginInfo.bottomMargin = 50;
                    }
                }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView guide_back = view.findViewById(R.id.iv_guide_back);
                        guide_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting notback first lets the onBackPressed call below really
                                // finish the activity instead of only removing the guide.
                                notback = true;
                                onBackPressed();
                                Hawk.put("isShowGuide", true);
                                mcontroller.resetLabel();
                            }
                        });
                        //跳过引导，回到首页
                        TextView jumpAdd = view.findViewById(R.id.guide_jump);
                        jumpAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping removes the guide, opens the home screen and turns off
                                // all three guide flags this class writes.
                                controller.remove();
                                Intent intent = new Intent(BrandListGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);
                            }
                        });
                    }
                });
        // With label "guide1", one allowed showing and alwaysShow off, the guide appears at most
        // once until resetLabel clears the count.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制显示次数
                .alwaysShow(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Both callbacks store the controller, so mcontroller stays set after the
                        // guide is removed and later remove/resetLabel calls still have it.
                        mcontroller = controller;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mcontroller = controller;
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(guidePage)
                .show();
    }
}

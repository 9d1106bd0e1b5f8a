/*
 * Loads the brands once from initView, keeps the raw list, and shows a sorted copy through
 * showBrands, which gives the same rows to the adapter, the floating-header decoration and the
 * index bar. Typing in the search view rebuilds the sorted copy and narrows it. Pressing a letter
 * on the index bar scrolls to the first row with that tag. A tap sends the brand on by type; the
 * single-key route first fetches the brand's remote ids from KookongSDK and passes them on as one
 * comma-joined string.
 */
package com.mitalor.okux.view.brand;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.RemoteList;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityBrandListBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.SortModel;
import com.mitalor.okux.model.bean.BrandBean;
import com.mitalor.okux.model.event.OtgPlugEvent;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.match.MatchAirConditionerActivity;
import com.mitalor.okux.view.match.MatchRemoteActivity;
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity;
import com.mitalor.okux.view.widget.IndexBar;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Brands of one appliance type ("ApplianceType" extra, from AddRemoteActivity) from the IR
 * database, sorted by pinyin/initial with an A-Z index and a search box. Choosing a brand opens
 * single-key matching (types up to 6 except the AC), AC matching (type 5 with the AUTOPAIR module)
 * or classic matching, as BrandListGuideActivity does without its guide overlay.
 */
public class BrandListActivity extends BaseActivity<ActivityBrandListBinding> {

    /**
     * Its rows are BrandBean wrappers; getBrand() returns the raw BrandList.Brand, which the click
     * handler and the search casts back.
     */
    private BrandListAdapter adapter;
    /**
     * Raw server list. It stays null until the brand request succeeds, so a search before then
     * does nothing.
     */
    private List<BrandList.Brand> mOriginalList;
    private int applianceType;
    /**
     * Floating list headers. showBrands gives it the same list as the adapter, so the headers line
     * up with the rows.
     */
    private LevitationDecoration mDecor;

    @Override
    protected ActivityBrandListBinding initBinding() {
        return ActivityBrandListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        // When the extra is missing, the type falls back to 2.
        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        Log.i("BrandListActivity", "家电类型为:" + applianceType);
        adapter = new BrandListAdapter(this, LanguageUtils.getLanguage());
        adapter.setOnItemClickListener((a, position) -> {
            BrandList.Brand brand = (BrandList.Brand) adapter.getData().get(position).getBrand();
            // Routing examples: type 3 takes the single-key path; type 5 with the AUTOPAIR module
            // shown goes to AC matching; type 5 without it, or any type above 6, goes to classic
            // matching.
            if (applianceType <= 6 && applianceType != 5) {
                //非空调类型的配对
                httpGetRemoteIds(applianceType, brand);
            } else if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.AUTOPAIR)
                    && applianceType == 5) {
                //空调单键配对
                Intent intent = new Intent(this, MatchAirConditionerActivity.class);
                intent.putExtra("ApplianceType", applianceType);
                // The whole Brand object goes under "Id", so it travels as a Serializable or
                // Parcelable extra.
                intent.putExtra("Id", brand);
                // Only the AC route sets this flag.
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
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.indexBar.setIndexPressCallback(new IndexBar.IndexPressCallback() {
            @Override
            public void onIndexChange(int position, String item) {
                binding.tvSelect.setVisibility(View.VISIBLE);
                binding.tvSelect.setText(item);
                // getPosByTag finds the first row carrying that tag; a negative result means no
                // row has it, and the list stays where it is.
                int scrollPosition = SortModel.getPosByTag(adapter.getData(), item);
                if (scrollPosition >= 0) {
                    // Offset 0 puts that row at the very top of the list.
                    manager.scrollToPositionWithOffset(scrollPosition, 0);
                }
            }

            @Override
            public void onMotionEventEnd() {
                binding.tvSelect.setVisibility(View.GONE);
            }
        });
        binding.rvBrandList.setLayoutManager(manager);
        binding.rvBrandList.addItemDecoration(mDecor);
        binding.rvBrandList.setAdapter(adapter);

        // A tap anywhere on the collapsed search view opens it for input.
        binding.brandScResult.setOnClickListener(v -> binding.brandScResult.setIconified(false));
        // Both submit and every keystroke run the search, so the list narrows live as the user
        // types.
        binding.brandScResult.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                brandSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                brandSearch(newText);
                return true;
            }
        });
        // While typing, the A-Z index and the centred hint are hidden.
        binding.brandScResult.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            binding.indexBar.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            binding.tvSearchCenter.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        });
        httpGetBrand(applianceType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtgPlugEvent(OtgPlugEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread. The OTG plug state switches the
        // orientation listener that BaseActivity provides.
        enableMOrientationListener(event.isPlugOtg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * Joins the ids with commas and no spaces, for example [101, 205, 3] becomes "101,205,3".
     */
    private String listToStr(List<Integer> rids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rids.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(rids.get(i));
        }
        return sb.toString();
    }

    private void httpGetRemoteIds(final int deviceType, final BrandList.Brand brand) {
        // The request is scoped to App.country, so the same brand can return different ids in
        // different countries.
        KookongSDK.getAllRemoteIds(deviceType, brand.brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String requestId, RemoteList remoteList) {
                List<Integer> rids = remoteList.rids;
                // A null or empty id list shows a toast, and no matching screen opens.
                if (rids != null && rids.size() > 0) {
                    Intent intent = new Intent(BrandListActivity.this, SingleKeyMatchRemoteActivity.class);
                    intent.putExtra("ApplianceType", deviceType);
                    intent.putExtra("Id", brand);
                    // The ids travel as one string, not as a list extra.
                    intent.putExtra("remoteIds", listToStr(rids));
                    startActivity(intent);
                } else {
                    Toast.makeText(BrandListActivity.this, getText(R.string.get_remote_id_none), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                Toast.makeText(BrandListActivity.this, "出错了，code=" + code + "--msg=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void httpGetBrand(int deviceType) {
        Log.e("Brandlist", "国家代码" + App.country + "|deviceType=" + deviceType);
        KookongSDK.getBrandListFromNet(deviceType, App.country, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String tag, BrandList brandList) {
                // Kept unsorted so a search can rebuild the sorted list from scratch.
                mOriginalList = brandList.brandList;
                // On success the loading views hide and the list and index bar appear even if no
                // brands came back; only a non-empty list is sorted and shown.
                binding.pbLoading.setVisibility(View.GONE);
                binding.tvLoading.setVisibility(View.GONE);
                binding.rvBrandList.setVisibility(View.VISIBLE);
                binding.indexBar.setVisibility(View.VISIBLE);
                if (mOriginalList != null && !mOriginalList.isEmpty()) {
                    showBrands(SortModel.getSortList(0, mOriginalList, BrandListActivity.this));
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                Log.e("BrandList", "httpGetBrand faild code=" + code + ",msg=" + msg);
                // On failure the loading views hide but the list stays hidden, so the toast is the
                // only feedback.
                binding.pbLoading.setVisibility(View.GONE);
                binding.tvLoading.setVisibility(View.GONE);
                String toastInfo = "Get Brands " + "ErrorCode=" + code;
                if (msg != null) {
                    toastInfo = toastInfo + "\n" + msg;
                }
                Toast.makeText(getApplicationContext(), toastInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * All three views must get the same list; otherwise the index tags and headers would not match
     * the rows.
     */
    private void showBrands(List<BrandBean> datas) {
        binding.indexBar.setData(SortModel.getIndexTags(datas));
        mDecor.setData(datas);
        adapter.setData(datas);
    }

    /**
     * Matches case-insensitively against the Chinese name when the app language is Chinese, else
     * against the English name; an empty key shows every brand again.
     */
    private void brandSearch(String key) {
        // Runs before the brand list has loaded, or after it came back empty, and leaves the list
        // untouched.
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        // Any language other than Chinese searches the English name.
        boolean chinese = LanguageType.Chinese.equals(LanguageUtils.getLanguage());
        List<BrandBean> res = new ArrayList<>();
        // The full list is re-sorted on every keystroke. Filtering that sorted list keeps the
        // matches in index order, so the tags and headers still make sense.
        for (BrandBean bean : SortModel.getSortList(0, mOriginalList, this)) {
            BrandList.Brand brand = (BrandList.Brand) bean.getBrand();
            String brandName = chinese ? brand.cname : brand.ename;
            // Example: key "SO" matches ename "Sony", since both sides are lowercased. A brand
            // with a null name in the chosen language never matches.
            if (brandName != null && brandName.toLowerCase().contains(key.toLowerCase())) {
                res.add(bean);
            }
        }
        showBrands(res);
    }
}

/*
 * Shows the IPTV set-top boxes of one service provider and starts remote matching for the box the
 * user picks. initView reads sp_id from the launch extras, shows the spinner, requests the boxes
 * with KookongSDK.getIPTV and attaches a MatchSTBNameAdapter. The success callback keeps the raw
 * list in stbs and gives the adapter one name bean per box in the same order, so a clicked
 * position indexes stbs directly. A click joins that box's remote ids with commas and passes them,
 * with a Brand built from the box, to SingleKeyMatchRemoteActivity. On a failed request the
 * activity shows a toast and finishes.
 */
package com.mitalor.okux.view.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.StbList;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchIptvBrandBinding;
import com.mitalor.okux.model.bean.STBNameBean;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchIPTVBrandActivity extends BaseActivity<ActivityMatchIptvBrandBinding> {

    private ImageView       imgV;

    private ProgressBar pbLoading;

    /**
     * Provider id and type copied from the extras; Bundle.getInt gives 0 for a missing key.
     */
    private int mSpId;
    private int mSpType;
    MatchSTBNameAdapter adapter;
    /**
     * Set only by the getIPTV success callback; the click handler reads it by adapter position.
     */
    List<StbList.Stb>   stbs;

    @Override
    protected ActivityMatchIptvBrandBinding initBinding() {
        return ActivityMatchIptvBrandBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        binding.ivBackStb.setOnClickListener(v->{
            finish();
        });

        pbLoading = findViewById(R.id.pb_loading);
        String language = LanguageUtils.getLanguage();
        Bundle bundle   = getIntent().getExtras();
        // Without extras nothing is requested and no adapter is attached, so the screen stays
        // empty.
        if (bundle != null) {
            mSpId   = bundle.getInt("sp_id");
            mSpType = bundle.getInt("sp_type");
            pbLoading.setVisibility(View.VISIBLE);
            httpGetIptvBrand(mSpId);
            adapter = new MatchSTBNameAdapter(this, language);
            adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<com.mitalor.okux.databinding.ItemStbNameBinding, STBNameBean>) (adapter, position) -> {
                StbList.Stb     stb     = stbs.get(position);
                List<StbList.Remote> remotes = stb.remotes;
                // A box with a null or empty remote list does nothing on click.
                if (remotes != null && remotes.size() > 0) {
                    String str = listToStr(remotes);
                    Intent intent = new Intent(MatchIPTVBrandActivity.this, SingleKeyMatchRemoteActivity.class);
                    // The matching screen expects a BrandList.Brand under "Id", so one is built
                    // from the box: bid becomes the brand id, bname fills both names, and initial
                    // and pinyin are blank.
                    BrandList.Brand brand = new BrandList.Brand();
                    brand.brandId = stb.bid;
                    brand.ename = stb.bname;
                    brand.cname = stb.bname;
                    brand.initial = "";
                    brand.pinyin = "";
                    // ApplianceType 1 is the same device type MatchSTBActivity passes for operator
                    // boxes.
                    intent.putExtra("ApplianceType", 1);
                    intent.putExtra("Id", brand);
                    intent.putExtra("remoteIds", str);
                    startActivity(intent);
                }
            });
            RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
            binding.iptvBrandList.setLayoutManager(manager);
            binding.iptvBrandList.setAdapter(adapter);
        }
    }



    private void httpGetIptvBrand(final int spId) {
        KookongSDK.getIPTV(spId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String tag, StbList data) {
                pbLoading.setVisibility(View.GONE);
                stbs = data.stbList;
                for (int i = 0; i < stbs.size(); i++) {
                }
                refreshList(stbs);
            }

            @Override
            public void onFail(Integer err, String msg) {
                pbLoading.setVisibility(View.GONE);
                binding.pbLoading.setVisibility(View.GONE);
                // Shows the SDK error code and message on separate lines, then finishes, because
                // there is no list to show.
                Toast.makeText(getApplicationContext(), "Get IPTV-Brands Error:" + err + "\n" + msg, Toast.LENGTH_LONG).show();
                MatchIPTVBrandActivity.this.finish();
            }
        });
    }

    /**
     * Maps each Stb to an STBNameBean with its bid and bname, keeping list order, and replaces the
     * adapter data. The type is not set here.
     */
    private void refreshList(List<StbList.Stb> list) {
        List<STBNameBean> stbNameBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StbList.Stb     stb     = list.get(i);
            STBNameBean stbBean = new STBNameBean();
            stbBean.setId(stb.bid);
            stbBean.setName(stb.bname);
            stbNameBeans.add(stbBean);
        }
        adapter.setData(stbNameBeans);
    }

    /**
     * Joins the rids with commas and adds no trailing comma. For example, rids 12, 34 and 56 give
     * "12,34,56", one rid gives "12", and an empty list gives "".
     */
    private String listToStr(List<StbList.Remote> remotes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < remotes.size(); i++) {
            sb.append(remotes.get(i).rid);
            if (i < remotes.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

}

/*
 * Shows the brands for a machine type and opens remote matching for the brand the user taps. The
 * machine type is passed through fields on the OwnRemoteUtil singleton rather than the intent. It
 * is read and cleared on start, then stored again with the brand before the next screen opens.
 * Brands load asynchronously by the type's id; on success the loading views are hidden and the
 * list is filled.
 */
package com.mitalor.okux.view.ownremote;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrorix.elkownremote.CallBackUtil;
import com.melrorix.elkownremote.ElkOwnRemoteDB;
import com.melrorix.elkownremote.datamode.IRBrand;
import com.melrorix.elkownremote.datamode.IRMachineType;
import com.mitalor.okux.databinding.ActivityBrandListOwnBinding;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.widget.IndexBar;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OwnBrandListActivity extends BaseActivity<ActivityBrandListOwnBinding> {
    private static final String TAG = "OwnBrandListActivity";
    private LevitationDecoration mDecor;
    OwnBrandListAdapter adapter = null;

    ArrayList<IRBrand> datas=null;

    IRMachineType tempIRMachineType=null;

    @Override
    protected ActivityBrandListOwnBinding initBinding() {
        return ActivityBrandListOwnBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });

        // Only logs the intent extra, with 2 as the default; nothing else here reads it.
        Log.i("BrandListActivity","家电类型为:"+getIntent().getIntExtra("ApplianceType",2));

        String language = LanguageUtils.getLanguage();
        adapter = new OwnBrandListAdapter(this,language);

        // The shared field is cleared right after it is read, so whoever opens this screen must
        // set it each time.
        tempIRMachineType=OwnRemoteUtil.getInstance().passMachineType;
        OwnRemoteUtil.getInstance().passMachineType=null;

        adapter.setOnItemClickListener((adapter, i) -> {
            Intent intent = new Intent(this, OwnMatchRemoteActivity.class);

            // The lambda parameter named adapter shadows the field, so this.adapter is used to
            // reach the brand list.
            OwnRemoteUtil.getInstance().passBrand= (IRBrand) this.adapter.getData().get(i);
            // Stored again because it was cleared at start-up, so the matching screen can read
            // both values.
            OwnRemoteUtil.getInstance().passMachineType=tempIRMachineType;
            startActivity(intent);

        });

        mDecor = new LevitationDecoration(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.indexBar.setIndexPressCallback(new IndexBar.IndexPressCallback() {
            @Override
            public void onIndexChange(int position, String index) {

            }

            @Override
            public void onMotionEventEnd() {
                // Hides the selected-letter overlay when the finger lifts; index changes
                // themselves do nothing.
                binding.tvSelect.setVisibility(View.GONE);
            }
        });

        binding.rvBrandList.setLayoutManager(manager);
        binding.rvBrandList.addItemDecoration(mDecor);
        binding.rvBrandList.setAdapter(adapter);

        // Runs after the list is wired, so a missing type still leaves a configured list before
        // the screen finishes.
        if (tempIRMachineType==null){
            Log.e(TAG,"获取自有遥控器品牌失败");
            finish();
            return;
        }
        getData();
    }

    private void getData() {
        ElkOwnRemoteDB.Companion.getInstance().getBrands(tempIRMachineType.getId(),new CallBackUtil.CallBackGetBrand() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only logs; the loading views stay visible and the list stays hidden.
                Log.e(TAG,"获取自有遥控器品牌失败"+e.toString());
            }

            @Override
            public void onResponse(List<? extends IRBrand> results) {
                Log.e(TAG,"获取自有遥控器品牌成功 "+results.size());
                datas=new ArrayList<>();
                for (int i=0;i<results.size();i++){
                    datas.add(results.get(i));
                }
                // Only swaps visibility from the loading views to the list.
                getBrands();
                adapter.setData(datas);
            }
        });
    }

    private void getBrands() {

        binding. pbLoading.setVisibility(View.GONE);
        binding. tvLoading.setVisibility(View.GONE);
        binding. rvBrandList.setVisibility(View.VISIBLE);

    }
}

/*
 * Screen where the user picks an appliance type and is then sent to DiyKeyListActivity for that
 * type. The type popup opens straight away in initView, and again whenever the type field is
 * tapped. A pick stores typeName and typeId and immediately opens the next screen. The search
 * button repeats this only after a type has been chosen.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityIrlearnRemoteTypeBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class SelectRemoteTypeActivity extends BaseActivity<ActivityIrlearnRemoteTypeBinding> {

    @Override
    protected ActivityIrlearnRemoteTypeBinding initBinding() {
        return ActivityIrlearnRemoteTypeBinding.inflate(getLayoutInflater());
    }

    /**
     * An empty name means no type has been picked; clickSearch checks this rather than typeId
     * being -1.
     */
    String typeName = "";
    int typeId = -1;
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvStartSearch.setOnClickListener(v -> {
            clickSearch();
        });

        binding.rvResultList.setLayoutManager(new LinearLayoutManager(this));

        binding.srlRefresh.setEnableRefresh(false);

        // A null key listener stops the field from accepting typed text, so tapping it only opens
        // the popup.
        binding.etBrandType.setKeyListener(null);
        binding.etBrandType.setOnClickListener(v -> {
            showSelectType();
        });
        showSelectType();
    }

    private void showSelectType() {
        new XPopup.Builder(this).enableDrag(false).asCustom(new SelectRemoteTypePopup(this).setSelectCallback((applianceType,name) -> {
            typeName = name;
            typeId = applianceType;
            Log.i("IRLearn",applianceType+"  "+name);
            binding.etBrandType.setText(name);
            clickSearch();
        })).show();
    }

    private void clickSearch() {
        if (typeName.isEmpty()) {
            showToast(R.string.select_machine_type);
            return;
        }

        Intent intent = new Intent(this, DiyKeyListActivity.class);
        // The numeric type chosen in the popup goes under the ApplianceType extra, for example 5
        // for an air conditioner.
        intent.putExtra("ApplianceType", typeId);
        startActivity(intent);
    }

    private void searchError(Throwable e) {
        hideLoading();
    }
}

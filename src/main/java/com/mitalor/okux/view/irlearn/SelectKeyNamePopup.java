/*
 * Bottom popup for choosing a key name for the given appliance type, shown in two sliding panels.
 * The left list holds the top-level keys of the DiyType loaded from LocalDBIrLearn. Tapping a key
 * without children returns it at once, while a key with children opens the right panel listing
 * them. For group 5004 the right panel also shows four mode buttons. A temperature can only be
 * chosen once one of these has set airModeKeyId. The result reaches the SelectCallback as a key id
 * and a mode id (0 when no mode applies), and the popup then dismisses.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemIrlearnKeyListBinding;
import com.mitalor.okux.databinding.PopupSelectIrlearnKeyBinding;
import com.mitalor.okux.utils.AnimUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyKey;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.widget.IndexBar;
import com.mitalor.okux.view.widget.LevitationDecoration;

import io.realm.RealmList;

import java.util.List;

public class SelectKeyNamePopup extends BottomPopupView {
    private final PopupSelectIrlearnKeyBinding mBinding;
    /**
     * Id passed to LocalDBIrLearn to find the DiyType whose keys fill the lists.
     */
    private int mApplianceType;

    private SelectCallback mSelectCallback;
    private LevitationDecoration mDecor;
    // id of the air-conditioner temperature key group
    private final int airTempId = 5004;

    public SelectKeyNamePopup(Context context, int applianceType) {
        super(context);
        mApplianceType = applianceType;
        // Inflated in the constructor so the binding exists when XPopup calls addInnerContent.
        mBinding = PopupSelectIrlearnKeyBinding.inflate(LayoutInflater.from(context));
        mBinding.tvLeftTitle.setText(R.string.ir_Learn_key_name_list);
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        // Returning to the left panel shows the loading views and hides the right list. getBrands
        // hides the loading views again the next time a group opens.
        mBinding.ivBack.setOnClickListener(v -> {
            //loading
            mBinding.pbLoading.setVisibility(View.VISIBLE);
            mBinding.tvLoading.setVisibility(View.VISIBLE);
            mBinding.rvRight.setVisibility(View.GONE);

            AnimUtils.moveToViewRight(mBinding.clRight, 300);
            mBinding.clRight.setVisibility(View.GONE);
            AnimUtils.moveLeftToView(mBinding.clLeft, 300);
            mBinding.clLeft.setVisibility(View.VISIBLE);
        });

        // Full screen width and 65% of its height; for example, 1080x2400 pixels gives a popup
        // 1080 wide and 1560 high.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
        params.width = dm.widthPixels;
        params.height = (int) (dm.heightPixels * 0.65);
        mBinding.getRoot().setLayoutParams(params);

        mBinding.tvRightTitle.setText(R.string.ir_Learn_key_name_list);

        DiyType diyType = LocalDBIrLearn.getInstance().getDiyTypeById(mApplianceType);
        Log.e("SelectKeyNamePopup", "电器类型id" + mApplianceType);
        // With no DiyType for this id, brandTypeList stays null and both lists stay empty.
        if (diyType != null) {
            brandTypeList = diyType.getKeys();
        }
        initLeftView();
        initRightView();

        mBinding.radioTitle.setText(getContext().getString(R.string.ir_learn_select_model_temp));
        mBinding.key1.setText(getContext().getString(R.string.ir_learn_air_cold));
        mBinding.key2.setText(getContext().getString(R.string.ir_learn_air_hot));
        mBinding.key3.setText(getContext().getString(R.string.ir_learn_air_dry));
        mBinding.key4.setText(getContext().getString(R.string.ir_learn_air_auto));

    }

    /**
     * Positions in the left list index straight into this list, because the left adapter is given
     * this same list.
     */
    List<DiyKey> brandTypeList = null;

    private void initLeftView() {
        String lang = LanguageUtils.getLanguage();
        KeyNameListAdapter adapter = new KeyNameListAdapter(getContext(),lang);
        if( brandTypeList != null && !brandTypeList.isEmpty()){
            adapter.setData(brandTypeList);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter.setOnItemClickListener(this::leftListItemClick);
        mBinding.rvLeft.setLayoutManager(layoutManager);
        mBinding.rvLeft.setAdapter(adapter);
    }

    /**
     * The right adapter starts empty and getBrands fills it each time a group is opened.
     */
    private void initRightView() {

        String lang = LanguageUtils.getLanguage();
        KeyNameListAdapter adapter = new KeyNameListAdapter(getContext(),lang);
        adapter.setOnItemClickListener(this::rightListItemClick);


        mDecor = new LevitationDecoration(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // While the index bar is pressed, tvSelect shows the current index letter as an overlay,
        // and it is hidden when the touch ends.
        mBinding.indexBar.setIndexPressCallback(new IndexBar.IndexPressCallback() {
            @Override
            public void onIndexChange(int index, String indexValue) {
                mBinding.tvSelect.setVisibility(View.VISIBLE);
                mBinding.tvSelect.setText(indexValue);
            }

            @Override
            public void onMotionEventEnd() {
                mBinding.tvSelect.setVisibility(View.GONE);
            }
        });
        mBinding.rvRight.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.rvRight.addItemDecoration(mDecor);
        mBinding.rvRight.setAdapter(adapter);

        // air mode key ids: cold, hot, dry, auto
        mBinding.key1.setOnClickListener(v -> {
            pressHandler(5051);
        });
        mBinding.key2.setOnClickListener(v -> {
            pressHandler(5052);
        });
        mBinding.key3.setOnClickListener(v -> {
            pressHandler(5053);
        });
        mBinding.key4.setOnClickListener(v -> {
            pressHandler(5055);
        });
    }

    /**
     * 0 means no mode has been chosen yet. It is not reset when another group is opened, so an
     * earlier choice carries over.
     */
    int airModeKeyId = 0;

    protected void pressHandler(int keyid) {
        this.airModeKeyId = keyid;
    }

    /**
     * A key with no children is returned at once with mode 0. Otherwise group 5004 gets the mode
     * radios and a 3-column grid, every other group gets a single column, and the panels slide
     * left.
     */
    private void leftListItemClick(BaseAdapter<ItemIrlearnKeyListBinding, DiyKey> adapter, int position) {
        KeyNameListAdapter keyNameListAdapter = (KeyNameListAdapter) mBinding.rvLeft.getAdapter();
        if (keyNameListAdapter.getData().get(position).getChilds().isEmpty()) {
            overrideSelectCallback(keyNameListAdapter.getData().get(position), 0);
            return;
        }
        if( keyNameListAdapter.getData().get(position).getId() == 5004){
            mBinding.radioTitle.setVisibility(View.VISIBLE);
            mBinding.radiogroup.setVisibility(View.VISIBLE);
            mBinding.rvRight.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else{
            mBinding.radioTitle.setVisibility(View.GONE);
            mBinding.radiogroup.setVisibility(View.GONE);
            mBinding.rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        AnimUtils.moveToViewLeft(mBinding.clLeft, 300);
        mBinding.clLeft.setVisibility(View.GONE);
        AnimUtils.moveRightToView(mBinding.clRight, 300);
        mBinding.clRight.setVisibility(View.VISIBLE);
        getBrands((position ));
    }

    /**
     * Shows the chosen group's children in the right list and sets isAirTemp, which tells
     * rightListItemClick whether a mode is required.
     */
    private void getBrands(int position) {
        //不用loading
        mBinding.pbLoading.setVisibility(View.GONE);
        mBinding.tvLoading.setVisibility(View.GONE);
        mBinding.rvRight.setVisibility(View.VISIBLE);
        mBinding.indexBar.setVisibility(View.VISIBLE);
        // With no keys loaded, the right panel opens with an empty list.
        if( brandTypeList == null || brandTypeList.isEmpty()){
            return;
        }
        KeyNameListAdapter adapter = (KeyNameListAdapter) mBinding.rvRight.getAdapter();
        RealmList<DiyKey> childs = brandTypeList.get(position).getChilds();
        if(  brandTypeList.get(position).getId() == 5004){
            adapter.isAirTemp= true;
        }else {
            adapter.isAirTemp = false;
        }
        adapter.setData(childs);
    }

    /**
     * In the temperature group, tapping before any mode is chosen shows a toast and keeps the
     * popup open. After choosing hot (5052), for example, a temperature returns its own id
     * together with 5052.
     */
    private void rightListItemClick(BaseAdapter<ItemIrlearnKeyListBinding, DiyKey> adapter, int position) {
        KeyNameListAdapter keyNameListAdapter = (KeyNameListAdapter) mBinding.rvRight.getAdapter();
        if( keyNameListAdapter.isAirTemp){
            if(airModeKeyId== 0){
                Toast.makeText(getContext(),getContext().getString(R.string.ir_learn_select_model),Toast.LENGTH_SHORT).show();
            }else{
                overrideSelectCallback(keyNameListAdapter.getData().get(position), airModeKeyId);
            }
        }else {
            overrideSelectCallback(keyNameListAdapter.getData().get(position), 0);
        }
    }

    /**
     * The callback is called without a null check, so setSelectCallback must have been called
     * before any key can be tapped.
     */
    private void overrideSelectCallback( DiyKey data, int airModeKeyId) {
        mSelectCallback.onSelect(data.getId(),airModeKeyId);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SelectKeyNamePopup setSelectCallback(SelectCallback selectCallback) {
        mSelectCallback = selectCallback;
        return this;
    }

    interface SelectCallback {
        /**
         * keyid is the chosen DiyKey id; airTempid is the mode button id, or 0 outside the
         * temperature group.
         */
        void onSelect(int keyid, int airTempid);
    }
}

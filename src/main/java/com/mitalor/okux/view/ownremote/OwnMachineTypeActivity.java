/*
 * Lists the machine types from the ElkOwnRemoteDB service as icon tiles in a flow layout. A tap
 * stores the chosen type in OwnRemoteUtil and opens OwnBrandListActivity. Each result is turned
 * into a RemoteInfoBean with a label and icon picked by id. The raw types are kept in a separate
 * list, in the same order as the adapter rows, so that a tapped position finds its type.
 */
package com.mitalor.okux.view.ownremote;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melrorix.elkownremote.CallBackUtil;
import com.melrorix.elkownremote.ElkOwnRemoteDB;
import com.melrorix.elkownremote.datamode.IRMachineType;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityAddRemoteOwnBinding;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.view.add.AddRemoteAdapter;
import com.mitalor.okux.view.add.FlowLayoutManager;
import com.mitalor.okux.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OwnMachineTypeActivity extends BaseActivity<ActivityAddRemoteOwnBinding> {
    private static final String TAG = "OwnMachineTypeActivity";
    AddRemoteAdapter adapter=null;

    /**
     * Kept index-aligned with the adapter rows; the click handler relies on position i being the
     * same type in both.
     */
    ArrayList<IRMachineType> datas=null;
    @Override
    protected ActivityAddRemoteOwnBinding initBinding() {
        return ActivityAddRemoteOwnBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        adapter = new AddRemoteAdapter(this);
        adapter.setOnItemClickListener((adapter, i) -> {
            Intent intent = new Intent(this, OwnBrandListActivity.class);

            // The brand screen reads and clears this field, so it must be set before
            // startActivity.
            OwnRemoteUtil.getInstance().passMachineType=datas.get(i);
            startActivity(intent);
        });

        binding.rvRemoteType.setLayoutManager(new FlowLayoutManager());
        binding.rvRemoteType.setAdapter(adapter);

        binding.ivBack.setOnClickListener(view -> finish());
        // The search field in this shared layout is hidden on this screen.
        binding.tvSearch.setVisibility(View.GONE);

        getData();
    }
    private void getData() {
        ElkOwnRemoteDB.Companion.getInstance().getMachineType(new CallBackUtil.CallBackMachineType() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only logs; the list stays empty.
                Log.e(TAG,"获取自有遥控器类型失败"+e.toString());
            }

            @Override
            public void onResponse(List<? extends IRMachineType> results) {
                Log.e(TAG,"获取自有遥控器类型成功 "+results.size());

                // Both lists are reset together, then filled in one loop in the same order, which
                // keeps them aligned on every response.
                datas=new ArrayList<>();
                adapter.setData(new ArrayList<>());
                for (int i=0;i<results.size();i++){
                    adapter.addData(toRemoteInfo(results.get(i)));
                    datas.add(results.get(i));
                }
            }
        });


    }

    /**
     * Ids 1 to 8 get their own string and icon; id 9 and any unknown id share the same fallback
     * label and icon.
     */
    private RemoteInfoBean toRemoteInfo(IRMachineType irMachineType){

        String name;
        int resId;
        if(irMachineType.getId()==1){//电视
            name = getString(R.string.MachineType_tv);

            resId=R.mipmap.icon_em_tv;
        }else if(irMachineType.getId()==2) {//空调
            name = getString(R.string.MachineType_air_conditioner);
            resId=R.mipmap.icon_em_air_conditioning;
        }else if(irMachineType.getId()==3) {//风扇
            name = getString(R.string.MachineType_fan);
            resId=R.mipmap.icon_em_fan;
        }else if(irMachineType.getId()==4) {//投影仪
            name = getString(R.string.MachineType_projector);
            resId=R.mipmap.icon_em_projector;
        }else if(irMachineType.getId()==5) { //机顶盒
            name = getString(R.string.stb);
            resId=R.mipmap.icon_em_set_top_box;
        }else if(irMachineType.getId()==6) {//光碟机
            name = getString(R.string.MachineType_dvd);
            resId=R.mipmap.icon_em_dvd;
        }else if(irMachineType.getId()==7) {//数码相机
            name = getString(R.string.MachineType_camera);
            resId=R.mipmap.icon_em_camera;
        }else if(irMachineType.getId()==8) {//红外转发器
            name = getString(R.string.MachineType_ir_switch);
            resId=R.mipmap.icon_em_infrared;
        }else if(irMachineType.getId()==9) {//其他
            name = getString(R.string.MachineType_other);
            resId=R.mipmap.icon_em_z_3_2x;
        }else{
            name = getString(R.string.MachineType_other);
            resId=R.mipmap.icon_em_z_3_2x;
        }
        Log.e(TAG,name);

       return new RemoteInfoBean(irMachineType.getId(),name,resId);
    }

}

package com.mitalor.okux.view.remote;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.Toaster;
import com.seldeno.app.data.IrData;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityUsbSelectKeyBinding;
import com.mitalor.okux.model.KeyLearnModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.diy.RemoteKeyAdapter;

import io.reactivex.disposables.Disposable;

/**
 * Lets the user pick one key of the chosen remote and saves its IR data under the pending save
 * key (KeyLearnModel).
 */
public class LearnFromAppWithKeysActivity extends BaseActivity<ActivityUsbSelectKeyBinding> {

    /**
     * Must be set by the caller before launch; initView closes the screen when it is missing.
     */
    public static KKRemote mRemote;
    private Disposable mDisposable;

    @Override
    protected ActivityUsbSelectKeyBinding initBinding() {
        return ActivityUsbSelectKeyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        if (mRemote == null) {
            finish();
            return;
        }
        binding.ivBack.setOnClickListener(view -> finish());

        LanguageUtils.getLanguage();
        RemoteKeyAdapter adapter = new RemoteKeyAdapter(this,true);
        adapter.setOnItemClickListener((a, selectedPostion) -> {
            adapter.selectedPostion = selectedPostion;
            // The data is worked out from the remote's rid and the chosen key, and stored under the
            // save key the opening page set, replacing any earlier choice.
            Integer[] learnedData = KKIRData.getInt32IR(mRemote.getRemoteData().rid, (IrData.IrKey) a.getData().get(selectedPostion));
            Hawk.put(KeyLearnModel.getInstance().getSavekeyID(), learnedData);
            // Redraws every row so the highlight moves to the new selection.
            adapter.notifyDataSetChanged();
            Toaster.show(R.string.elk_usb_savd_key);
            Log.e("", "选择了:" + selectedPostion+"||learnedData"+learnedData.length);
        });
        binding.rvRemoteList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setData(mRemote.getRemoteData().keys);
        binding.rvRemoteList.setAdapter(adapter);
    }

}

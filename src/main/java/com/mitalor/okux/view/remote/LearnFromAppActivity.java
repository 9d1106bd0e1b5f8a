/*
 * Lists the stored remotes that can serve as a learning source and opens the key picker for the
 * one chosen. initView keeps only remotes with no USB, DIY or own remote UUID and a device type of
 * 1 or 2. It shows the no-data notice when none remain and binds the kept remotes to a
 * RemoteTypeAdapter.
 */
package com.mitalor.okux.view.remote;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.databinding.ActivityUsbSelectRemoteBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.diy.RemoteTypeAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LearnFromAppActivity extends BaseActivity<ActivityUsbSelectRemoteBinding> {

    private KKRemote mRemote;
    private Disposable mDisposable;

    @Override
    protected ActivityUsbSelectRemoteBinding initBinding() {
        return ActivityUsbSelectRemoteBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> finish());

        String language = LanguageUtils.getLanguage();
        RemoteTypeAdapter adapter = new RemoteTypeAdapter(this, language);
        adapter.setOnItemClickListener((a, position) -> {
            Log.e("", "选择了:" + position);
            // The item is cast to KKRemote, which matches the filtered list set on the adapter
            // below.
            goKeyUI((KKRemote) a.getData().get(position));

        });
        binding.rvRemoteList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<KKRemote> usbRemoteTest = RemoteModel.getInstance().getAllRemotes();
        ArrayList<KKRemote> usbRemoteTest2=new ArrayList<>();
        for (int i = 0; i < usbRemoteTest.size(); i++) {
            // A remote is kept only if all three ids are empty strings and its device type is 1 or
            // 2.
            if (usbRemoteTest.get(i).USBRemoteID.isEmpty()
                    &&usbRemoteTest.get(i).diyRemoteUUID.isEmpty()
                    &&usbRemoteTest.get(i).ownRemoteUUID.isEmpty()
                    && (usbRemoteTest.get(i).getDeviceType()==2
                    || usbRemoteTest.get(i).getDeviceType()==1)) {
                usbRemoteTest2.add(usbRemoteTest.get(i));
            }
        }
        // The notice shows only when the filter leaves nothing.
        binding.tvNoData.setVisibility(usbRemoteTest2.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvNoData.setText("先匹配电视");
        adapter.setData(usbRemoteTest2);
        binding.rvRemoteList.setAdapter(adapter);

    }

    private void goKeyUI(KKRemote remote) {
        Intent intent = new Intent(LearnFromAppActivity.this, LearnFromAppWithKeysActivity.class);
        // The remote is passed through a static field before start. LearnFromAppWithKeysActivity
        // reads it in initView and closes itself if it is null.
        LearnFromAppWithKeysActivity.mRemote =remote;
        startActivity(intent);
    }
}

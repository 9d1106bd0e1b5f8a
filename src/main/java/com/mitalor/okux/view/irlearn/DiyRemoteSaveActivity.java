/*
 * Saves a learned remote that another screen leaves in GlobalData.tempForSaveDiy. initView takes
 * that remote and clears the slot, then shows the account, the machine type, the code count and,
 * when editing, the current brand, model and remark. saveRemote checks that brand and model are
 * filled, stamps the update time, and either writes the edits inside a Realm transaction or stores
 * a new remote through LocalDBIrLearn. After either save a confirmation dialog appears. Its button
 * returns to the home activity and posts a sticky event: an update event for edits, or an add
 * event carrying a new KKRemote linked to the saved remote.
 */
package com.mitalor.okux.view.irlearn;

import android.util.Log;
import android.widget.Toast;

import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.lxj.xpopup.XPopup;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityIrlearnRemoteSaveBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.LanguageType;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DiyRemoteSaveActivity extends BaseActivity<ActivityIrlearnRemoteSaveBinding> {
    private static String TAG = "DiyRemoteSaveActivity";

    /**
     * Read from the "IsUpdateRemote" intent extra in initView; it chooses both the save path in
     * saveRemote and the event posted from showConfirmAlert.
     */
    private boolean isUpdateRemote = false;

    // 本地遥控器
    DiyRemote diyRemote = null;

    @Override
    protected ActivityIrlearnRemoteSaveBinding initBinding() {
        return ActivityIrlearnRemoteSaveBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // 国际化
        binding.tvTitle.setText(R.string.ir_learn_save_title);
        binding.accountTitle.setText(R.string.ir_learn_save_acc);
        binding.machineTypeTitle.setText(R.string.ir_learn_save_machinetype);

        binding.brandTitle.setText(R.string.ir_learn_save_brand);
        binding.brandET.setHint(R.string.ir_learn_save_brand_hint);

        binding.modelTitle.setText(R.string.ir_learn_save_model);
        binding.modelET.setHint(R.string.ir_learn_save_model_hint);

        binding.bzTitle.setText(R.string.ir_learn_save_bz);
        binding.bzET.setHint(R.string.ir_learn_save_bz_hint);

        binding.ivBack.setOnClickListener(view -> finish());
        binding.tvSaveBtn.setOnClickListener(view -> saveRemote());
        binding.tvSaveBtn.setText(R.string.ir_Learn_save);

        // 临时存放您要保存的遥控器
        diyRemote = GlobalData.getInstance().tempForSaveDiy;

        // The handoff slot is consumed once, so opening the screen again without a new handoff
        // leaves diyRemote null and makes saveRemote return without doing anything.
        GlobalData.getInstance().tempForSaveDiy = null;

        // The account comes from the cached user, which GlobalData loads from Hawk on first
        // access.
        binding.accountTV.setText(GlobalData.getInstance().getUserInfo().account);

        String language = LanguageUtils.getLanguage();

        // Only Chinese uses getName; every other language, Korean and Portuguese included, shows
        // getNameEn.
        if (diyRemote != null) {
            // 获取设备名称，根据语言显示
            if (LanguageType.Chinese.equals(language)) {
                binding.machineTypeTV.setText(diyRemote.getMachineType().getName());
            } else {
                binding.machineTypeTV.setText(diyRemote.getMachineType().getNameEn());
            }
        }

        // An absent extra defaults to false, so a screen started without it treats the remote as
        // new.
        isUpdateRemote = getIntent().getBooleanExtra("IsUpdateRemote", false);

        // The code count and the edit fields are only filled when a remote was handed over.
        if (diyRemote != null) {
            // The count is placed between two string resources; a remote with 12 learned codes
            // shows ir_learn_save_ir_num1, then "12", then ir_learn_save_ir_num2.
            binding.irNumTV.setText(getString(R.string.ir_learn_save_ir_num1) + diyRemote.getIrDatas().size() + getString(R.string.ir_learn_save_ir_num2));
        }

        if (isUpdateRemote && diyRemote != null) {
            binding.brandET.setText(diyRemote.getBrandName());
            binding.modelET.setText(diyRemote.getRemoteMode());
            // An empty remark is not copied into the field, so bzET keeps showing its hint.
            if (!diyRemote.getBz().isEmpty()) {
                binding.bzET.setText(diyRemote.getBz());
            }
        }

    }

    /**
     * Runs from the save button and reads the three fields before any check, so the text used is
     * what was typed at the moment of the click.
     */
    private void saveRemote() {
        String model = binding.modelET.getText().toString();
        String brand = binding.brandET.getText().toString();
        String bz = binding.bzET.getText().toString();

        // With no handed-over remote there is nothing to save, and the click is ignored without a
        // message.
        if (diyRemote == null) {
            return;
        }
        // Brand is checked before model, so only the first missing field gets a toast, and the
        // toast reuses that field's hint text.
        if (brand.isEmpty()) {
            Toast.makeText(this, getString(R.string.ir_learn_save_brand_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        if (model.isEmpty()) {
            Toast.makeText(this, getString(R.string.ir_learn_save_model_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        // The pattern gives year-month-day and 24-hour time, formatted with the device locale, and
        // the same string goes into both save paths.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String updateDate = sdf.format(new Date());

        // 更新
        if (this.isUpdateRemote) {
            // For edits, the setters run between beginTransaction and commitTransaction on the
            // default Realm, and that instance is closed after the commit.
            Realm localRealm = Realm.getDefaultInstance();
            localRealm.beginTransaction();
            diyRemote.setBrandName(brand);
            diyRemote.setRemoteMode(model);
            diyRemote.setUpdateDate(updateDate);
            // A blank remark is stored as an empty string rather than skipped, so clearing the
            // field also clears a remark saved earlier.
            if (bz != null && !bz.isEmpty()) {
                diyRemote.setBz(bz);
            } else {
                diyRemote.setBz("");
            }
            localRealm.commitTransaction();
            localRealm.close();
        } else {
            // For a new remote, the fields are set outside any transaction and the object is then
            // handed to LocalDBIrLearn.saveDiyRemote.
            diyRemote.setBrandName(brand);
            diyRemote.setRemoteMode(model);
            diyRemote.setUpdateDate(updateDate);
            if (bz != null && !bz.isEmpty()) {
                diyRemote.setBz(bz);
            } else {
                diyRemote.setBz("");
            }
            LocalDBIrLearn.getInstance().saveDiyRemote(diyRemote);
        }

        // Both branches reach the dialog only after the local write has returned.
        showConfirmAlert();
    }

    // 上传到云端
    private void uploadRemote() {
        NetworkOkxDB.Companion.getInstance().uploadDiyRemote(this.diyRemote, false, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "上传失败" + e.toString());
            }

            @Override
            public void onResponse(String res) {
                Log.i(TAG, "上传成功");
                showConfirmAlert();

            }
        });
    }

    /**
     * Shows a confirm dialog with a null cancel label; everything after a save happens in the
     * confirm callback, not when the dialog opens.
     */
    private void showConfirmAlert() {
        new XPopup.Builder(this).asConfirm(getString(R.string.ir_learn_save_success_title), getString(R.string.ir_learn_save_success), null, getString(R.string.ir_learn_save_ok), () -> {
            // 关闭页面，回到首页
            App.popActivity(HomeActivityKotlin.class);
            if (this.isUpdateRemote) {
                // 在原有基础上修改
                EventBus.getDefault().postSticky(new UpdateDiyRemoteEvent());
            } else {
                // 创建一个全新保存
                KKRemote r = new KKRemote();
                // The new entry is linked to the saved remote only through its id, and it is added
                // to RemoteModel before the event that carries it is posted.
                r.diyRemoteUUID = diyRemote.getId();
                RemoteModel.getInstance().addRemote(r);
                EventBus.getDefault().postSticky(new AddRemoteEvent(r));
            }

        }, null, true).show();
    }
}

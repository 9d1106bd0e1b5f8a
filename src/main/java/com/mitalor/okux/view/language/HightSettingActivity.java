/*
 * Settings screen with four switches: auto rotation, vibration, Fahrenheit temperature and dark
 * mode. The first three are stored in Hawk under the static keys below, with defaults of on, on
 * and off. The static accessors let other code read and write the same keys with the same defaults
 * without opening this screen. initView loads the stored values into the switches first and
 * attaches the listeners afterwards, so filling in the initial state does not fire the save
 * handlers. Dark mode is stored through RemoteSettingsModel and announced with a sticky EventBus
 * event instead of Hawk.
 */
package com.mitalor.okux.view.language;

import android.util.Log;
import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityHightSettingBinding;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.event.DarkModelEvent;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class HightSettingActivity extends BaseActivity<ActivityHightSettingBinding> {
    private static String TAG = "HightSettingActivity";
    /**
     * Hawk keys; initView and the static accessors must use the same strings and the same
     * defaults, or they will disagree about a setting.
     */
    static String autoRotationMode = "autoRotationMode";
    static String vibrationRotationMode = "vibrationRotationMode";
    static String ToggletheFahrenheit = "ToggletheFahrenheit";
    public static boolean getAutoRotation(){
        return Hawk.get(autoRotationMode,true);
    }
    /**
     * Takes no argument and always stores true.
     */
    public static void setAutoRotation(){
         Hawk.put(autoRotationMode,true);
    }
    public static boolean getVibrationRotation(){
        return Hawk.get(vibrationRotationMode,true);
    }
    public static void setVibrationRotation(){
        Hawk.put(vibrationRotationMode,true);
    }
    /**
     * The no-argument overload always stores false; the Boolean overload stores whatever it is
     * given.
     */
    public static void setToggletheFahrenheit(){Hawk.put(ToggletheFahrenheit,false);}
    public static void setToggletheFahrenheit(Boolean isChecked){Hawk.put(ToggletheFahrenheit,isChecked);}
    public static boolean getToggletheFahrenheit(){
        return Hawk.get(ToggletheFahrenheit,false);
    }
    @Override
    protected ActivityHightSettingBinding initBinding() {
        return ActivityHightSettingBinding.inflate(getLayoutInflater());
    }



    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        //获取配置好的信息
        Boolean autoRotation = Hawk.get(autoRotationMode,true);
        Boolean vibrationRotation = Hawk.get(vibrationRotationMode,true);;
        Boolean toggletheFahrenheit = Hawk.get(ToggletheFahrenheit,false);;
        // Switches are set before their listeners are attached, so these calls write nothing back
        // to storage.
        binding.sbVibration.setChecked(vibrationRotation);
        binding.sbTemperature.setChecked(toggletheFahrenheit);


        binding.tvAuto.setText(R.string.elk_me_auto_rotation);
        binding.sbCode.setChecked(autoRotation);
        boolean darkModel = RemoteSettingsModel.getInstance().getDarkModel();
        binding.sbDarkmodle.setChecked(darkModel);
        //切换开关时保存设置
        binding.sbCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,isChecked?"Checked":"Unchecked");
                Hawk.put(autoRotationMode,isChecked);
            }
        });
        binding.sbVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,isChecked?"Checked":"Unchecked");
                Hawk.put(vibrationRotationMode,isChecked);
                // Also updates VibratorUtil directly, so the change takes effect at once without
                // Hawk being read again.
                VibratorUtil.INSTANCE.setIsOpen(isChecked);
            }
        });
        binding.sbDarkmodle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,isChecked?"Checked":"Unchecked");
                RemoteSettingsModel.getInstance().setDarkModel(isChecked);
                // Posted sticky, so subscribers that register after this point still receive the
                // most recent dark-mode change.
                EventBus.getDefault().postSticky(new DarkModelEvent());
                onResume();
            }
        });
        binding.sbTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,isChecked?"Checked":"Unchecked");
                Hawk.put(ToggletheFahrenheit,isChecked);
            }
        });
    }

}

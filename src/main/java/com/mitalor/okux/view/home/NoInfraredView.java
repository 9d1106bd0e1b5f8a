/*
 * Bottom sheet shown when no infrared hardware is plugged in. It shows the phone model, the app
 * version, tips for some brands and models, and, where allowed, a link to buy hardware. It closes
 * itself when a PlugInEvent arrives; it registers with EventBus in onCreate and unregisters in
 * onDestroy. Each dismissal clears the stored Activity and calls the optional CloseHander, except
 * after the buy-link click, which drops the handler first.
 */
package com.mitalor.okux.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupNoInfraredDiologBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.callback.CloseHander;
import com.mitalor.okux.model.event.PlugInEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.ad.CommonUtil;
import com.mitalor.okux.view.ad.TaobaoKeActivity;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoInfraredView extends BottomPopupView {
    /**
     * Inflated without a parent in every constructor; addInnerContent attaches its root to the
     * bottom container.
     */
    private final PopupNoInfraredDiologBinding mBinding;
    private LevitationDecoration mDecor;
    private int mApplianceType;

    /**
     * Optional callback run on dismiss; it stays null when a constructor without it is used.
     */
    CloseHander handler = null;
    /**
     * Activity used to open TaobaoKeActivity; it stays null when a constructor without it is used,
     * and is cleared on dismiss.
     */
    Activity activityL = null;

    public NoInfraredView(@NonNull Context context) {
        super(context);
        mBinding = PopupNoInfraredDiologBinding.inflate(LayoutInflater.from(context));
    }

    public NoInfraredView(@NonNull Context context,Activity activityL) {
        super(context);
        mBinding = PopupNoInfraredDiologBinding.inflate(LayoutInflater.from(context));
        this.activityL = activityL;
    }

    public NoInfraredView(@NonNull Context context,CloseHander closeHander) {
        super(context);
        mBinding = PopupNoInfraredDiologBinding.inflate(LayoutInflater.from(context));
        this.handler = closeHander;
    }
    public NoInfraredView(@NonNull Context context,CloseHander closeHander,Activity activityL) {
        super(context);
        mBinding = PopupNoInfraredDiologBinding.inflate(LayoutInflater.from(context));
        this.handler = closeHander;
        this.activityL = activityL;
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        mBinding.ivBack.setOnClickListener(v -> dismiss());

        mBinding.taobaoLink.setText(getContext().getString(R.string.buy_hardware));
        // The link is shown only when the BUYLINK module is on, the buy link is non-empty and the
        // country is CN or US. In every other case it is INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.BUYLINK)
                && !AuthUtils.getInstance().getAuth().getBuyLink().isEmpty()) {
            if (App.country.equals("CN") || App.country.equals("US")) {
                mBinding.taobaoLink.setVisibility(View.VISIBLE);
                mBinding.taobaoLink.setGravity(Gravity.CENTER);
            } else {
                mBinding.taobaoLink.setVisibility(View.INVISIBLE);
                mBinding.taobaoLink.setGravity(Gravity.CENTER);
            }
        } else {
            mBinding.taobaoLink.setVisibility(View.INVISIBLE);
        }
        // Read once when the popup is created, so a language change while it is open does not
        // change where the click goes.
        final String language = LanguageUtils.getLanguage();
        mBinding.taobaoLink.setOnClickListener(v -> {
            Log.e("NoInfraredView","activityL:"+activityL);
            String link = AuthUtils.getInstance().getAuth().getBuyLink();
            // Falls back to TaobaoKeActivity.url if the buy link is empty at click time.
            if (link.isEmpty())
                link = TaobaoKeActivity.url;

            // Chinese users who have the Taobao app installed go to TaobaoKeActivity; everyone
            // else opens the link in a browser.
            if (LanguageType.Chinese.equals(language)) {
                if (CommonUtil.INSTANCE.isPkgInstalled(getContext(), "com.taobao.taobao")) {
                    ActivityUtils.startActivity(activityL, TaobaoKeActivity.class);
                } else {
                    CommonUtil.INSTANCE.openBrowser(getContext(), link);
                }
            } else {
                CommonUtil.INSTANCE.openBrowser(getContext(), link);
            }
            // The handler is cleared before dismiss, so leaving through the buy link does not call
            // close().
            handler = null;
            dismiss();
        });

        mBinding.tvTitle.setText(R.string.plug_in_device);

        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String appVersion = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            appVersion = String.format(Locale.getDefault(), getContext().getString(R.string.about_version), versionName);
            appVersion = "v" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mBinding.tvAppVersion.setText(appVersion);
        mBinding.tvPhoneModel.setText(model);

        // show tips1 if oppo, vivo / oneplus
        if(brand.toUpperCase().contains("OPPO") ||
        brand.toUpperCase().contains("VIVO") ||
        brand.toUpperCase().contains("ONEPLUS")) mBinding.tvTips1.setVisibility(View.VISIBLE);

        // A model in no_otg_device_model gets the no-OTG text and the tip is shown whatever its
        // brand, replacing the default tip text for the brands above.
        if (App.no_otg_device_model.contains(model)) {
            mBinding.tvTips1.setText(getContext().getString(R.string.no_otg_fun_device));
            mBinding.tvTips1.setVisibility(View.VISIBLE);
        }

        // Registering here means plug-in events are received only after the popup is created.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * Runs on the main thread because dismiss changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlugInEvent(PlugInEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Log.i("NOInfraredView", "插入消息");

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activityL = null;
        if(handler != null){handler.close();}
    }

    interface SelectCallback {
        void onSelect(int position, String text);
    }
}

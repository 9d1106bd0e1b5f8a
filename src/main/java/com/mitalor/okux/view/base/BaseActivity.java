/*
 * Base activity for ViewBinding screens. onCreate applies the saved language, inflates the
 * subclass binding and sets it as content, makes the status bar translucent with dark icons,
 * registers the activity with App, and then calls initView. A sensor-driven
 * OrientationEventListener, built here only after the privacy flag is stored, locks the screen to
 * portrait or reverse portrait and notifies an optional OrientationChangeListener. Dark mode is
 * reapplied from RemoteSettingsModel on every resume and on each DarkModelEvent. It also owns a
 * reusable loading popup, toasts that can be posted from any thread, and a list of RxJava
 * disposables released in onDestroy.
 */
package com.mitalor.okux.view.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.event.DarkModelEvent;
import com.mitalor.okux.utils.ColorInverter;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.StatusBarUtil;
import com.mitalor.okux.view.language.HightSettingActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends ViewBinding> extends AppCompatActivity {
    protected V binding;
    /**
     * Set to true by either showLoading overload and to false by hideLoading; nothing else in this
     * class updates it.
     */
    protected Boolean mLoadingShowing = false;
    private LoadingPopupView mLoading;
    /**
     * Created lazily by addDisposable; each entry is disposed in onDestroy.
     */
    private List<Disposable> mDisposables;
    private static final String TAG = "BaseActivity";
    // 方向改变的监听
    private OrientationChangeListener mListener;

    // 当前方向的枚举
    private CurrentOrientation mCurrentOrientation;

    /**
     * Copied from the Hawk key AgreePrivacyPolicy; onCreate builds the orientation listener only
     * when this is true.
     */
    private boolean AgreePrivacyPolicy = false;

    /**
     * 传感器对于设备方向的监听
     */
    private OrientationEventListener mOrientationListener;

    // 设备无方向
    private static final int UNKNOWN = OrientationEventListener.ORIENTATION_UNKNOWN;

    // 设备处于竖屏，并且正方向
    private static final int PORTRAIT = 0;

    // 内部的偏移量
    private static final int OFFSET = 45;

    // 判断手机是竖屏正方向的角度阈值
    private static final int PORTRAIT_START = 360 - OFFSET;
    /**
     * The portrait arc wraps past zero: readings of 315 or more, or of 45 or less, count as
     * upright portrait.
     */
    private static final int PORTRAIT_END = PORTRAIT + OFFSET;


    // 设备处于竖屏，并且反方向
    private static final int REVERSE_PORTRAIT = 180;

    // 判断手机是竖屏反方向的角度阈值
    private static final int REVERSE_PORTRAIT_START = REVERSE_PORTRAIT - OFFSET;
    /**
     * The reverse-portrait arc is 135 to 225 inclusive, so readings of 46–134 or 226–314 fall
     * between the two arcs and change nothing.
     */
    private static final int REVERSE_PORTRAIT_END = REVERSE_PORTRAIT + OFFSET;

    private boolean isOtgPluged = false;


    private int mdegrees = 0;

    private static boolean DarkModel = false;

    /**
     * Persists the OTG orientation flag so that onResume re-enables the listener later. Passing
     * false only stores the flag and leaves a running listener on until onPause or
     * orientationChanged turns it off.
     */
    protected void enableMOrientationListener(boolean enable) {
        Hawk.put("OTG_Orientation_Enable", enable);
        if (enable) {
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is enabled here only when the OTG flag is stored, and onPause disables it
        // again, so each resume and pause form a pair.
        boolean isOTG = Hawk.get("OTG_Orientation_Enable", false);
        if (isOTG) {
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
        }
        // Dark mode is reapplied on each resume, so a setting changed while this activity was in
        // the background takes effect on return.
        boolean isDarkModel = RemoteSettingsModel.getInstance().getDarkModel();
        if (isDarkModel) {
            DarkModel();
        } else {
            OFFDarkModel();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the display rotation as a Surface.ROTATION_* constant, or -1 when no WindowManager
     * is available.
     */
    private int getCurrentScreenOrientation() {
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        // 获取当前屏幕方向
        int orientation = windowManager.getDefaultDisplay().getRotation();

        return orientation;
    }

    /**
     * A rotation of -1, or any other unmatched value, hits the default branch and leaves
     * mCurrentOrientation unchanged.
     */
    private void  getmCurrentOrientation() {

        int orientation = getCurrentScreenOrientation();
        switch (orientation) {
            case Surface.ROTATION_0:
                mCurrentOrientation = CurrentOrientation.PORTRAIT;
                break;
            case Surface.ROTATION_90:
                mCurrentOrientation = CurrentOrientation.PORTRAIT;
                break;
            case Surface.ROTATION_180:
                mCurrentOrientation = CurrentOrientation.REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                mCurrentOrientation = CurrentOrientation.PORTRAIT;
                break;
            default:
                break;
        }


    }


    // mOrientationListener 监听方向改变的时候如何更换方向
    protected final void orientationChanged(int degrees) {
        boolean DirectionSwitch = HightSettingActivity.getAutoRotation();
        mdegrees = degrees;
        boolean isShowGuideScreen = Hawk.get("isShowGuideScreen",false);
        boolean isShowGuide = Hawk.get("isShowGuide", false);
        // Rotation is applied only when auto-rotation is on, the app is not on its first launch,
        // neither guide flag is stored, and the sensor reports a real angle.
        if (DirectionSwitch) {
            if (!App.isFirstLaunch && !isShowGuideScreen && !isShowGuide && degrees != UNKNOWN) {
                // For example, 170 degrees is below 315 and above 45, so this branch is taken;
                // because 170 lies in 135–225, the activity locks to reverse portrait. A reading
                // of 90 also enters here but matches neither arc, so nothing happens.
                if (degrees < PORTRAIT_START && degrees > PORTRAIT_END) {
                    if (degrees >= REVERSE_PORTRAIT_START && degrees <= REVERSE_PORTRAIT_END) {
                        mCurrentOrientation = CurrentOrientation.REVERSE_PORTRAIT;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        if (mListener != null) {
                            mListener.onReversePortrait();
                        }
                    }
                } else {
                    // A portrait request is made only when switching from another state, so
                    // repeated upright readings do not call setRequestedOrientation again. The
                    // reverse-portrait branch has no such check.
                    if (mCurrentOrientation != CurrentOrientation.PORTRAIT) {
                        mCurrentOrientation = CurrentOrientation.PORTRAIT;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (mListener != null) {
                            mListener.onPortrait();
                            // Without the OTG flag, a return to portrait with a listener set also
                            // turns the sensor listener off, so further rotation is ignored until
                            // the listener is enabled again.
                            boolean otgOrientation =  Hawk.get("OTG_Orientation_Enable", false);
                            if (!otgOrientation) {
                                if (mOrientationListener.canDetectOrientation()) {
                                     mOrientationListener.disable();
                                }
                            }

                        }
                    }
                }
            }
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreePrivacyPolicy = (boolean) Hawk.get("AgreePrivacyPolicy", false);
        if (AgreePrivacyPolicy) {
            // 初始化传感器监听
            mOrientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    orientationChanged(orientation);
                }
            };
        }

        // Runs before initBinding, so any locale it applies is in place when the layout inflates.
        LanguageUtils.updateLanguage(this,LanguageUtils.getLanguage());

        // initBinding must return a non-null binding, because its root becomes the content view.
        // initView runs only afterwards, so subclasses can use binding there.
        binding = initBinding();
        setContentView(binding.getRoot());
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏字体颜色 黑色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        App.addActivity(this);
        initView();
        // Must follow setContentView, because the inset listener is attached to the
        // android.R.id.content view.
        setupEdgeToEdge();
    }

    private void setupEdgeToEdge() {
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content),
                (view, insets) -> {
                    Insets navBars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars());
                    // Left, right and bottom system-bar insets become padding while the top stays
                    // 0, so content draws under the translucent status bar. The insets are
                    // returned unconsumed, so child views still receive them.
                    view.setPadding(
                            navBars.left, 0, navBars.right, navBars.bottom);
                    return insets;
                }
        );
    }



    protected abstract V initBinding();

    public abstract void initView();



    /**
     * Lets subclasses create the sensor listener when onCreate skipped it. It keeps an existing
     * listener and does not enable it.
     */
    protected void setOrientationListener() {
        AgreePrivacyPolicy = (boolean) Hawk.get("AgreePrivacyPolicy", false);
        // 初始化传感器监听
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    orientationChanged(orientation);
                }
            };
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LanguageUtils before attaching, so this activity
        // resolves resources from the context that call returns.
        super.attachBaseContext(LanguageUtils.updateLanguage(newBase,LanguageUtils.getLanguage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.removeActivity(this);
        // Every disposable registered through addDisposable is disposed here; the list itself is
        // not cleared.
        if (mDisposables != null) {
            for (Disposable d : mDisposables) {
                d.dispose();
            }
        }
        // Removes any colour inversion recorded for this activity, undoing the
        // invertActivityColors call made by DarkModel.
        ColorInverter.deleteActivityColors(this);

    }

    public void addDisposable(Disposable d) {
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(d);
    }

    protected void showLoading() {
        if (mLoading == null) {
            // The popup is built once and reused until hideLoading clears it.
            mLoading = new XPopup.Builder(this).asLoading();
        }
        mLoading.show();
        mLoadingShowing = true;
    }

    protected void showLoading(String msg) {
        // An existing popup is reused as it is, so msg only takes effect when no popup is cached.
        // This variant turns off the shadow background and dismissal by touching outside.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(false).asLoading(msg);
        }
        mLoading.show();
        mLoadingShowing = true;
    }

    protected void hideLoading() {
        if (mLoading != null && mLoading.isShow()) {
            mLoading.dismiss();
            // Dropping the reference after dismissal means the next showLoading builds a new
            // popup, possibly with a different message.
            mLoading = null;

        }
        mLoadingShowing = false;
    }

    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show());
    }

    protected void showToast(int strId) {
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, getString(strId), Toast.LENGTH_SHORT).show());
    }

    enum CurrentOrientation {
        // 竖屏
        PORTRAIT,
        // 反向屏幕
        REVERSE_PORTRAIT
    }


    protected void DarkModel() {
        ColorInverter.invertActivityColors(this);
        Log.d("ColorInverter", "开始处理视图的颜色反转");

    }

    protected void OFFDarkModel() {
        ColorInverter.deleteActivityColors(this);

        Log.d("ColorInverter","去除颜色反转");
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDarkModelEvent(DarkModelEvent event) {
        // The sticky event is removed once handled, so subscribers that register later do not
        // receive it again. The event's contents are ignored, and the current setting is read from
        // RemoteSettingsModel instead.
        EventBus.getDefault().removeStickyEvent(event);
        Log.e("MeFragment", "onUpdateAuthEvent");
        boolean isDarkModel = RemoteSettingsModel.getInstance().getDarkModel();
        if (isDarkModel) {
            DarkModel();
        } else {
            OFFDarkModel();
        }
    }




    /**
     * Both callbacks fire from orientationChanged, after setRequestedOrientation has been called
     * for the new state.
     */
    public interface OrientationChangeListener {
        // 竖屏
        void onPortrait();
        // 反向屏幕
        void onReversePortrait();
    }

}

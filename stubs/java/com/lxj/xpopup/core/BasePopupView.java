// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): a popup laid over the activity's content view with a
// dimmed background; its content is built on first show (getInnerLayoutId / initPopupContent), then onCreate() runs.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
  public PopupInfo popupInfo = new PopupInfo();
  public PopupStatus popupStatus = PopupStatus.Dismiss;
  private boolean created;
  private boolean destroyed;

  public BasePopupView(@NonNull Context context) {
    super(context);
    setOnClickListener(v -> {
      XPopupCallback cb = popupInfo.xPopupCallback;
      if (cb != null) cb.onClickOutside(this);
      if (popupInfo.isDismissOnTouchOutside) dismiss();
    });
  }

  /** Layout inflated straight into the popup; 0 for none. */
  protected int getInnerLayoutId() {
    return 0;
  }

  /** Layout inflated into the container of a center or bottom popup; 0 for none. */
  protected int getImplLayoutId() {
    return 0;
  }

  /** Builds the popup's content; center and bottom popups add their container here. */
  protected void initPopupContent() {
    if (getInnerLayoutId() != 0) {
      LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
      getChildAt(getChildCount() - 1).setClickable(true);
    }
  }

  protected void onCreate() {
  }

  protected void onDestroy() {
  }

  protected int getMaxWidth() {
    return popupInfo.maxWidth;
  }

  protected int getMaxHeight() {
    return popupInfo.maxHeight;
  }

  protected PopupAnimator getPopupAnimator() {
    return null;
  }

  /** A container for the content that keeps within getMaxWidth()/getMaxHeight() and swallows its own clicks. */
  protected FrameLayout newContainer(int gravity, int width) {
    FrameLayout box = new FrameLayout(getContext()) {
      @Override
      protected void onMeasure(int w, int h) {
        if (getMaxWidth() > 0) w = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(w), getMaxWidth()), MeasureSpec.AT_MOST);
        if (getMaxHeight() > 0) h = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(h), getMaxHeight()), MeasureSpec.AT_MOST);
        super.onMeasure(w, h);
      }

      @Override
      protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      }
    };
    box.setClickable(true);
    addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
    return box;
  }

  private Activity findActivity() {
    for (Context c : new Context[] {popupInfo.context, getContext()}) {
      while (c instanceof ContextWrapper) {
        if (c instanceof Activity) return (Activity) c;
        c = ((ContextWrapper) c).getBaseContext();
      }
    }
    return null;
  }

  private static boolean onMainThread(Runnable r) {
    if (Looper.myLooper() == Looper.getMainLooper()) return true;
    new Handler(Looper.getMainLooper()).post(r);
    return false;
  }

  public BasePopupView show() {
    if (!onMainThread(this::show) || isShow()) return this;
    Activity activity = findActivity();
    if (activity == null || activity.isFinishing()) {
      Log.w("XPopup", "no activity to show the popup in");
      return this;
    }
    ViewGroup parent = activity.findViewById(android.R.id.content);
    XPopupCallback cb = popupInfo.xPopupCallback;
    setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
    parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    popupStatus = PopupStatus.Show;
    if (!created) {
      created = true;
      initPopupContent();
      onCreate();
      if (cb != null) cb.onCreated(this);
      if (activity instanceof LifecycleOwner) {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
          if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            destroy();
          }
        });
      }
    }
    if (cb != null) cb.beforeShow(this);
    setFocusableInTouchMode(true);
    requestFocus();
    // onShow runs here before show() returns, whereas XPopup plays the show animation first and
    // calls onShow once it has finished.
    if (cb != null) cb.onShow(this);
    return this;
  }

  public boolean isShow() {
    return popupStatus == PopupStatus.Show;
  }

  public void dismiss() {
    if (!onMainThread(this::dismiss) || !isShow()) return;
    XPopupCallback cb = popupInfo.xPopupCallback;
    if (cb != null) cb.beforeDismiss(this);
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    popupStatus = PopupStatus.Dismiss;
    // The view is removed and onDismiss is called within this same call, whereas XPopup first
    // plays the dismiss animation and reports onDismiss only after it ends.
    if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    if (cb != null) cb.onDismiss(this);
    if (popupInfo.isDestroyOnDismiss) destroy();
  }

  private void destroy() {
    if (!destroyed) {
      destroyed = true;
      onDestroy();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        XPopupCallback cb = popupInfo.xPopupCallback;
        if ((cb == null || !cb.onBackPressed(this)) && popupInfo.isDismissOnBackPressed) dismiss();
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
}

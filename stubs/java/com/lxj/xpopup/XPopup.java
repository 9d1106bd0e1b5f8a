// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): the builder that sets a popup's options and makes
// the built-in popups (confirm, input, lists, loading) or takes a custom one.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
  private XPopup() {
  }

  public static class Builder {
    private final PopupInfo info = new PopupInfo();
    private final Context context;

    public Builder(Context context) {
      this.context = context;
      info.context = context;
    }

    /** The stand-in's bottom popups cannot be dragged, so this changes nothing. */
    public Builder enableDrag(boolean enable) {
      return this;
    }

    /** The stand-in draws no status-bar shade, so this changes nothing. */
    public Builder hasStatusBarShadow(boolean has) {
      return this;
    }

    public Builder maxWidth(int maxWidth) {
      info.maxWidth = maxWidth;
      return this;
    }

    public Builder maxHeight(int maxHeight) {
      info.maxHeight = maxHeight;
      return this;
    }

    public Builder dismissOnBackPressed(boolean dismiss) {
      info.isDismissOnBackPressed = dismiss;
      return this;
    }

    public Builder dismissOnTouchOutside(boolean dismiss) {
      info.isDismissOnTouchOutside = dismiss;
      return this;
    }

    public Builder hasShadowBg(boolean has) {
      info.hasShadowBg = has;
      return this;
    }

    public Builder isDestroyOnDismiss(boolean destroy) {
      info.isDestroyOnDismiss = destroy;
      return this;
    }

    public Builder autoOpenSoftInput(boolean open) {
      info.autoOpenSoftInput = open;
      return this;
    }

    public Builder atView(View view) {
      info.atView = view;
      return this;
    }

    public Builder setPopupCallback(XPopupCallback callback) {
      info.xPopupCallback = callback;
      return this;
    }

    public BasePopupView asCustom(BasePopupView popupView) {
      popupView.popupInfo = info;
      return popupView;
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
        CharSequence confirmBtnText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
        boolean isHideCancel) {
      return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
          confirmListener, cancelListener, isHideCancel));
    }

    /** bindLayoutId (a custom layout for the dialog) is not supported: the stand-in always builds its own. */
    public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
        CharSequence hint, OnInputConfirmListener confirmListener, OnCancelListener cancelListener, int bindLayoutId) {
      // XPopup returns an InputConfirmPopupView from asInputConfirm, while this stub returns a
      // ConfirmPopupView with an input field added through withInput.
      return asConfirm(title, content, null, null, null, cancelListener, false)
          .withInput(inputContent, hint, confirmListener);
    }

    public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
        CharSequence hint, OnInputConfirmListener confirmListener) {
      return asInputConfirm(title, content, inputContent, hint, confirmListener, null, 0);
    }

    public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence hint,
        OnInputConfirmListener confirmListener) {
      return asInputConfirm(title, content, null, hint, confirmListener, null, 0);
    }

    public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
        OnInputConfirmListener confirmListener) {
      return asInputConfirm(title, content, null, null, confirmListener, null, 0);
    }

    public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
        OnSelectListener selectListener) {
      // XPopup returns a BottomListPopupView here, while this stub builds a ListPopupView placed
      // with Gravity.BOTTOM, typed only as BasePopupView.
      return asCustom(new ListPopupView(context, Gravity.BOTTOM, title, data, iconIds, checkedPosition, selectListener));
    }

    public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
      return asBottomList(title, data, null, -1, selectListener);
    }

    public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
      // XPopup returns a CenterListPopupView here, while this stub builds a ListPopupView placed
      // with Gravity.CENTER.
      return asCustom(new ListPopupView(context, Gravity.CENTER, title, data, null, -1, selectListener));
    }

    /** A list next to the view given to atView(). */
    public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
      // XPopup returns an AttachListPopupView here, while this stub builds a titleless
      // ListPopupView with Gravity.NO_GRAVITY, typed only as BasePopupView.
      return asCustom(new ListPopupView(context, Gravity.NO_GRAVITY, null, data, iconIds, -1, selectListener));
    }

    public LoadingPopupView asLoading(CharSequence title) {
      return ((LoadingPopupView) asCustom(new LoadingPopupView(context))).setTitle(title);
    }

    public LoadingPopupView asLoading() {
      return asLoading(null);
    }
  }
}

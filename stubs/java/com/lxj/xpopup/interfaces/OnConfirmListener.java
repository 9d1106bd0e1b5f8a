// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): confirm-button callback.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
  void onConfirm();
}

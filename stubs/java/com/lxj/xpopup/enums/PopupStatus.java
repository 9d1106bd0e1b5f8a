// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): whether a popup is on screen.
package com.lxj.xpopup.enums;

public enum PopupStatus {
  /**
   * XPopup also has Showing and Dismissing states, which this stub never enters.
   */
  Show, Dismiss
}

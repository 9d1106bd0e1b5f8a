// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): type of a popup's show/dismiss animation; the stand-in
// popups appear and go without animation, so none is ever made.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}

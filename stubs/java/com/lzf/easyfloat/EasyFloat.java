// Stand-in for EasyFloat (com.lzf.easyfloat, not served on Maven Central): floating windows by tag. The first-commit
// code never opens a float (AIUIModel only closes "tag_aiui" when voice control ends), so there is none to close.
package com.lzf.easyfloat;

public final class EasyFloat {
  private EasyFloat() {
  }

  /** Closes the float with this tag; no float is ever opened, so nothing is on screen to remove. */
  public static void dismiss(String tag, boolean force) {
  }
}

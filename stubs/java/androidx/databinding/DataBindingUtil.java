// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served on Maven Central): holds the default component.
package androidx.databinding;

import androidx.annotation.Nullable;

public final class DataBindingUtil {
  @Nullable
  private static DataBindingComponent sDefaultComponent;

  private DataBindingUtil() {
  }

  /**
   * Lacking setDefaultComponent, this stub always returns null.
   */
  @Nullable
  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }
}

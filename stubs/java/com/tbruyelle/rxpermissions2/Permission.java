// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served on Maven Central): the outcome of a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
  /** The permission names asked for, joined with ", ". */
  public final String name;
  public final boolean granted;
  /** True when a denied permission may still be asked again (not "never ask again"). */
  public final boolean shouldShowRequestPermissionRationale;

  public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }
}

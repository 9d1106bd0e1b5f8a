/*
 * Callback for a permission request, reporting success or the list of denied permissions.
 */
package yc.bluetooth.androidble.permission;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}

// Stand-in for the old support library (com.android.support, not served on Maven Central) that grantor 2.5 calls: its AndroidX successor.
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}

// Stand-in for the old support library (com.android.support, not served on Maven Central) that grantor 2.5 calls: its AndroidX successor.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

// Stand-in for the old support library (com.android.support, not served on Maven Central) that grantor 2.5 calls: its AndroidX successor.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}

/*
 * Inflates every generated view binding in the app against an AppCompat activity that uses the app
 * theme. Any binding whose inflation or view lookup throws is reported. Binding classes are found
 * by listing the directory that holds one known binding's compiled class file, so the test needs
 * the classes on disk, not in a jar.
 */
package com.mitalor.okux.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates with the app theme, and its binding finds each bound view (bind() throws otherwise). */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

  @Test
  public void everyBindingInflatesAndFindsItsViews() throws Exception {
    Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // The theme is set after setup, so only views inflated later see the app theme's attributes.
    activity.setTheme(com.mitalor.okux.R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(activity);
    // The resource URL of a known binding class leads to its package directory on disk.
    File dir = new File(ActivityGuideBinding.class.getResource("ActivityGuideBinding.class").toURI()).getParentFile();
    List<String> failed = new ArrayList<>();
    int count = 0;
    for (String name : dir.list()) {
      // Only names ending in Binding.class count. Nested classes such as Foo$1.class are skipped.
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      Class<?> cls = Class.forName("com.mitalor.okux.databinding." + name.replace(".class", ""));
      try {
        Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
        // The parent is passed but not attached to, so layout params can resolve while each
        // inflation stays separate.
        inflate.invoke(null, inflater, new FrameLayout(activity), false);
        count++;
      } catch (NoSuchMethodException e) {
        // merge layouts bind to a parent
        cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class)
            .invoke(null, inflater, new FrameLayout(activity));
        count++;
      } catch (Exception e) {
        // invoke wraps the binding's own error, so the cause is reported when there is one.
        failed.add(cls.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
      }
    }
    assertTrue(String.join("\n", failed), failed.isEmpty());
    // The lower bound catches a scan that found too few classes, which would otherwise pass with
    // nothing checked.
    assertTrue(count >= 192);
  }
}

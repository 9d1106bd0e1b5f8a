// The host of the app here: starts the launcher activity named in the manifest inside Robolectric, with the
// stand-ins of stubs/ in place, follows the screens it hands on to, prints what each shows and saves a picture.
// Run it with the README's start command (mvn test -Dtest=StartScreen); it is no test of the suite.
package com.mitalor.okux.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp") // a phone's screen, as PhoneWalkTest
public class StartScreen {

  /** How many screens to follow from the launcher. */
  private static final int SCREENS = Integer.getInteger("okux.screens", 6);

  @Test
  public void start() throws Exception {
    // the vendor server's stand-in, at the address NetworkOkxDB takes by default
    okux.host.VendorServer server = okux.host.VendorServer.start(8765);
    try {
      follow();
    } finally {
      server.stop();
    }
  }

  private void follow() throws Exception {
    android.content.Context app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("launcher: " + intent.getComponent().getClassName());
    File out = new File(System.getProperty("okux.screens.dir", "target/screens"));
    out.mkdirs();
    Activity activity = null;
    Dialog shown = null;
    for (int i = 0; i < SCREENS; i++) {
      if (intent != null) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
            (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(cls, intent).setup().get();
      }
      ShadowLooper.idleMainLooper();
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing() && dialog != shown) {
        // a dialog over the screen (the privacy consent): show it, then agree as a user would
        shown = dialog;
        show(activity.getClass().getName() + " + dialog", dialog.getWindow().getDecorView(), new File(out, i + "-dialog.png"));
        click(dialog.getWindow().getDecorView(), "tv_sava_dialog_confirg");
        intent = null;
        continue;
      }
      show(activity.getClass().getName(), activity.getWindow().getDecorView(),
          new File(out, i + "-" + activity.getClass().getSimpleName() + ".png"));
      intent = next(activity);
      // a guide page hands on when its "next" is tapped
      while (intent == null && !activity.isFinishing() && click(activity.getWindow().getDecorView(), "tv_next_page")) {
        ShadowLooper.idleMainLooper();
        intent = next(activity);
      }
      Dialog latest = ShadowDialog.getLatestDialog();
      if (intent == null && (latest == null || latest == shown || !latest.isShowing())) {
        break;
      }
    }
  }

  private static Intent next(Activity activity) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent != null ? intent : shadowOf(activity.getApplication()).getNextStartedActivity();
  }

  /** Taps the visible view with the given id name, if the screen has one. */
  private static boolean click(View root, String idName) {
    int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
    View view = id == 0 ? null : root.findViewById(id);
    if (view == null || !view.isShown()) {
      return false;
    }
    view.performClick();
    return true;
  }

  /** Prints the visible texts of the activity's window and saves it as a PNG picture. */
  static void show(String name, View root, File png) throws Exception {
    System.out.println("== screen: " + name);
    print(root, "  ");
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(bitmap));
    try (FileOutputStream stream = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("   picture: " + png.getAbsolutePath());
  }

  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent);
      }
    }
  }
}

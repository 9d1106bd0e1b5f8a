/*
 * Reports the nameplate photo flow end to end. After consenting on the home screen, the test opens
 * the feedback screen, lets its photo button start the camera, writes a JPEG into the file the
 * screen prepared, and returns a camera result. Submit then shows either the missing-photo toast
 * or a feedback-ID toast. Each test gets fresh FileProvider path caches, because the folders it
 * creates differ between tests.
 */
package com.mitalor.okux.cameraFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.HomeActivityKotlin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A nameplate photo and a description are sent to the IR database as a feedback report. */
@RunWith(RobolectricTestRunner.class)
public class UserCameraFreebackTest {

  @Before
  public void freshFileProvider() { // FileProvider keeps the first test's folders; each test has its own
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
  }

  @Test
  public void nameplatePhotoIsReported() throws Exception {
    // Building the home activity shows the consent dialog, and confirming it lets the feedback
    // screen run.
    Robolectric.buildActivity(HomeActivityKotlin.class).setup(); // first start: agree to the privacy terms
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();
    Activity report = Robolectric.buildActivity(UserCameraFreebackActivity.class).setup().get();
    // The permission is granted before the photo button is tapped.
    shadowOf(report.getApplication()).grantPermissions(Manifest.permission.CAMERA);

    report.findViewById(R.id.submitButton).performClick(); // no photo yet
    // The toast asks for a photo of the remote or of the device nameplate.
    assertEquals("请上传遥控器照片或设备铭牌照片", ShadowToast.getTextOfLatestToast());

    report.findViewById(R.id.nameplatePhotoButton).performClick();
    Intent camera = shadowOf(report).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // the camera app writes the photo into the file behind the Uri it was given
    File dir = report.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
    // The camera intent points to a file that the screen created in its pictures folder. Exactly
    // one must exist, and it is the one to fill.
    File[] photos = dir.listFiles();
    assertEquals(1, photos.length);
    try (OutputStream out = new FileOutputStream(photos[0])) {
      // A 64x48 bitmap compressed to JPEG is enough for the screen to treat the file as a real
      // photo.
      Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The result data is null, as with the camera apps this simulates, so the screen must read the
    // photo from the file it chose.
    shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);

    ((EditText) report.findViewById(R.id.descriptionEditText)).setText("no remote found for this TV");
    report.findViewById(R.id.submitButton).performClick();
    // Submit completes on the main looper, so it must run before the toast is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The toast text is also the failure message, so a wrong toast shows up in the report.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("反馈ID: "));
  }

  /** A capture cancelled in the camera leaves no photo behind: submit still asks for one, nothing is reported. */
  @Test
  public void cancelledPhotoIsNotReported() {
    Robolectric.buildActivity(HomeActivityKotlin.class).setup();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();
    Activity report = Robolectric.buildActivity(UserCameraFreebackActivity.class).setup().get();
    shadowOf(report.getApplication()).grantPermissions(Manifest.permission.CAMERA);

    report.findViewById(R.id.nameplatePhotoButton).performClick();
    Intent camera = shadowOf(report).getNextStartedActivity();
    // A cancelled capture leaves the placeholder file from before the camera started. The screen
    // must not count it as a photo.
    shadowOf(report).receiveResult(camera, Activity.RESULT_CANCELED, null);

    ((EditText) report.findViewById(R.id.descriptionEditText)).setText("no remote found for this TV");
    report.findViewById(R.id.submitButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The same missing-photo toast as before any capture.
    assertEquals("请上传遥控器照片或设备铭牌照片", ShadowToast.getTextOfLatestToast());
  }
}

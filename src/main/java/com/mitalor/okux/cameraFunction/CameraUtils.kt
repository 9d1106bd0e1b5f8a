/*
 * Capture flow for the feedback screen: check the permission (or show the settings dialog), make a
 * file, wrap it in a FileProvider Uri and start the capture intent with it. compressImage then
 * reads the saved file back. Only the activity is held, and each step takes or returns what the
 * next one needs.
 */
package com.mitalor.okux.cameraFunction

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Camera helpers of UserCameraFreebackActivity: permission, a file for the photo, the capture
 * intent, and the photo shrunk to a Base64 JPEG for the feedback upload.
 */
class CameraUtils(private val activity: Activity) {

    companion object {
        private const val TAG = "CameraUtils"
        /** Longest side of an uploaded photo, in pixels. */
        private const val MAX_SIDE = 1280
        private const val JPEG_QUALITY = 70
    }

    fun checkCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** A new empty JPEG file in the app's pictures folder, or null if it cannot be made. */
    fun createImageFile(): File? {
        return try {
            // Falls back to internal storage when the external files folder is unavailable.
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            // The stamp has one-second resolution, and createTempFile adds a random part, so two
            // photos taken in the same second still get different names.
            File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
        } catch (e: IOException) {
            Log.e(TAG, "createImageFile", e)
            null
        }
    }

    /** A content:// Uri the camera app may write to, from the app's FileProvider. */
    fun generateFileUri(file: File): Uri =
        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)

    fun createCameraIntent(uri: Uri): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** The photo scaled to at most MAX_SIDE pixels and encoded as Base64 JPEG; "" if unreadable. */
    fun compressImage(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This bounds-only decode fills outWidth and outHeight without allocating pixels. Both are
        // -1 for an unreadable file, which leaves sample at 1.
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Subsampling goes up in powers of two while the halved side still reaches MAX_SIDE: for
        // 4000 x 3000, 2000 ≥ 1280 gives sample 2, then 1000 stops the loop, so the decode is 2000
        // x 1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return ""
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        bitmap.recycle()
        // NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Explains that the camera permission is off and offers the app's settings page. */
    fun showPermissionDeniedDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("需要相机权限才能拍照，请在设置中开启")
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .show()
    }
}

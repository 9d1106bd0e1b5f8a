/*
 * Lets the user photograph a remote control's front and back or a device nameplate, previews each
 * shot, and sends the photos with device type, brand and description as feedback through
 * KookongSDK. A photo button records its slot in currentPhotoType, then opens the camera at once
 * or asks for camera permission, and a granted request also leads to openCamera. openCamera stores
 * the target file path for that slot before launching the capture. onActivityResult then previews
 * that file or clears the path. submitFeedback checks the fields, turns each stored photo into a
 * string through cameraUtils.compressImage and submits them, showing progress and the outcome on
 * screen.
 */
package com.mitalor.okux.cameraFunction

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.control.param.FeedbackParam
import com.hzy.tvmao.interf.IRequestResult
import com.hzy.tvmao.utils.callback.ProgressCallback
import com.seldeno.app.data.FeedbackResult
import com.mitalor.okux.databinding.ActivityCameraBinding
import com.mitalor.okux.view.base.BaseActivity
import java.io.IOException

class UserCameraFreebackActivity : BaseActivity<ActivityCameraBinding>() {

    private lateinit var cameraUtils: CameraUtils

    /**
     * The request code tags both the permission request and the capture activity; the photo codes
     * identify slots, and currentPhotoType keeps 0 until a button is pressed.
     */
    companion object {
        private const val CAMERA_REQUEST_CODE = 100
        private const val FRONT_PHOTO = 1
        private const val BACK_PHOTO = 2
        private const val NAMEPLATE_PHOTO = 3
    }

    /**
     * This field alone links a button press to the later permission and capture callbacks, so it
     * must still name the same slot when onActivityResult runs.
     */
    private var currentPhotoType = 0
    private var currentPhotoUri: Uri? = null
    private var frontImagePath: String? = null
    private var backImagePath: String? = null
    private var nameplateImagePath: String? = null
    private lateinit var binding2: ActivityCameraBinding


    override fun initBinding(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }

    override fun initView() {
        cameraUtils = CameraUtils(this)
        binding.frontPhotoButton.setOnClickListener { view -> startCamera(FRONT_PHOTO) }
        binding.backPhotoButton.setOnClickListener { view -> startCamera(BACK_PHOTO) }
        binding.nameplatePhotoButton.setOnClickListener { view ->
            startCamera(
                NAMEPLATE_PHOTO
            )
        }
        binding.submitButton.setOnClickListener { view -> submitFeedback() }
        binding.backButton.setOnClickListener { view -> finish() }
        // Prefilled defaults; submitFeedback also parses the type text as an integer, so
        // non-numeric text like this default yields a did of 0.
        binding.deviceTypeEditText.setText("电视")//设备类型
        binding.deviceBrandEditText.setText("小米")//设备品牌
    }


    private fun startCamera(photoType: Int) {
        currentPhotoType = photoType
        if (cameraUtils.checkCameraPermission()) {
            openCamera()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE
            )
        }
    }

    /**
     * Decodes in two passes: the first fills only options.outWidth and outHeight, and the second
     * decodes at the computed sample size, using RGB_565 at 2 bytes per pixel instead of 4.
     */
    private fun showImagePreview(imagePath: String, imageView: ImageView) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        // Measured sizes are zero if the view has not been laid out, in which case no subsampling
        // is applied.
        options.inSampleSize =
            calculateInSampleSize(options, imageView.measuredWidth, imageView.measuredHeight)
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // If decoding fails, the method returns and leaves the view as it was.
        var bitmap = BitmapFactory.decodeFile(imagePath, options) ?: return
        try {
            val exif = ExifInterface(imagePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            val rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // EXIF rotation is applied only when nonzero, and front photos are mirrored
            // horizontally about the bitmap centre only within that rotated case.
            if (rotation != 0) {
                val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                if (currentPhotoType == FRONT_PHOTO) matrix.postScale(
                    -1f,
                    1f,
                    bitmap.width / 2f,
                    bitmap.height / 2f
                )
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            }
        } catch (e: IOException) {
        }
        imageView.setImageBitmap(bitmap)
        imageView.visibility = View.VISIBLE
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. For example, a 4000x3000 image for a 1000x750 view has halves 2000x1500. At 1 both
     * halves still reach 1000 and 750, giving 2; at 2 they still reach 1000 and 750, giving 4; at
     * 4 the height of 375 is too small, so it returns 4.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * A successful capture previews the slot's recorded file. Any other result for the camera
     * request clears that slot's path, so submitFeedback never sends a file that was not captured.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            when (currentPhotoType) {
                FRONT_PHOTO -> frontImagePath?.let { showImagePreview(it, binding.ivFrontPhoto) }
                BACK_PHOTO -> backImagePath?.let { showImagePreview(it, binding.ivBackPhoto) }
                NAMEPLATE_PHOTO -> nameplateImagePath?.let {
                    showImagePreview(it, binding.ivNameplatePhoto)
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            when (currentPhotoType) {
                FRONT_PHOTO -> frontImagePath = null
                BACK_PHOTO -> backImagePath = null
                NAMEPLATE_PHOTO -> nameplateImagePath = null
            }
        }
    }

    /**
     * A grant continues to openCamera. A denial shows a short toast when the system says a
     * rationale should be shown, and otherwise defers to cameraUtils' denied dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA
                )
            ) {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
            } else {
                cameraUtils.showPermissionDeniedDialog(this)
            }
        }
    }

    private fun openCamera() {
        // When no file can be created, it returns before any path is recorded or the camera
        // starts.
        val imageFile = cameraUtils.createImageFile() ?: run {
            Toast.makeText(this, "创建图片文件失败", Toast.LENGTH_SHORT).show()
            return
        }
        val photoURI = cameraUtils.generateFileUri(imageFile)
        // The path is recorded before the camera starts so onActivityResult can find the file; a
        // cancelled capture clears this path again in onActivityResult.
        when (currentPhotoType) {
            FRONT_PHOTO -> frontImagePath = imageFile.absolutePath
            BACK_PHOTO -> backImagePath = imageFile.absolutePath
            NAMEPLATE_PHOTO -> nameplateImagePath = imageFile.absolutePath
        }
        currentPhotoUri = photoURI
        val takePictureIntent = cameraUtils.createCameraIntent(photoURI)
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
    }

    private fun submitFeedback()
    {
        val deviceType = binding.deviceTypeEditText.text.toString()
        val deviceBrand = binding.deviceBrandEditText.text.toString()
        val description = binding.descriptionEditText.text.toString()
        // Type and brand must be non-empty before any photo is processed.
        if (deviceType.isEmpty() || deviceBrand.isEmpty())
        {
            Toast.makeText(this, "请填写设备类型和品牌", Toast.LENGTH_SHORT).show()
            return
        }
        // Passes when both remote sides are present or the nameplate is. Front plus nameplate
        // passes, but front alone fails.
        if ((frontImagePath == null || backImagePath == null) && nameplateImagePath == null)
        {
            Toast.makeText(this, "请上传遥控器照片或设备铭牌照片", Toast.LENGTH_SHORT).show()
            return
        }
        val frontBase64 = frontImagePath?.let { cameraUtils.compressImage(it) } ?: ""
        val backBase64 = backImagePath?.let { cameraUtils.compressImage(it) } ?: ""
        val nameplateBase64 = nameplateImagePath?.let { cameraUtils.compressImage(it) } ?: ""
        val param = FeedbackParam().apply {
            custUid = getUserId_2()
            brandName = binding.deviceBrandEditText.text.toString()
            rcFrontImg = frontBase64
            rcBackImg = backBase64
            nameplateImg = nameplateBase64
            desc = binding.descriptionEditText.text.toString()
            did = binding.deviceTypeEditText.text.toString().toIntOrNull()?:0//设备类型ID如果不知道填0
            deviceTypeName = binding.deviceTypeEditText.text.toString()
        }

        // Progress callbacks go through runOnUiThread because they update a view. The result
        // callbacks only show a toast and log the feedback ID or the error code and message.
        KookongSDK.feedbackIr(param, object : ProgressCallback {
            override fun onProgressUpdate(step: Int, progress: Int, message: String) {
                runOnUiThread(java.lang.Runnable { binding.progressBar.setProgress(progress) })
            }
        }, object : IRequestResult<FeedbackResult?> {
            override fun onSuccess(msg: String?, result: FeedbackResult?) {
                val str = "反馈ID: " + result?.getFeedbackId()
                Toast.makeText(this@UserCameraFreebackActivity, str, Toast.LENGTH_LONG).show()
                Log.e("camera", str)
            }

            override fun onFail(code: Int?, msg: String?) {
                val str = "错误[" + code + "]: " + msg
                Toast.makeText(this@UserCameraFreebackActivity, str, Toast.LENGTH_LONG).show()
                Log.e("camera", str)
            }
        })

}

    /**
     * Supplies the KookongSDK client ID that submitFeedback sends as custUid.
     */
    private fun getUserId_2():String
    {
        return KookongSDK.getClientId()
    }


}

/*
 * Checks an image file in a fixed order: it must exist, be non-empty, be at most maxFileSize
 * bytes, decode as a bitmap and fit within maxWidth by maxHeight. It returns true with null, or
 * false with the first reason found.
 */
package com.seldeno.sdk.ir;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.File;

public class ImageValidator {

    public static Pair<Boolean, String> validateImage(String filePath, int maxFileSize, int maxWidth, int maxHeight) {

        File file = new File(filePath);
        if (!file.exists()) {
            return Pair.create(false, "file not exists");
        }
        long fileSize = file.length();
        if (fileSize == 0) {
            return Pair.create(false, "file empty");
        }
        if (fileSize > maxFileSize) {
            return Pair.create(false, "file size must less than 1M");
        }
        // The full bitmap is decoded only to read its size, then recycled before the comparison.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return Pair.create(false, "decode failed");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap.recycle();
        // For example, a 1280x720 image against limits of 1024x1024 fails because 1280 exceeds
        // maxWidth.
        if (width > 0 && height > 0 && (width > maxWidth || height > maxHeight)) {
            return Pair.create(false, "image width or height oversize,maxWidth:" + maxWidth + ",maxHeight:" + maxHeight);
        }
        return Pair.create(true, null);
    }
}

/*
 * Inverts the colors of an activity's content to give a dark look, and undoes it. The whole-screen
 * path puts an inversion ColorMatrix on the paint of a hardware layer on the content view, and the
 * restore path replaces that layer with one that has no paint. A second, per-view path walks a
 * view tree and rewrites solid and gradient backgrounds and text, hint and link colors through
 * invertColor, and puts inversion filters on ImageViews and TextView backgrounds. Both paths map
 * each color channel to 255 minus itself, keeping alpha, except invertColor, which forces alpha to
 * 255.
 */
package com.mitalor.okux.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalor.okux.R;

public class ColorInverter {
    private static final String TAG = "ColorInverter";

    /**
     * Passing a null paint keeps the hardware layer but drops the inverting paint that
     * setColorFilter installed, so the view draws with its own colors again.
     */
    private static void deleteDarkPaint(View view) {
        // 移除夜间模式的画笔
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private static void setColorFilter(View transitionsContainer) {
        // 设置反转颜色
        float[] colorMatrixValues = {
                -1.0F, 0.0F, 0.0F, 0.0F, 255.0F,
                0.0F, -1.0F, 0.0F, 0.0F, 255.0F,
                0.0F, 0.0F, -1.0F, 0.0F, 255.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };
        ColorMatrix colorMatrix = new ColorMatrix(colorMatrixValues);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The paint applies to everything the view and its children draw into the layer, so
        // descendants are inverted without being visited one by one.
        transitionsContainer.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }



    public static void invertActivityColors(Activity activity) {
        // 获取当前 Activity 的布局(背景)并设置反转颜色
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // A white background is set first so that the area behind the child views renders black
        // through the filter.
        rootView.setBackgroundColor(Color.WHITE);
        setColorFilter(rootView);
    }

    public static void deleteActivityColors(Activity activity) {
        // 获取当前 Activity 的布局(背景)并恢复原来的颜色
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Restores the background from the very_light color resource in place of the white set
        // during inversion, then removes the layer paint.
        rootView.setBackgroundResource(R.color.very_light);
        deleteDarkPaint(rootView);
    }

    /**
     * Recursive depth-first walk; each view is processed before its children.
     */
    private static void invertViewHierarchy(View view) {
        Log.d(TAG, "开始处理视图: " + view.getClass().getSimpleName());
        // 处理当前视图
        invertViewColors(view);

        // AdapterView children come from its adapter and are not walked here, so list rows keep
        // their own colors.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;
            Log.d(TAG, "当前视图是 ViewGroup，开始遍历子视图，子视图数量: " + viewGroup.getChildCount());

            // 遍历所有子视图
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                Log.d(TAG, "处理第 " + i + " 个子视图");
                invertViewHierarchy(childView);
            }
        }
    }

    private static void invertViewColors(View view) {
        Log.d(TAG, "开始处理视图的颜色反转: " + view.getClass().getSimpleName());

        // 检查并设置背景
        processBackground(view);

        // 检查并设置文本颜色
        processTextColors(view);

        // 检查并设置 ImageView 的颜色
        processImageViews(view);

        // 再次处理背景，背景为空时先设为白色
        processConstraintLayout(view);
    }

    /**
     * Unlike processBackground, a null background is replaced with white and the method calls
     * itself once. The new ColorDrawable then takes the solid-color branch, so the view ends with
     * an opaque black background (0xFFFFFFFF becomes 0xFF000000).
     */
    private static void processConstraintLayout(View view) {
        Log.d(TAG, "开始处理视图背景颜色反转: " + view.getClass().getSimpleName());

        // 检查并设置背景
        Drawable background = view.getBackground();
        if (background != null) {
            if (background instanceof ColorDrawable) {
                // 纯色背景
                ColorDrawable colorDrawable = (ColorDrawable) background;
                int originalColor = colorDrawable.getColor();
                Log.d(TAG, "背景是 ColorDrawable，原始颜色: " + Integer.toHexString(originalColor));

                int invertedColor = invertColor(originalColor);
                view.setBackgroundColor(invertedColor);

                Log.d(TAG, "背景颜色已反转，新颜色: " + Integer.toHexString(view.getSolidColor()));
            } else if (background instanceof GradientDrawable) {
                // 渐变背景
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                int originalColor = gradientDrawable.getColor().getDefaultColor();
                Log.d(TAG, "背景是 GradientDrawable，原始颜色: " + Integer.toHexString(originalColor));

                int invertedColor = invertColor(originalColor);
                gradientDrawable.setColor(invertedColor);

                Log.d(TAG, "背景颜色已反转，新颜色: " + Integer.toHexString(gradientDrawable.getColor().getDefaultColor()));
            } else {
                // 其他类型的背景
                Log.d(TAG, "背景类型不支持，类型: " + background.getClass().getSimpleName());
            }
        }else {
            // 如果getBackground()返回null，设置为白色背景
            view.setBackgroundColor(Color.WHITE);
            // The recursion ends after one extra call because setBackgroundColor leaves a
            // ColorDrawable, which is never null.
            processConstraintLayout(view); // 重新处理以获取反转颜色
        }
    }

    private static void processBackground(View view) {
        Log.d(TAG, "开始处理视图背景颜色反转: " + view.getClass().getSimpleName());

        // 检查并设置背景
        Drawable background = view.getBackground();
        // A null background fails both instanceof checks and only reaches the log branch, so it is
        // left unchanged.
        if (background instanceof ColorDrawable) {
            // 纯色背景
            ColorDrawable colorDrawable = (ColorDrawable) background;
            int originalColor = colorDrawable.getColor();
            Log.d(TAG, "背景是 ColorDrawable，原始颜色: " + Integer.toHexString(originalColor));

            int invertedColor = invertColor(originalColor);
            view.setBackgroundColor(invertedColor);

            Log.d(TAG, "背景颜色已反转，新颜色: " + Integer.toHexString(view.getSolidColor()));
        } else if (background instanceof GradientDrawable) {
            // 渐变背景
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            ColorStateList colorStateList = gradientDrawable.getColor();
            // A gradient without a color state list is logged and left untouched.
            if (colorStateList != null) {
                int originalColor = colorStateList.getDefaultColor();
                Log.d(TAG, "背景是 GradientDrawable，原始颜色: " + Integer.toHexString(originalColor));

                int invertedColor = invertColor(originalColor);
                gradientDrawable.setColor(invertedColor);

                Log.d(TAG, "背景颜色已反转，新颜色: " + Integer.toHexString(gradientDrawable.getColor().getDefaultColor()));
            } else {
                Log.d(TAG, "背景是 GradientDrawable，但颜色状态列表为 null");
            }
        } else {
            // 其他类型的背景
            Log.d(TAG, "背景不是 ColorDrawable 或 GradientDrawable，类型: " +
                    (background != null ? background.getClass().getSimpleName() : "null"));
        }
    }

    private static void processTextColors(View view) {
        Log.d(TAG, "开始处理视图文本颜色反转: " + view.getClass().getSimpleName());

        // 检查并设置文本颜色
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // These are the colors resolved for the current state, so setting their inverses as
            // plain ints replaces any state-dependent ColorStateList with one fixed color.
            int originalTextColor = textView.getCurrentTextColor();
            int originalHintColor = textView.getCurrentHintTextColor();

            Log.d(TAG, "原始文本颜色: " + Integer.toHexString(originalTextColor));
            Log.d(TAG, "原始提示文本颜色: " + Integer.toHexString(originalHintColor));

            // 将文本颜色和提示文本颜色反转
            int invertedTextColor = invertColor(originalTextColor);
            int invertedHintColor = invertColor(originalHintColor);
            textView.setTextColor(invertedTextColor);
            textView.setHintTextColor(invertedHintColor);

            Log.d(TAG, "文本颜色已反转，新文本颜色: " + Integer.toHexString(textView.getCurrentTextColor()));
            Log.d(TAG, "提示文本颜色已反转，新提示文本颜色: " + Integer.toHexString(textView.getCurrentHintTextColor()));

            // 获取并设置链接颜色
            if (textView.getLinkTextColors() != null) {
                int originalLinkColor = textView.getLinkTextColors().getDefaultColor();
                Log.d(TAG, "原始链接颜色: " + Integer.toHexString(originalLinkColor));

                // 反转链接颜色
                int invertedLinkColor = invertColor(originalLinkColor);
                textView.setLinkTextColor(invertedLinkColor);

                Log.d(TAG, "链接颜色已反转，新链接颜色: " + Integer.toHexString(textView.getLinkTextColors().getDefaultColor()));
            }

            // 处理背景色
            Drawable background = view.getBackground();
            if (background != null) {
                // 设置颜色反转矩阵
                float[] colorMatrixValues = {
                    -1.0F, 0.0F, 0.0F, 0.0F, 255.0F,
                    0.0F, -1.0F, 0.0F, 0.0F, 255.0F,
                    0.0F, 0.0F, -1.0F, 0.0F, 255.0F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
                };
                ColorMatrix colorMatrix = new ColorMatrix(colorMatrixValues);
                // 设置反转颜色的过滤器
                background.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                view.setBackground(background);
                
                Log.d(TAG, "TextView 背景图片颜色已设置反转滤镜");
            } else {
                Log.d(TAG, "TextView 背景为 null，跳过处理");
            }
        }
    }

    private static void processImageViews(View view) {
        Log.d(TAG, "开始处理 ImageView 颜色反转: " + view.getClass().getSimpleName());

        // 检查并设置 ImageView 的颜色
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            // 设置颜色反转矩阵
            float[] colorMatrixValues = {
                    -1.0F, 0.0F, 0.0F, 0.0F, 255.0F,
                    0.0F, -1.0F, 0.0F, 0.0F, 255.0F,
                    0.0F, 0.0F, -1.0F, 0.0F, 255.0F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
            };
            ColorMatrix colorMatrix = new ColorMatrix(colorMatrixValues);

            // 设置反转颜色的过滤器
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            Log.d(TAG, "ImageView 颜色已设置反转滤镜");
        }
    }

    // 计算反转颜色值
    private static int invertColor(int color) {
        // 使用位运算将颜色反转，并确保 alpha 值为 255
        int invertedColor = 0xFF000000 | (0xFFFFFF & ~color);
        Log.d(TAG, "颜色反转，原始颜色: " + Integer.toHexString(color) + ", 反转后颜色: " + Integer.toHexString(invertedColor));
        return invertedColor;
    }
}

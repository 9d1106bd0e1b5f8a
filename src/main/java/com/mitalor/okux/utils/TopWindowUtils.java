/*
 * Adds an inflated banner straight onto the activity's decor view and removes it after SHOW_TIME.
 * One static weak reference tracks the latest banner so the next show can remove it early.
 */
package com.mitalor.okux.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitalor.okux.databinding.LayoutTopWindowBinding;

import java.lang.ref.WeakReference;

/**
 * A short notice across the top of the current screen (layout_top_window), e.g. the words the
 * voice control recognised. A new notice replaces the one still showing.
 */
public class TopWindowUtils {

    private static final long SHOW_TIME = 2500;
    /**
     * Weak, so a banner left on a destroyed activity's window does not keep that window in memory.
     */
    private static WeakReference<View> sShowing;

    public static void show(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // View changes must happen on the UI thread, which lets callers use show from any thread.
        activity.runOnUiThread(() -> {
            dismiss();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            LayoutTopWindowBinding binding = LayoutTopWindowBinding.inflate(activity.getLayoutInflater(), decor, false);
            binding.tv.setText(text);
            View root = binding.getRoot();
            // The decor view is a FrameLayout, so Gravity.TOP in these params pins the banner to
            // the top.
            decor.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            sShowing = new WeakReference<>(root);
            root.postDelayed(() -> {
                // The parent check covers a banner that dismiss has already removed.
                if (root.getParent() != null) {
                    ((ViewGroup) root.getParent()).removeView(root);
                }
            }, SHOW_TIME);
        });
    }

    private static void dismiss() {
        View old = sShowing == null ? null : sShowing.get();
        if (old != null && old.getParent() != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        sShowing = null;
    }
}

/*
 * Binds the chat screen layout, rooted in a ConstraintLayout, to typed references for a back
 * image, a loading indicator and label, a title, a title line and a WebView. inflate builds
 * R.layout.activity_chatnow and hands the root to bind. bind resolves each required id and either
 * constructs the binding or throws a NullPointerException naming the first missing one. The root
 * is exposed twice, through getRoot and as chatRootLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityChatnowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView; bind takes it from the root itself rather than looking it up by
     * id.
     */
    @NonNull
    public final ConstraintLayout chatRootLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Found by the id wv_feedback like the other children; a view with that id that is not a
     * WebView fails in bind with ClassCastException.
     */
    @NonNull
    public final WebView wvFeedback;

    private ActivityChatnowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout chatRootLayout, @NonNull ImageView ivBack,
            @NonNull ProgressBar pbLoading, @NonNull TextView tvLoading, @NonNull TextView tvTitle,
            @NonNull View vTitleLine, @NonNull WebView wvFeedback) {
        this.rootView = rootView;
        this.chatRootLayout = chatRootLayout;
        this.ivBack = ivBack;
        this.pbLoading = pbLoading;
        this.tvLoading = tvLoading;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
        this.wvFeedback = wvFeedback;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatnowBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: no parent supplies layout parameters, and the caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatnowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only contributes layout parameters; addView
        // below attaches the root when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chatnow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatnowBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // This cast runs before any id check, so a root that is not a ConstraintLayout fails
            // at once with ClassCastException instead of reporting a missing view.
            ConstraintLayout chatRootLayout = (ConstraintLayout) rootView;
            // Lookup order decides which id the exception names; with tv_title and wv_feedback
            // both absent, tv_title is reported.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View vTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleLine == null) {
                break missingId;
            }

            id = R.id.wv_feedback;
            WebView wvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (wvFeedback == null) {
                break missingId;
            }

            return new ActivityChatnowBinding((ConstraintLayout) rootView, chatRootLayout, ivBack,
                    pbLoading, tvLoading, tvTitle, vTitleLine, wvFeedback);
        }
        // Converts the numeric id into its resource name so the exception message identifies the
        // view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

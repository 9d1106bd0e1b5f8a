/*
 * Binds the camera screen layout, whose root is a LinearLayout, to typed references for its
 * fourteen required child views: five buttons, three text inputs, three image views and a progress
 * area. Callers get an instance either from inflate, which builds R.layout.activity_camera and
 * passes the new root to bind, or by calling bind on a root they already hold. bind resolves every
 * id before it constructs anything, so a returned object never holds a null view reference. A
 * layout that lacks any one of these views produces a NullPointerException naming that id instead.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityCameraBinding implements ViewBinding {
    /**
     * The root that getRoot returns; it is private, so callers reach it only through that method.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button backPhotoButton;

    @NonNull
    public final EditText descriptionEditText;

    @NonNull
    public final EditText deviceBrandEditText;

    @NonNull
    public final EditText deviceTypeEditText;

    @NonNull
    public final Button frontPhotoButton;

    @NonNull
    public final ImageView ivBackPhoto;

    @NonNull
    public final ImageView ivFrontPhoto;

    @NonNull
    public final ImageView ivNameplatePhoto;

    @NonNull
    public final Button nameplatePhotoButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A LinearLayout found beneath the root by its id, separate from rootView even though both are
     * LinearLayouts.
     */
    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final Button submitButton;

    /**
     * Private, so an instance exists only after bind has found every view; arguments map
     * one-to-one onto the fields, and their order must match the call in bind.
     */
    private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull Button backPhotoButton, @NonNull EditText descriptionEditText,
            @NonNull EditText deviceBrandEditText, @NonNull EditText deviceTypeEditText,
            @NonNull Button frontPhotoButton, @NonNull ImageView ivBackPhoto,
            @NonNull ImageView ivFrontPhoto, @NonNull ImageView ivNameplatePhoto,
            @NonNull Button nameplatePhotoButton, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout progressLayout, @NonNull TextView progressText,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backPhotoButton = backPhotoButton;
        this.descriptionEditText = descriptionEditText;
        this.deviceBrandEditText = deviceBrandEditText;
        this.deviceTypeEditText = deviceTypeEditText;
        this.frontPhotoButton = frontPhotoButton;
        this.ivBackPhoto = ivBackPhoto;
        this.ivFrontPhoto = ivFrontPhoto;
        this.ivNameplatePhoto = ivNameplatePhoto;
        this.nameplatePhotoButton = nameplatePhotoButton;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached instance with no parent, so the root's own layout parameters are not
     * applied by any container, and the caller must attach getRoot() itself.
     */
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching, so a non-null parent
        // only supplies layout parameters and bind receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing the first one
            // wins; with both progressText and submitButton absent, the message names
            // progressText. The generic result is cast to the local variable's type, so a view
            // with this id but another class fails with ClassCastException.
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backPhotoButton;
            Button backPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (backPhotoButton == null) {
                break missingId;
            }

            id = R.id.descriptionEditText;
            EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionEditText == null) {
                break missingId;
            }

            id = R.id.deviceBrandEditText;
            EditText deviceBrandEditText = ViewBindings.findChildViewById(rootView, id);
            if (deviceBrandEditText == null) {
                break missingId;
            }

            id = R.id.deviceTypeEditText;
            EditText deviceTypeEditText = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypeEditText == null) {
                break missingId;
            }

            id = R.id.frontPhotoButton;
            Button frontPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (frontPhotoButton == null) {
                break missingId;
            }

            id = R.id.iv_backPhoto;
            ImageView ivBackPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivBackPhoto == null) {
                break missingId;
            }

            id = R.id.iv_frontPhoto;
            ImageView ivFrontPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivFrontPhoto == null) {
                break missingId;
            }

            id = R.id.iv_nameplatePhoto;
            ImageView ivNameplatePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivNameplatePhoto == null) {
                break missingId;
            }

            id = R.id.nameplatePhotoButton;
            Button nameplatePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (nameplatePhotoButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all lookups succeed, so a root of
            // another type passes every id check and then fails here with ClassCastException.
            return new ActivityCameraBinding((LinearLayout) rootView, backButton, backPhotoButton,
                    descriptionEditText, deviceBrandEditText, deviceTypeEditText, frontPhotoButton,
                    ivBackPhoto, ivFrontPhoto, ivNameplatePhoto, nameplatePhotoButton, progressBar,
                    progressLayout, progressText, submitButton);
        }
        // getResourceName turns the numeric id into its package-qualified resource name, so the
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

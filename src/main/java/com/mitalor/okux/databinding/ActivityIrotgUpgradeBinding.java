/*
 * Gives typed, final references to the views of the activity_irotg_upgrade layout: a ShadowLayout
 * container, a back image, several text fields and a title divider line. The two inflate overloads
 * build the view tree and then pass its root to bind. bind can also be called directly on a root
 * that is already inflated. bind finds all eleven required children by ID in a fixed order and
 * only then builds the instance. getRoot returns the top-level ConstraintLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityIrotgUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ShadowLayout from the com.lihang library, not a platform view, and found under the
     * plain ID container.
     */
    @NonNull
    public final ShadowLayout container;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvFactoryReset;

    @NonNull
    public final TextView tvNewVersion;

    @NonNull
    public final TextView tvNewVersionNumber;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpgrade;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvVersionNumber;

    /**
     * Typed as plain View, so only View methods are available on it without another cast.
     */
    @NonNull
    public final View vTitleLine;

    /**
     * Private, so the only way to get an instance is bind, which passes the root plus eleven views
     * after checking each; the fields are final.
     */
    private ActivityIrotgUpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShadowLayout container, @NonNull ImageView ivBack,
            @NonNull TextView tvFactoryReset, @NonNull TextView tvNewVersion,
            @NonNull TextView tvNewVersionNumber, @NonNull TextView tvProductName,
            @NonNull TextView tvTitle, @NonNull TextView tvUpgrade, @NonNull TextView tvVersion,
            @NonNull TextView tvVersionNumber, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.container = container;
        this.ivBack = ivBack;
        this.tvFactoryReset = tvFactoryReset;
        this.tvNewVersion = tvNewVersion;
        this.tvNewVersionNumber = tvNewVersionNumber;
        this.tvProductName = tvProductName;
        this.tvTitle = tvTitle;
        this.tvUpgrade = tvUpgrade;
        this.tvVersion = tvVersion;
        this.tvVersionNumber = tvVersionNumber;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root is inflated without a container's layout params and stays
     * unattached.
     */
    @NonNull
    public static ActivityIrotgUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrotgUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout params. With attachToRoot false it returns
        // the layout's own root instead of parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_irotg_upgrade, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a ConstraintLayout root, because the constructor call casts rootView; another root
     * type throws ClassCastException after all children are found.
     */
    @NonNull
    public static ActivityIrotgUpgradeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its ID to id before searching, so leaving the block early leaves id
        // naming the first missing view in this order. Example: if container, iv_back and
        // tv_factory_reset exist but tv_new_version does not, id ends as R.id.tv_new_version and
        // the remaining seven IDs go unchecked.
        missingId: {
            id = R.id.container;
            // The result is cast to ShadowLayout, so a view of another class under container
            // throws ClassCastException instead of taking the missing-view path.
            ShadowLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_factory_reset;
            TextView tvFactoryReset = ViewBindings.findChildViewById(rootView, id);
            if (tvFactoryReset == null) {
                break missingId;
            }

            id = R.id.tv_new_version;
            TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersion == null) {
                break missingId;
            }

            id = R.id.tv_new_version_number;
            TextView tvNewVersionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersionNumber == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_upgrade;
            TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgrade == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tv_version_number;
            TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionNumber == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            // Asking for a plain View accepts any view class under this ID, so this check fails
            // only when the ID is absent.
            View vTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleLine == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned non-null views, which keeps every
            // @NonNull field filled.
            return new ActivityIrotgUpgradeBinding((ConstraintLayout) rootView, container, ivBack,
                    tvFactoryReset, tvNewVersion, tvNewVersionNumber, tvProductName, tvTitle,
                    tvUpgrade, tvVersion, tvVersionNumber, vTitleLine);
        }
        // Resolves the ID left in id to its full resource name for the message, so the exception
        // names the missing view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

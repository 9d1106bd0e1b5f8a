/*
 * Gives typed access to the views of the activity_ble_scan layout. Both inflate overloads end in
 * bind, which looks up each required child by id, throws naming the first one that is absent, and
 * otherwise passes all of them to the private constructor. The fields are final and set once, so a
 * binding stays tied to a single view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityBleScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvScanResults;

    @NonNull
    public final TextView scanTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private ActivityBleScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvScanResults, @NonNull TextView scanTips,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvScanResults = rvScanResults;
        this.scanTips = scanTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBleScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching
        // happens below, so passing true for attachToParent also needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ble_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleScanBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and its id is reported.
        int id;
        // Lookups run in field order, so the first absent view decides the message: with iv_back
        // and tv_title both missing, only iv_back is named.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rv_scan_results;
            RecyclerView rvScanResults = ViewBindings.findChildViewById(rootView, id);
            if (rvScanResults == null) {
                break missingId;
            }
            id = R.id.scanTips;
            TextView scanTips = ViewBindings.findChildViewById(rootView, id);
            if (scanTips == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ActivityBleScanBinding((ConstraintLayout) rootView, ivBack, rvScanResults,
                    scanTips, tvTitle);
        }
        // id still holds the last id tried, which is why it lives outside the labeled block;
        // getResourceName turns it into a package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

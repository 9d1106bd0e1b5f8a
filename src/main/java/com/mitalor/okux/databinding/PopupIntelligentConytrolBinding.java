/*
 * Collects typed references to the views of the popup_intelligent_conytrol layout, rooted at a
 * ConstraintLayout. inflate produces the tree and calls bind, which looks up two SeekBars, an
 * XTabHost and four TextViews by id and passes them to the private constructor. bind can equally
 * take a tree inflated elsewhere from this layout. Lookups stop at the first id with no matching
 * view, and an exception names it.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.XTabHost;

public final class PopupIntelligentConytrolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SeekBar sbTemp;

    @NonNull
    public final SeekBar sbTime;

    @NonNull
    public final XTabHost tbView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvTime;

    private PopupIntelligentConytrolBinding(@NonNull ConstraintLayout rootView,
            @NonNull SeekBar sbTemp, @NonNull SeekBar sbTime, @NonNull XTabHost tbView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTemp,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.sbTemp = sbTemp;
        this.sbTime = sbTime;
        this.tbView = tbView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTemp = tvTemp;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupIntelligentConytrolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupIntelligentConytrolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means parent only contributes layout params; attaching is done by
        // addView below, and only when attachToParent is true, in which case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.popup_intelligent_conytrol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupIntelligentConytrolBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every step stores its id in id before searching, so a break leaves the missing id there;
        // if sb_temp and sb_time resolve but tb_view does not, the message names R.id.tb_view.
        missingId: {
            id = R.id.sb_temp;
            SeekBar sbTemp = ViewBindings.findChildViewById(rootView, id);
            if (sbTemp == null) {
                break missingId;
            }

            id = R.id.sb_time;
            SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
            if (sbTime == null) {
                break missingId;
            }

            id = R.id.tb_view;
            // The generic lookup is assigned to XTabHost, so a view with this id of another type
            // throws ClassCastException here rather than returning null.
            XTabHost tbView = ViewBindings.findChildViewById(rootView, id);
            if (tbView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_temp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only after all seven views resolve; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new PopupIntelligentConytrolBinding((ConstraintLayout) rootView, sbTemp, sbTime,
                    tbView, tvCancel, tvConfirm, tvTemp, tvTime);
        }
        // getResourceName returns the id's package:type/entry name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the popup_auto_match_didiconfirm_view layout, whose root is a
 * LinearLayout. Inflating goes through bind, which resolves one ConstraintLayout, one Button and
 * four TextViews by id, in the order of the fields. bind stores them in final fields through the
 * private constructor. A tree inflated elsewhere from this layout can be passed straight to bind.
 * If any of the six views is absent, no object is created and an exception names the first one
 * missing.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupAutoMatchDidiconfirmViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clRight2;

    @NonNull
    public final Button ivBack;

    @NonNull
    public final TextView tipTitle;

    @NonNull
    public final TextView tvTips1;

    @NonNull
    public final TextView tvTips2;

    @NonNull
    public final TextView tvTips3;

    /**
     * Private so that instances exist only after bind has confirmed all six views.
     */
    private PopupAutoMatchDidiconfirmViewBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clRight2, @NonNull Button ivBack, @NonNull TextView tipTitle,
            @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTips3) {
        this.rootView = rootView;
        this.clRight2 = clRight2;
        this.ivBack = ivBack;
        this.tipTitle = tipTitle;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTips3 = tvTips3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAutoMatchDidiconfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAutoMatchDidiconfirmViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; the optional attach happens
        // through addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_auto_match_didiconfirm_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAutoMatchDidiconfirmViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each search id is set to the id sought, so breaking out leaves the failing one
        // there; if only tv_tips2 were absent, the first four lookups pass and id is R.id.tv_tips2
        // when the exception is built.
        missingId: {
            id = R.id.cl_right2;
            ConstraintLayout clRight2 = ViewBindings.findChildViewById(rootView, id);
            if (clRight2 == null) {
                break missingId;
            }

            id = R.id.ivBack;
            Button ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tipTitle;
            TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipTitle == null) {
                break missingId;
            }

            id = R.id.tv_tips1;
            TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips1 == null) {
                break missingId;
            }

            id = R.id.tv_tips2;
            TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips2 == null) {
                break missingId;
            }

            id = R.id.tv_tips3;
            TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips3 == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new PopupAutoMatchDidiconfirmViewBinding((LinearLayout) rootView, clRight2,
                    ivBack, tipTitle, tvTips1, tvTips2, tvTips3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Turns the popup_auto_match_didiconfirm_guideview layout into an object of typed view references
 * rooted at a LinearLayout. The inflate overloads create the tree and route it through bind. bind
 * resolves one ConstraintLayout, two Buttons and four TextViews by id and passes them to the
 * private constructor. bind can also be used alone on a tree already inflated from this layout.
 * Lookups run in a fixed order and construction stops at the first missing view, so at most one
 * missing id is reported per call.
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

public final class PopupAutoMatchDidiconfirmGuideviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clRight2;

    @NonNull
    public final Button guideJump;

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

    private PopupAutoMatchDidiconfirmGuideviewBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clRight2, @NonNull Button guideJump, @NonNull Button ivBack,
            @NonNull TextView tipTitle, @NonNull TextView tvTips1, @NonNull TextView tvTips2,
            @NonNull TextView tvTips3) {
        this.rootView = rootView;
        this.clRight2 = clRight2;
        this.guideJump = guideJump;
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
    public static PopupAutoMatchDidiconfirmGuideviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Calling the three-argument form with a null parent and false yields a detached root with
        // no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAutoMatchDidiconfirmGuideviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; when attachToParent is true the root is added below
        // instead, so parent must then be non-null.
        View root = inflater.inflate(R.layout.popup_auto_match_didiconfirm_guideview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAutoMatchDidiconfirmGuideviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id being searched for, so on break it names the view that was
        // missing; for instance, if clRight2 is found but guide_jump is not, the exception reports
        // R.id.guide_jump and ivBack is never searched.
        missingId: {
            id = R.id.cl_right2;
            ConstraintLayout clRight2 = ViewBindings.findChildViewById(rootView, id);
            if (clRight2 == null) {
                break missingId;
            }

            id = R.id.guide_jump;
            // findChildViewById looks through the root's children and their subtrees, not the root
            // itself, and yields null on no match.
            Button guideJump = ViewBindings.findChildViewById(rootView, id);
            if (guideJump == null) {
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

            return new PopupAutoMatchDidiconfirmGuideviewBinding((LinearLayout) rootView, clRight2,
                    guideJump, ivBack, tipTitle, tvTips1, tvTips2, tvTips3);
        }
        // getResourceName maps the numeric id back to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

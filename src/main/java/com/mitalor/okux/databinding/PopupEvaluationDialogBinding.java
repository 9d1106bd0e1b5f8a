/*
 * Builds typed references for the popup_evaluation_dialog layout, whose root is a LinearLayout.
 * inflate creates the tree and passes it to bind, which resolves one ImageView, two LinearLayouts
 * and four TextViews by id and hands them to the private constructor. bind can also be called on a
 * tree already inflated from this layout. The fields are final and set once, so the object
 * reflects the tree at bind time. A view absent from the tree stops construction with an exception
 * naming the first such id in lookup order.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupEvaluationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llReadPriavate;

    @NonNull
    public final LinearLayout llReadPriavate2;

    @NonNull
    public final TextView tvDialogCancel;

    @NonNull
    public final TextView tvDialogConfirg;

    @NonNull
    public final TextView tvDialogMessage;

    @NonNull
    public final TextView tvSavaDialogTitle;

    /**
     * Only reachable from bind, after all seven lookups returned non-null views.
     */
    private PopupEvaluationDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llReadPriavate,
            @NonNull LinearLayout llReadPriavate2, @NonNull TextView tvDialogCancel,
            @NonNull TextView tvDialogConfirg, @NonNull TextView tvDialogMessage,
            @NonNull TextView tvSavaDialogTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llReadPriavate = llReadPriavate;
        this.llReadPriavate2 = llReadPriavate2;
        this.tvDialogCancel = tvDialogCancel;
        this.tvDialogConfirg = tvDialogConfirg;
        this.tvDialogMessage = tvDialogMessage;
        this.tvSavaDialogTitle = tvSavaDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only decides layout params; an attach
        // requested by attachToParent goes through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_evaluation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupEvaluationDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before each search and left alone on failure, so after a break it
        // names the missing view; with iv_close and ll_read_priavate present but ll_read_priavate2
        // absent, the exception names R.id.ll_read_priavate2 and the four text views are never
        // searched.
        missingId: {
            id = R.id.iv_close;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, returning null on no match.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_read_priavate;
            LinearLayout llReadPriavate = ViewBindings.findChildViewById(rootView, id);
            if (llReadPriavate == null) {
                break missingId;
            }

            id = R.id.ll_read_priavate2;
            LinearLayout llReadPriavate2 = ViewBindings.findChildViewById(rootView, id);
            if (llReadPriavate2 == null) {
                break missingId;
            }

            id = R.id.tv_dialog_cancel;
            TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_confirg;
            TextView tvDialogConfirg = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogConfirg == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message;
            TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            id = R.id.tv_sava_dialog_title;
            TextView tvSavaDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSavaDialogTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new PopupEvaluationDialogBinding((LinearLayout) rootView, ivClose,
                    llReadPriavate, llReadPriavate2, tvDialogCancel, tvDialogConfirg, tvDialogMessage,
                    tvSavaDialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

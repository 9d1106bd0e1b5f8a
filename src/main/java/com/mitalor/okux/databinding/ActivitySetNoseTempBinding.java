/*
 * Wraps the activity_set_nose_temp layout in typed fields: a back image, a title and title line, a
 * SeekBar with two related text views, and a confirm FpShadowLayout with its text. It also holds
 * three numbered sets of an FpShadowLayout and two text views. Creation always passes through
 * bind, called directly on an existing tree or by the inflate overloads after they inflate one.
 * bind resolves seventeen child ids in a fixed order and throws on the first one missing. The
 * finished holder is immutable, and its ConstraintLayout root comes back from getRoot.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mxy.fpshadowlayout.FpShadowLayout;
import com.mitalor.okux.R;

public final class ActivitySetNoseTempBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot for callers that need the whole tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FpShadowLayout fpConfirm;

    /**
     * Numbered views 1 to 3 each have their own id, so the layout must provide all three of every
     * family (fp_set_model_n, tv_model_n, tv_set_model_n). Losing any one makes bind throw.
     */
    @NonNull
    public final FpShadowLayout fpSetModel1;

    @NonNull
    public final FpShadowLayout fpSetModel2;

    @NonNull
    public final FpShadowLayout fpSetModel3;

    @NonNull
    public final ImageView ivBack;

    /**
     * The SeekBar is found by id like the text views. Its range and listeners are not set up here.
     */
    @NonNull
    public final SeekBar sbCloseTime;

    @NonNull
    public final TextView tvCloseSet;

    @NonNull
    public final TextView tvCloseSetTime;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvModel1;

    @NonNull
    public final TextView tvModel2;

    @NonNull
    public final TextView tvModel3;

    @NonNull
    public final TextView tvSetModel1;

    @NonNull
    public final TextView tvSetModel2;

    @NonNull
    public final TextView tvSetModel3;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Private. bind is the only caller and has already checked each of the eighteen arguments for
     * null.
     */
    private ActivitySetNoseTempBinding(@NonNull ConstraintLayout rootView, @NonNull FpShadowLayout fpConfirm,
            @NonNull FpShadowLayout fpSetModel1, @NonNull FpShadowLayout fpSetModel2,
            @NonNull FpShadowLayout fpSetModel3, @NonNull ImageView ivBack, @NonNull SeekBar sbCloseTime,
            @NonNull TextView tvCloseSet, @NonNull TextView tvCloseSetTime, @NonNull TextView tvConfirm,
            @NonNull TextView tvModel1, @NonNull TextView tvModel2, @NonNull TextView tvModel3,
            @NonNull TextView tvSetModel1, @NonNull TextView tvSetModel2, @NonNull TextView tvSetModel3,
            @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.fpConfirm = fpConfirm;
        this.fpSetModel1 = fpSetModel1;
        this.fpSetModel2 = fpSetModel2;
        this.fpSetModel3 = fpSetModel3;
        this.ivBack = ivBack;
        this.sbCloseTime = sbCloseTime;
        this.tvCloseSet = tvCloseSet;
        this.tvCloseSetTime = tvCloseSetTime;
        this.tvConfirm = tvConfirm;
        this.tvModel1 = tvModel1;
        this.tvModel2 = tvModel2;
        this.tvModel3 = tvModel3;
        this.tvSetModel1 = tvSetModel1;
        this.tvSetModel2 = tvSetModel2;
        this.tvSetModel3 = tvSetModel3;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetNoseTempBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither sized by a container nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetNoseTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent just provides layout params. If
        // attaching was asked for, addView then adds the root once.
        View root = inflater.inflate(R.layout.activity_set_nose_temp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Shared by both inflate overloads, so either one fails on a missing view the same way
        // bind does for a caller-supplied tree.
        return bind(root);
    }

    @NonNull
    public static ActivitySetNoseTempBinding bind(@NonNull View rootView) {
        // Holds whichever id is being searched for. After a break, the code below reads it to name
        // the missing view.
        int id;
        // Lookups run top to bottom and the first null exits the labelled block. Example:
        // fp_confirm and fp_set_model_1 resolve but fp_set_model_2 does not, so id holds
        // R.id.fp_set_model_2 and the fourteen remaining lookups are skipped.
        missingId: {
            id = R.id.fp_confirm;
            // The result type is inferred from this declaration. A view under fp_confirm that is
            // not an FpShadowLayout throws ClassCastException at this assignment.
            FpShadowLayout fpConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fpConfirm == null) {
                break missingId;
            }

            id = R.id.fp_set_model_1;
            FpShadowLayout fpSetModel1 = ViewBindings.findChildViewById(rootView, id);
            if (fpSetModel1 == null) {
                break missingId;
            }

            id = R.id.fp_set_model_2;
            FpShadowLayout fpSetModel2 = ViewBindings.findChildViewById(rootView, id);
            if (fpSetModel2 == null) {
                break missingId;
            }

            id = R.id.fp_set_model_3;
            FpShadowLayout fpSetModel3 = ViewBindings.findChildViewById(rootView, id);
            if (fpSetModel3 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.sb_close_time;
            // The view under sb_close_time must be a SeekBar or a subclass, by the same
            // typed-assignment rule.
            SeekBar sbCloseTime = ViewBindings.findChildViewById(rootView, id);
            if (sbCloseTime == null) {
                break missingId;
            }

            id = R.id.tv_close_set;
            TextView tvCloseSet = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseSet == null) {
                break missingId;
            }

            id = R.id.tv_close_set_time;
            TextView tvCloseSetTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseSetTime == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_model_1;
            TextView tvModel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvModel1 == null) {
                break missingId;
            }

            id = R.id.tv_model_2;
            TextView tvModel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvModel2 == null) {
                break missingId;
            }

            id = R.id.tv_model_3;
            TextView tvModel3 = ViewBindings.findChildViewById(rootView, id);
            if (tvModel3 == null) {
                break missingId;
            }

            id = R.id.tv_set_model_1;
            TextView tvSetModel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSetModel1 == null) {
                break missingId;
            }

            id = R.id.tv_set_model_2;
            TextView tvSetModel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSetModel2 == null) {
                break missingId;
            }

            id = R.id.tv_set_model_3;
            TextView tvSetModel3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSetModel3 == null) {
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

            // Only reached when every lookup found its view. Casting the root throws
            // ClassCastException unless it is a ConstraintLayout.
            return new ActivitySetNoseTempBinding((ConstraintLayout) rootView, fpConfirm, fpSetModel1, fpSetModel2,
                    fpSetModel3, ivBack, sbCloseTime, tvCloseSet, tvCloseSetTime, tvConfirm, tvModel1, tvModel2,
                    tvModel3, tvSetModel1, tvSetModel2, tvSetModel3, tvTitle, vTitleLine);
        }
        // Produces the package:type/entry name of the first missing id, so the exception
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

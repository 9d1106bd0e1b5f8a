/*
 * Inflates the activity_diy_learn layout and keeps typed references to its back and learn images,
 * its start and title texts, and a divider view. Both inflate overloads finish in bind. bind finds
 * the five children in order, constructing the binding only if all exist. Otherwise it throws a
 * NullPointerException with the first missing id's resource name.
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

import com.mitalor.okux.R;

public final class ActivityDiyLearnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLearn;

    @NonNull
    public final TextView tvStartLearn;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as a plain View, so any view class with id v_title_line is accepted. The typed
     * fields reject a wrong class with ClassCastException.
     */
    @NonNull
    public final View vTitleLine;

    private ActivityDiyLearnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivLearn, @NonNull TextView tvStartLearn, @NonNull TextView tvTitle,
            @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLearn = ivLearn;
        this.tvStartLearn = tvStartLearn;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiyLearnBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no container layout params. Because attachToParent is false, the null
        // parent is never used for addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiyLearnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false returns the inflated root rather than the parent. Any given
        // parent only supplies layout params for it.
        View root = inflater.inflate(R.layout.activity_diy_learn, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiyLearnBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // The id for each view is stored before it is looked up, so a break leaves id on the first
        // view that was not found.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_learn;
            ImageView ivLearn = ViewBindings.findChildViewById(rootView, id);
            if (ivLearn == null) {
                break missingId;
            }

            id = R.id.tv_start_learn;
            TextView tvStartLearn = ViewBindings.findChildViewById(rootView, id);
            if (tvStartLearn == null) {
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

            // The ConstraintLayout cast happens only after all five lookups pass. A root of
            // another class throws ClassCastException here rather than the missing-view error.
            return new ActivityDiyLearnBinding((ConstraintLayout) rootView, ivBack, ivLearn,
                    tvStartLearn, tvTitle, vTitleLine);
        }
        // Example: if iv_back, iv_learn and tv_start_learn are found but tv_title is not, id is
        // R.id.tv_title. The message carries that resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_single_timer_list layout: three ImageViews,
 * a RecyclerView, three TextViews and a plain View under a ConstraintLayout root. Callers create
 * it through either inflate overload or by calling bind on an existing root. Every path ends in
 * bind, which resolves all eight children before the private constructor runs, so a returned
 * binding never has a null field. The class only stores references. It sets no adapter, visibility
 * or text on any view, leaving that to the code that uses these fields.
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

public final class ActivitySingleTimerListBinding implements ViewBinding {
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBack;
    /**
     * ivNull and tvNullTips are required like every other view. The binding does not switch their
     * visibility or the visibility of recyclerview.
     */
    @NonNull
    public final ImageView ivNull;
    /**
     * Bound from R.id.recyclerview. No adapter or layout manager is attached here, so the
     * RecyclerView shows nothing until calling code sets them.
     */
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView tvAddTimer;
    @NonNull
    public final TextView tvNullTips;
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as plain View, so it reaches the constructor without a cast.
     */
    @NonNull
    public final View vTitleLine;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Argument order matches the field order. The three ImageView parameters come in a row, so
     * swapping two of them at the call site would still compile.
     */
    private ActivitySingleTimerListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd, @NonNull ImageView ivBack, @NonNull ImageView ivNull, @NonNull RecyclerView recyclerview, @NonNull TextView tvAddTimer, @NonNull TextView tvNullTips, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivNull = ivNull;
        this.recyclerview = recyclerview;
        this.tvAddTimer = tvAddTimer;
        this.tvNullTips = tvNullTips;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySingleTimerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no container, so the root is detached and has no container layout params.
        return ActivitySingleTimerListBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleTimerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself. bind depends on
        // that to cast the root to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_single_timer_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. Otherwise addView throws
            // NullPointerException and no binding is created.
            parent.addView(root);
        }

        return ActivitySingleTimerListBinding.bind(root);
    }

    @NonNull
    public static ActivitySingleTimerListBinding bind(@NonNull View rootView) {
        // Each step writes its ID into id before searching, so the message at the end always names
        // the first view that was not found.
        int id = R.id.iv_add;
        ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
        if (ivAdd != null) {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.iv_null;
                ImageView ivNull = ViewBindings.findChildViewById(rootView, id);
                if (ivNull != null) {
                    id = R.id.recyclerview;
                    RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerview != null) {
                        id = R.id.tv_add_timer;
                        TextView tvAddTimer = ViewBindings.findChildViewById(rootView, id);
                        if (tvAddTimer != null) {
                            id = R.id.tv_null_tips;
                            TextView tvNullTips = ViewBindings.findChildViewById(rootView, id);
                            if (tvNullTips != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    id = R.id.v_title_line;
                                    View vTitleLine = ViewBindings.findChildViewById(rootView, id);
                                    // Only when all eight lookups succeed is the root cast and the
                                    // binding built. A root of another type throws
                                    // ClassCastException here.
                                    if (vTitleLine != null) {
                                        return new ActivitySingleTimerListBinding(((ConstraintLayout) rootView), ((ImageView) ivAdd), ((ImageView) ivBack), ((ImageView) ivNull), ((RecyclerView) recyclerview), ((TextView) tvAddTimer), ((TextView) tvNullTips), ((TextView) tvTitle), vTitleLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With iv_null missing, for example, iv_add and iv_back succeed, id stays at R.id.iv_null,
        // and the message ends in id/iv_null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

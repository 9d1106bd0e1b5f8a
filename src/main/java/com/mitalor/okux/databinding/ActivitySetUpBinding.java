/*
 * Wraps the views of the activity_set_up layout in one object so callers reach them through typed
 * fields instead of their own lookups. Both inflate overloads turn the layout into a root view and
 * pass it to bind. bind looks up the four child views, and only when all are present does it call
 * the private constructor. Every public field is therefore non-null on a returned instance, and
 * getRoot gives back the ConstraintLayout they were found under.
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

public final class ActivitySetUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvSetMenu;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vTitleLine;

    private ActivitySetUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvSetMenu, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvSetMenu = rvSetMenu;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return ActivitySetUpBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root itself and
        // not parent. parent, when given, only supplies layout params. If attachToParent is true,
        // parent must be non-null, or addView throws before bind runs.
        View root = inflater.inflate(R.layout.activity_set_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySetUpBinding.bind(root);
    }

    @NonNull
    public static ActivitySetUpBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID in id first, so the exception below names the first view that
        // is missing. For example, if iv_back is found but rv_set_menu is not, the message ends in
        // id/rv_set_menu.
        int id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.rv_set_menu;
            RecyclerView rvSetMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvSetMenu != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.v_title_line;
                    View vTitleLine = ViewBindings.findChildViewById(rootView, id);
                    if (vTitleLine != null) {
                        return new ActivitySetUpBinding(((ConstraintLayout) rootView), ((ImageView) ivBack), ((RecyclerView) rvSetMenu), ((TextView) tvTitle), vTitleLine);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}

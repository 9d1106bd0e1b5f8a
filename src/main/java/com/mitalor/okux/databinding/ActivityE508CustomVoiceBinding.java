/*
 * Binds the custom-voice layout, holding typed references to its root ConstraintLayout and four
 * child views: a back ImageView, a RecyclerView, a title TextView and a plain View. inflate
 * produces the root and passes it to bind, which checks each view in turn and throws on the first
 * one missing.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityE508CustomVoiceBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;
    public final View vTitleLine;

    private ActivityE508CustomVoiceBinding(ConstraintLayout rootView, ImageView ivBack, RecyclerView recyclerView,
            TextView tvTitle, View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityE508CustomVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root has no parent-supplied layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityE508CustomVoiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root that bind needs; any
        // attaching to the parent happens on the next lines, and a null parent with attachToParent
        // true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_e508_custom_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Constructs a new instance of {@code ActivityE508CustomVoiceBinding} from an existing layout.
     */
    @NonNull
    public static ActivityE508CustomVoiceBinding bind(@NonNull View view) {
        // Holds the ID being looked up, so a failed lookup leaves the missing view's ID here for
        // the message below.
        int id;
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View vTitleLine = ViewBindings.findChildViewById(view, id);
            if (vTitleLine == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast fails with ClassCastException
            // if the root is not a ConstraintLayout.
            return new ActivityE508CustomVoiceBinding((ConstraintLayout) view, ivBack, recyclerView,
                    tvTitle, vTitleLine);
        }
        // Example: if recyclerView is missing, the message ends with
        // com.mitalor.okux:id/recyclerView, the package:type/entry name of the first failed ID.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Turns the popu_aircondi_timer layout into an object of typed view references. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind finds eight
 * TextViews beneath the root and hands them, with the root cast to ConstraintLayout, to the
 * private constructor. The object keeps only final references and no other state. Callers can
 * instead call bind directly on a tree already inflated from the same layout; either way, the
 * first missing id ends construction with an exception naming that id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopuAircondiTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancalBtn;

    @NonNull
    public final TextView decrBtn;

    @NonNull
    public final TextView exitBtn;

    @NonNull
    public final TextView incBtn;

    @NonNull
    public final TextView setBtn;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView timeLabel;

    @NonNull
    public final TextView tvCloseTimer;

    private PopuAircondiTimerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancalBtn,
            @NonNull TextView decrBtn, @NonNull TextView exitBtn, @NonNull TextView incBtn,
            @NonNull TextView setBtn, @NonNull TextView textView, @NonNull TextView timeLabel,
            @NonNull TextView tvCloseTimer) {
        this.rootView = rootView;
        this.cancalBtn = cancalBtn;
        this.decrBtn = decrBtn;
        this.exitBtn = exitBtn;
        this.incBtn = incBtn;
        this.setBtn = setBtn;
        this.textView = textView;
        this.timeLabel = timeLabel;
        this.tvCloseTimer = tvCloseTimer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopuAircondiTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopuAircondiTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here the inflater uses parent only to build layout params for the new root;
        // attaching is left to addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.popu_aircondi_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopuAircondiTimerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its id before searching, so a break leaves id at the first id, in this
        // order, whose view is absent; if cancalBtn and decrBtn resolve but exitBtn does not, id
        // ends as R.id.exitBtn.
        missingId: {
            id = R.id.cancalBtn;
            // findChildViewById looks through the children of rootView and their subtrees, not
            // rootView itself, and returns null when nothing matches.
            TextView cancalBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancalBtn == null) {
                break missingId;
            }

            id = R.id.decrBtn;
            TextView decrBtn = ViewBindings.findChildViewById(rootView, id);
            if (decrBtn == null) {
                break missingId;
            }

            id = R.id.exitBtn;
            TextView exitBtn = ViewBindings.findChildViewById(rootView, id);
            if (exitBtn == null) {
                break missingId;
            }

            id = R.id.incBtn;
            TextView incBtn = ViewBindings.findChildViewById(rootView, id);
            if (incBtn == null) {
                break missingId;
            }

            id = R.id.setBtn;
            TextView setBtn = ViewBindings.findChildViewById(rootView, id);
            if (setBtn == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.timeLabel;
            TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
            if (timeLabel == null) {
                break missingId;
            }

            id = R.id.tv_close_timer;
            TextView tvCloseTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseTimer == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new PopuAircondiTimerBinding((ConstraintLayout) rootView, cancalBtn, decrBtn,
                    exitBtn, incBtn, setBtn, textView, timeLabel, tvCloseTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the activity_auto_match layout to public fields. inflate creates the tree and
 * passes its root to bind. bind resolves each id in a fixed order and returns an instance only
 * when all are present; otherwise it throws, naming the first absent id. The dialogCustom_autodidi
 * include gets its own CustomDialogLayoutBinding during the same pass, and getRoot returns the
 * root cast to ConstraintLayout.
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
import com.mitalor.okux.view.match.MatchingView;

public final class ActivityAutoMatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView autoMatchNext;

    @NonNull
    public final View backgroundOverlay;

    @NonNull
    public final ConstraintLayout clConnect;

    @NonNull
    public final ConstraintLayout clMatch;

    @NonNull
    public final ConstraintLayout clMatchFail;

    /**
     * Holds the binding of the included block rather than its view; that block's inner views are
     * reached through this binding's own fields.
     */
    @NonNull
    public final CustomDialogLayoutBinding dialogCustomAutodidi;

    @NonNull
    public final ImageView ivBack;

    /**
     * MatchingView is this app's own class, so the layout must declare it, or a subclass, at
     * layout_matching.
     */
    @NonNull
    public final MatchingView layoutMatching;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView testNum;

    @NonNull
    public final TextView tvAgainTips;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvConnect;

    @NonNull
    public final TextView tvFailTitle;

    @NonNull
    public final TextView tvManualMatch;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTryAgain;

    @NonNull
    public final TextView tvWait;

    /**
     * Called only from bind once every lookup has returned a view, so no field is left null. Most
     * arguments are TextViews in field order, and swapping two of them compiles but wires a field
     * to the wrong view.
     */
    private ActivityAutoMatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView autoMatchNext,
            @NonNull View backgroundOverlay, @NonNull ConstraintLayout clConnect, @NonNull ConstraintLayout clMatch,
            @NonNull ConstraintLayout clMatchFail, @NonNull CustomDialogLayoutBinding dialogCustomAutodidi,
            @NonNull ImageView ivBack, @NonNull MatchingView layoutMatching, @NonNull RecyclerView rvContent,
            @NonNull TextView testNum, @NonNull TextView tvAgainTips, @NonNull TextView tvClose,
            @NonNull TextView tvConnect, @NonNull TextView tvFailTitle, @NonNull TextView tvManualMatch,
            @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvTryAgain,
            @NonNull TextView tvWait) {
        this.rootView = rootView;
        this.autoMatchNext = autoMatchNext;
        this.backgroundOverlay = backgroundOverlay;
        this.clConnect = clConnect;
        this.clMatch = clMatch;
        this.clMatchFail = clMatchFail;
        this.dialogCustomAutodidi = dialogCustomAutodidi;
        this.ivBack = ivBack;
        this.layoutMatching = layoutMatching;
        this.rvContent = rvContent;
        this.testNum = testNum;
        this.tvAgainTips = tvAgainTips;
        this.tvClose = tvClose;
        this.tvConnect = tvConnect;
        this.tvFailTitle = tvFailTitle;
        this.tvManualMatch = tvManualMatch;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvTryAgain = tvTryAgain;
        this.tvWait = tvWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutoMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout's root; with attaching
        // the inflater would return the parent and bind would search the parent's tree.
        View root = inflater.inflate(R.layout.activity_auto_match, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoMatchBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when more than one view is
            // absent.
            id = R.id.auto_match_next;
            TextView autoMatchNext = ViewBindings.findChildViewById(rootView, id);
            if (autoMatchNext == null) {
                break missingId;
            }

            id = R.id.backgroundOverlay;
            View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.cl_connect;
            ConstraintLayout clConnect = ViewBindings.findChildViewById(rootView, id);
            if (clConnect == null) {
                break missingId;
            }

            id = R.id.cl_match;
            ConstraintLayout clMatch = ViewBindings.findChildViewById(rootView, id);
            if (clMatch == null) {
                break missingId;
            }

            id = R.id.cl_match_fail;
            ConstraintLayout clMatchFail = ViewBindings.findChildViewById(rootView, id);
            if (clMatchFail == null) {
                break missingId;
            }

            id = R.id.dialogCustom_autodidi;
            // Fetched as a plain View; only the binding built from it is kept.
            View dialogCustomAutodidi = ViewBindings.findChildViewById(rootView, id);
            if (dialogCustomAutodidi == null) {
                break missingId;
            }
            // A view absent inside the include throws from CustomDialogLayoutBinding.bind, before
            // ids from iv_back onward are checked, so the error names an id of the included
            // layout.
            CustomDialogLayoutBinding binddialogCustomAutodidi = CustomDialogLayoutBinding.bind(dialogCustomAutodidi);

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_matching;
            // The generic lookup casts the result to MatchingView on assignment; a view of another
            // class here throws ClassCastException rather than the missing-view error.
            MatchingView layoutMatching = ViewBindings.findChildViewById(rootView, id);
            if (layoutMatching == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.test_Num;
            TextView testNum = ViewBindings.findChildViewById(rootView, id);
            if (testNum == null) {
                break missingId;
            }

            id = R.id.tv_again_tips;
            TextView tvAgainTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAgainTips == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_connect;
            TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }

            id = R.id.tv_fail_title;
            TextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFailTitle == null) {
                break missingId;
            }

            id = R.id.tv_manual_match;
            TextView tvManualMatch = ViewBindings.findChildViewById(rootView, id);
            if (tvManualMatch == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_try_again;
            TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvTryAgain == null) {
                break missingId;
            }

            id = R.id.tv_wait;
            TextView tvWait = ViewBindings.findChildViewById(rootView, id);
            if (tvWait == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root class
            // throws ClassCastException here.
            return new ActivityAutoMatchBinding((ConstraintLayout) rootView, autoMatchNext, backgroundOverlay,
                    clConnect, clMatch, clMatchFail, binddialogCustomAutodidi, ivBack, layoutMatching, rvContent,
                    testNum, tvAgainTips, tvClose, tvConnect, tvFailTitle, tvManualMatch, tvTip, tvTitle, tvTryAgain,
                    tvWait);
        }
        // If every view up to tv_try_again exists but tv_wait does not, id holds R.id.tv_wait and
        // the message ends with id/tv_wait.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

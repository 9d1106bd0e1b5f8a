/*
 * Binds the views of the activity_all_match layout to public fields so screens can use them
 * without looking up ids. inflate creates the tree and passes its root to bind. bind resolves 31
 * ids one after another and returns an instance only when each one resolves. One of these ids is
 * an included block that is wrapped in its own CustomDialogLayoutBinding, so the block's inner
 * views are checked as part of the same pass. The fields mix platform widgets with SwitchButton
 * and ShadowLayout from libraries, and each must match the class the layout declares.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityAllMatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so callers get only View methods here unless they cast.
     */
    @NonNull
    public final View backgroundOverlay;

    @NonNull
    public final RelativeLayout clContainer;

    /**
     * Holds the binding of the included block rather than the view itself; its root view is
     * reached through this field's getRoot, and its inner views through the fields of that
     * binding.
     */
    @NonNull
    public final CustomDialogLayoutBinding dialogCustomMatch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMatchStart;

    @NonNull
    public final ImageView ivPilotLamp;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final SeekBar progress;

    @NonNull
    public final RecyclerView reButton;

    @NonNull
    public final ImageView remoteBack;

    @NonNull
    public final ImageView remoteNext;

    /**
     * SwitchButton comes from the com.kyleduo.switchbutton library, so the layout must declare
     * that class or a subclass at sb_all_match.
     */
    @NonNull
    public final SwitchButton sbAllMatch;

    @NonNull
    public final SwitchButton sbAllMatch2;

    @NonNull
    public final SwitchButton sbFastMatch;

    /**
     * ShadowLayout comes from the com.lihang library; the view at shadow_view must be that class
     * or a subclass.
     */
    @NonNull
    public final ShadowLayout shadowView;

    @NonNull
    public final TextView tvAllMatch;

    @NonNull
    public final TextView tvAllMatch2;

    @NonNull
    public final TextView tvFinishNum;

    @NonNull
    public final TextView tvKeyFour;

    @NonNull
    public final TextView tvKeyOne;

    @NonNull
    public final TextView tvKeyThree;

    @NonNull
    public final TextView tvKeyTwo;

    @NonNull
    public final TextView tvNotResponding;

    @NonNull
    public final TextView tvOneKey;

    @NonNull
    public final TextView tvPilotLamp;

    @NonNull
    public final TextView tvRemoteId;

    @NonNull
    public final TextView tvResponsive;

    @NonNull
    public final TextView tvTestnum;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTouchMe;

    @NonNull
    public final TextView tvfastmatch;

    /**
     * Filled only from bind, after every lookup is checked. The arguments run in the same order as
     * the fields, and many share the type TextView. Two such arguments can therefore be swapped
     * without a compile error, wiring a field to the wrong view.
     */
    private ActivityAllMatchBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundOverlay,
            @NonNull RelativeLayout clContainer, @NonNull CustomDialogLayoutBinding dialogCustomMatch,
            @NonNull ImageView ivBack, @NonNull ImageView ivMatchStart, @NonNull ImageView ivPilotLamp,
            @NonNull ImageView ivQuestion, @NonNull SeekBar progress, @NonNull RecyclerView reButton,
            @NonNull ImageView remoteBack, @NonNull ImageView remoteNext, @NonNull SwitchButton sbAllMatch,
            @NonNull SwitchButton sbAllMatch2, @NonNull SwitchButton sbFastMatch, @NonNull ShadowLayout shadowView,
            @NonNull TextView tvAllMatch, @NonNull TextView tvAllMatch2, @NonNull TextView tvFinishNum,
            @NonNull TextView tvKeyFour, @NonNull TextView tvKeyOne, @NonNull TextView tvKeyThree,
            @NonNull TextView tvKeyTwo, @NonNull TextView tvNotResponding, @NonNull TextView tvOneKey,
            @NonNull TextView tvPilotLamp, @NonNull TextView tvRemoteId, @NonNull TextView tvResponsive,
            @NonNull TextView tvTestnum, @NonNull TextView tvTitle, @NonNull TextView tvTouchMe,
            @NonNull TextView tvfastmatch) {
        this.rootView = rootView;
        this.backgroundOverlay = backgroundOverlay;
        this.clContainer = clContainer;
        this.dialogCustomMatch = dialogCustomMatch;
        this.ivBack = ivBack;
        this.ivMatchStart = ivMatchStart;
        this.ivPilotLamp = ivPilotLamp;
        this.ivQuestion = ivQuestion;
        this.progress = progress;
        this.reButton = reButton;
        this.remoteBack = remoteBack;
        this.remoteNext = remoteNext;
        this.sbAllMatch = sbAllMatch;
        this.sbAllMatch2 = sbAllMatch2;
        this.sbFastMatch = sbFastMatch;
        this.shadowView = shadowView;
        this.tvAllMatch = tvAllMatch;
        this.tvAllMatch2 = tvAllMatch2;
        this.tvFinishNum = tvFinishNum;
        this.tvKeyFour = tvKeyFour;
        this.tvKeyOne = tvKeyOne;
        this.tvKeyThree = tvKeyThree;
        this.tvKeyTwo = tvKeyTwo;
        this.tvNotResponding = tvNotResponding;
        this.tvOneKey = tvOneKey;
        this.tvPilotLamp = tvPilotLamp;
        this.tvRemoteId = tvRemoteId;
        this.tvResponsive = tvResponsive;
        this.tvTestnum = tvTestnum;
        this.tvTitle = tvTitle;
        this.tvTouchMe = tvTouchMe;
        this.tvfastmatch = tvfastmatch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, the top of the whole inflated tree.
        return rootView;
    }

    @NonNull
    public static ActivityAllMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into layout params at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done below, so the inflater
        // returns the layout's own root rather than the parent, and bind searches the right tree.
        View root = inflater.inflate(R.layout.activity_all_match, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllMatchBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in this fixed order. Reordering them changes which id is reported when
            // several views are absent, because only the first absent one reaches the message.
            id = R.id.backgroundOverlay;
            View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.cl_container;
            RelativeLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.dialogCustomMatch;
            // Kept as a plain View because only the binding built from it is stored.
            View dialogCustomMatch = ViewBindings.findChildViewById(rootView, id);
            if (dialogCustomMatch == null) {
                break missingId;
            }
            // Binding the include here means that a view missing inside it throws from
            // CustomDialogLayoutBinding.bind before any later id of this layout is checked. That
            // error then names an id of the included layout, not one of this layout.
            CustomDialogLayoutBinding binddialogCustomMatch = CustomDialogLayoutBinding.bind(dialogCustomMatch);

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_match_start;
            ImageView ivMatchStart = ViewBindings.findChildViewById(rootView, id);
            if (ivMatchStart == null) {
                break missingId;
            }

            id = R.id.iv_pilot_lamp;
            ImageView ivPilotLamp = ViewBindings.findChildViewById(rootView, id);
            if (ivPilotLamp == null) {
                break missingId;
            }

            id = R.id.iv_question;
            ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestion == null) {
                break missingId;
            }

            id = R.id.progress;
            // findChildViewById is generic, so assigning its result casts it to SeekBar. A view of
            // another class under this id throws ClassCastException here rather than the
            // missing-view error.
            SeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.re_button;
            RecyclerView reButton = ViewBindings.findChildViewById(rootView, id);
            if (reButton == null) {
                break missingId;
            }

            id = R.id.remote_back;
            ImageView remoteBack = ViewBindings.findChildViewById(rootView, id);
            if (remoteBack == null) {
                break missingId;
            }

            id = R.id.remote_next;
            ImageView remoteNext = ViewBindings.findChildViewById(rootView, id);
            if (remoteNext == null) {
                break missingId;
            }

            id = R.id.sb_all_match;
            // The same implicit cast applies to each typed lookup. A layout that puts a platform
            // Switch under sb_all_match fails here with ClassCastException.
            SwitchButton sbAllMatch = ViewBindings.findChildViewById(rootView, id);
            if (sbAllMatch == null) {
                break missingId;
            }

            id = R.id.sb_all_match2;
            SwitchButton sbAllMatch2 = ViewBindings.findChildViewById(rootView, id);
            if (sbAllMatch2 == null) {
                break missingId;
            }

            id = R.id.sb_fast_match;
            SwitchButton sbFastMatch = ViewBindings.findChildViewById(rootView, id);
            if (sbFastMatch == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            // The result is cast to the library's ShadowLayout, so this id must name a
            // ShadowLayout in the layout or the lookup fails with ClassCastException.
            ShadowLayout shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.tv_all_match;
            TextView tvAllMatch = ViewBindings.findChildViewById(rootView, id);
            if (tvAllMatch == null) {
                break missingId;
            }

            id = R.id.tv_all_match2;
            TextView tvAllMatch2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAllMatch2 == null) {
                break missingId;
            }

            id = R.id.tv_finish_num;
            TextView tvFinishNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishNum == null) {
                break missingId;
            }

            id = R.id.tv_key_four;
            TextView tvKeyFour = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyFour == null) {
                break missingId;
            }

            id = R.id.tv_key_one;
            TextView tvKeyOne = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyOne == null) {
                break missingId;
            }

            id = R.id.tv_key_three;
            TextView tvKeyThree = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyThree == null) {
                break missingId;
            }

            id = R.id.tv_key_two;
            TextView tvKeyTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyTwo == null) {
                break missingId;
            }

            id = R.id.tv_not_responding;
            TextView tvNotResponding = ViewBindings.findChildViewById(rootView, id);
            if (tvNotResponding == null) {
                break missingId;
            }

            id = R.id.tv_one_key;
            TextView tvOneKey = ViewBindings.findChildViewById(rootView, id);
            if (tvOneKey == null) {
                break missingId;
            }

            id = R.id.tv_pilot_lamp;
            TextView tvPilotLamp = ViewBindings.findChildViewById(rootView, id);
            if (tvPilotLamp == null) {
                break missingId;
            }

            id = R.id.tv_remote_id;
            TextView tvRemoteId = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoteId == null) {
                break missingId;
            }

            id = R.id.tv_responsive;
            TextView tvResponsive = ViewBindings.findChildViewById(rootView, id);
            if (tvResponsive == null) {
                break missingId;
            }

            id = R.id.tv_testnum;
            TextView tvTestnum = ViewBindings.findChildViewById(rootView, id);
            if (tvTestnum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_touch_me;
            TextView tvTouchMe = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchMe == null) {
                break missingId;
            }

            // Last lookup; only when it succeeds does control reach the constructor below.
            id = R.id.tvfastmatch;
            TextView tvfastmatch = ViewBindings.findChildViewById(rootView, id);
            if (tvfastmatch == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root class
            // throws ClassCastException instead of the missing-view error.
            return new ActivityAllMatchBinding((ConstraintLayout) rootView, backgroundOverlay, clContainer,
                    binddialogCustomMatch, ivBack, ivMatchStart, ivPilotLamp, ivQuestion, progress, reButton, remoteBack,
                    remoteNext, sbAllMatch, sbAllMatch2, sbFastMatch, shadowView, tvAllMatch, tvAllMatch2, tvFinishNum,
                    tvKeyFour, tvKeyOne, tvKeyThree, tvKeyTwo, tvNotResponding, tvOneKey, tvPilotLamp, tvRemoteId,
                    tvResponsive, tvTestnum, tvTitle, tvTouchMe, tvfastmatch);
        }
        // Reached only through a break. If every view up to tv_testnum exists but tv_title does
        // not, id holds R.id.tv_title and the message ends with id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller catching other exception types does not
        // intercept a layout that lacks one of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

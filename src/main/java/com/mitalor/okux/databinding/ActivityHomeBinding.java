/*
 * Binds the home screen: a ConstraintLayout root holding three TextView action buttons, a content
 * FrameLayout, the included guide overlay, and a bottom bar of icons, labels and indicator views.
 * bind resolves fifteen ids in order. For guide_home_page, it hands the found subtree to
 * ActivityGuideHomeBinding.bind, so that nested binding's own checks run in the middle of this
 * sequence. Any failure, here or in the nested bind, throws before the constructor, so every
 * field, including the nested binding, is non-null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

/**
 * A view binding for the activity_home layout file.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btReset;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final TextView btSaveas;

  @NonNull
  public final FrameLayout fmContent;

  /**
   * Holds a child binding rather than a view. Its views are reached through
   * guideHomePage.getRoot() and its fields, such as guideHomePage.guideHomeOk.
   */
  @NonNull
  public final ActivityGuideHomeBinding guideHomePage;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final ImageView ivRemote;

  @NonNull
  public final LinearLayout remoteSetting;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvRemote;

  @NonNull
  public final View vBottomHome;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vBottomMe;

  @NonNull
  public final View vBottomRemote;

  /**
   * Private; called only from bind once every lookup, including the nested guide binding, has
   * succeeded.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btReset,
      @NonNull TextView btSave, @NonNull TextView btSaveas, @NonNull FrameLayout fmContent,
      @NonNull ActivityGuideHomeBinding guideHomePage, @NonNull ImageView ivHome,
      @NonNull ImageView ivMe, @NonNull ImageView ivRemote, @NonNull LinearLayout remoteSetting,
      @NonNull TextView tvHome, @NonNull TextView tvMe, @NonNull TextView tvRemote,
      @NonNull View vBottomHome, @NonNull View vBottomLine, @NonNull View vBottomMe,
      @NonNull View vBottomRemote) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btSave = btSave;
    this.btSaveas = btSaveas;
    this.fmContent = fmContent;
    this.guideHomePage = guideHomePage;
    this.ivHome = ivHome;
    this.ivMe = ivMe;
    this.ivRemote = ivRemote;
    this.remoteSetting = remoteSetting;
    this.tvHome = tvHome;
    this.tvMe = tvMe;
    this.tvRemote = tvRemote;
    this.vBottomHome = vBottomHome;
    this.vBottomLine = vBottomLine;
    this.vBottomMe = vBottomMe;
    this.vBottomRemote = vBottomRemote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The explicit addView is the only attach, so the
    // root is added to parent at most once.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to this binding object.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first. The break therefore carries the failing id to the message, and
    // the lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.bt_reset;
      TextView btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.bt_saveas;
      TextView btSaveas = ViewBindings.findChildViewById(rootView, id);
      if (btSaveas == null) {
        break missingId;
      }

      id = R.id.fm_content;
      FrameLayout fmContent = ViewBindings.findChildViewById(rootView, id);
      if (fmContent == null) {
        break missingId;
      }

      id = R.id.guide_home_page;
      // The include is found as a plain View, because its type is checked later by the nested
      // bind, which casts it to ConstraintLayout.
      View guideHomePage = ViewBindings.findChildViewById(rootView, id);
      if (guideHomePage == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if one of guide_home_ok, title_one,
      // title_three or title_two is missing inside the include. That error names the inner id, not
      // guide_home_page. Because this runs before iv_home is searched, an incomplete include is
      // reported even if later top-level ids are also missing.
      ActivityGuideHomeBinding binding_guideHomePage = ActivityGuideHomeBinding.bind(guideHomePage);

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_me;
      ImageView ivMe = ViewBindings.findChildViewById(rootView, id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.iv_remote;
      ImageView ivRemote = ViewBindings.findChildViewById(rootView, id);
      if (ivRemote == null) {
        break missingId;
      }

      id = R.id.remote_setting;
      // Typed as LinearLayout, so a different container type under this id would fail with
      // ClassCastException rather than the missing-view exception.
      LinearLayout remoteSetting = ViewBindings.findChildViewById(rootView, id);
      if (remoteSetting == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_me;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tv_remote;
      TextView tvRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote == null) {
        break missingId;
      }

      id = R.id.v_bottom_home;
      View vBottomHome = ViewBindings.findChildViewById(rootView, id);
      if (vBottomHome == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_bottom_me;
      View vBottomMe = ViewBindings.findChildViewById(rootView, id);
      if (vBottomMe == null) {
        break missingId;
      }

      id = R.id.v_bottom_remote;
      View vBottomRemote = ViewBindings.findChildViewById(rootView, id);
      if (vBottomRemote == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a root of the wrong type shows up as
      // ClassCastException, not a missing-view error.
      return new ActivityHomeBinding((ConstraintLayout) rootView, btReset, btSave, btSaveas,
          fmContent, binding_guideHomePage, ivHome, ivMe, ivRemote, remoteSetting, tvHome, tvMe,
          tvRemote, vBottomHome, vBottomLine, vBottomMe, vBottomRemote);
    }
    // Reached only from a top-level break. Failures inside the nested guide binding have already
    // thrown from ActivityGuideHomeBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

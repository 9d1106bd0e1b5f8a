/*
 * Binds guide_test1, a LinearLayout-rooted view with a jump button, a RelativeLayout container and
 * a back image. inflate creates the tree and passes it to bind. bind looks up the three children
 * in order and throws naming the first one absent. Unlike the dialog bindings, it keeps no public
 * field for the root, which is reachable only through getRoot.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class GuideTest1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button guideJump;

  /**
   * Typed RelativeLayout, so the view with id guide_rela must be a RelativeLayout or subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout guideRela;

  @NonNull
  public final ImageView ivGuideBack;

  private GuideTest1Binding(@NonNull LinearLayout rootView, @NonNull Button guideJump,
      @NonNull RelativeLayout guideRela, @NonNull ImageView ivGuideBack) {
    this.rootView = rootView;
    this.guideJump = guideJump;
    this.guideRela = guideRela;
    this.ivGuideBack = ivGuideBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideTest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for LayoutParams, then attaches explicitly so bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.guide_test1, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTest1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of a failed lookup survives the break.
    int id;
    missingId: {
      id = R.id.guide_jump;
      Button guideJump = ViewBindings.findChildViewById(rootView, id);
      if (guideJump == null) {
        break missingId;
      }

      id = R.id.guide_rela;
      RelativeLayout guideRela = ViewBindings.findChildViewById(rootView, id);
      if (guideRela == null) {
        break missingId;
      }

      id = R.id.iv_guide_back;
      ImageView ivGuideBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideBack == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a non-LinearLayout root throws
      // ClassCastException only once every child has been found.
      return new GuideTest1Binding((LinearLayout) rootView, guideJump, guideRela, ivGuideBack);
    }
    // Example: if guide_rela is missing, guide_jump passes, id is left as R.id.guide_rela, and the
    // message ends in id/guide_rela.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

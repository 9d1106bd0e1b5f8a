/*
 * Binds the popup_select_irlearn_key layout to typed fields: inflate builds the view tree from it
 * and hands the root to bind, which finds seventeen required descendants by id and stores them,
 * with the root cast to LinearLayout, in a holder of final fields. Next to the two list panes,
 * titles and back image it covers an IndexBar, a ProgressBar with more TextViews, and a RadioGroup
 * with four RadioButtons and a title, each looked up on its own. An instance exists only when
 * every lookup succeeded, so no field is ever null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.IndexBar;

public final class PopupSelectIrlearnKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton key1;

  @NonNull
  public final RadioButton key2;

  @NonNull
  public final RadioButton key3;

  @NonNull
  public final RadioButton key4;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView radioTitle;

  /**
   * Looked up separately from key1 to key4; bind does not check that the buttons sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View vSecLine;

  /**
   * Private, so bind is the only caller and every argument has already been null-checked there.
   */
  private PopupSelectIrlearnKeyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLeft, @NonNull ConstraintLayout clRight,
      @NonNull IndexBar indexBar, @NonNull ImageView ivBack, @NonNull RadioButton key1,
      @NonNull RadioButton key2, @NonNull RadioButton key3, @NonNull RadioButton key4,
      @NonNull ProgressBar pbLoading, @NonNull TextView radioTitle, @NonNull RadioGroup radiogroup,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvLoading, @NonNull TextView tvRightTitle, @NonNull TextView tvSelect,
      @NonNull View vSecLine) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.clRight = clRight;
    this.indexBar = indexBar;
    this.ivBack = ivBack;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.pbLoading = pbLoading;
    this.radioTitle = radioTitle;
    this.radiogroup = radiogroup;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLoading = tvLoading;
    this.tvRightTitle = tvRightTitle;
    this.tvSelect = tvSelect;
    this.vSecLine = vSecLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectIrlearnKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the tree is built detached and its root's
    // layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectIrlearnKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root rather than parent, which bind
    // requires; parent only supplies layout params here, and attaching is done by addView below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_select_irlearn_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectIrlearnKeyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the same error path; id is set before
    // each lookup so it still names the missing view after the break.
    missingId: {
      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.index_bar;
      // findChildViewById returns its result through an unchecked generic cast, so a view of
      // another type under this id fails with ClassCastException at this assignment, not with the
      // missing-view error.
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.key1;
      RadioButton key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      RadioButton key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      RadioButton key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      RadioButton key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.radioTitle;
      TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioTitle == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.v_sec_line;
      View vSecLine = ViewBindings.findChildViewById(rootView, id);
      if (vSecLine == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups pass; the root itself is never looked up, only
      // cast, which throws ClassCastException if it is not a LinearLayout.
      return new PopupSelectIrlearnKeyBinding((LinearLayout) rootView, clLeft, clRight, indexBar,
          ivBack, key1, key2, key3, key4, pbLoading, radioTitle, radiogroup, rvLeft, rvRight,
          tvLeftTitle, tvLoading, tvRightTitle, tvSelect, vSecLine);
    }
    // Turns the int id into its full package:id/entry name for the message; the error is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

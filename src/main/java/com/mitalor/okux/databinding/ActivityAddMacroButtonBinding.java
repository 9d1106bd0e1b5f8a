/*
 * Creates typed access to the views of the activity_add_macro_button layout: a LinearLayout root
 * and thirteen children, among them a RecyclerView, a RadioGroup and two RadioButtons. inflate
 * builds the view tree from the layout and passes it to bind; bind can also wrap an existing tree.
 * Lookups run in a fixed order and end at the first missing id, which is reported in a
 * NullPointerException. Otherwise every reference is stored once in final fields by the private
 * constructor.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityAddMacroButtonBinding implements ViewBinding {
  /**
   * Root of the tree, handed out by getRoot. bind casts the incoming view to LinearLayout, so
   * another root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddAction;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final EditText etMacroName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lvAddBt;

  @NonNull
  public final RadioButton rbCustomLoop;

  @NonNull
  public final RadioButton rbSingleLoop;

  @NonNull
  public final RadioGroup rgLoopType;

  @NonNull
  public final RecyclerView rvActionList;

  @NonNull
  public final TextView tvButtonSource;

  @NonNull
  public final TextView tvLoopCount;

  @NonNull
  public final LinearLayout viewButtonSource;

  /**
   * Callable only from bind, which passes it views that have all been checked as non-null.
   */
  private ActivityAddMacroButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddAction, @NonNull TextView btnSave, @NonNull TextView btnTest,
      @NonNull EditText etMacroName, @NonNull ImageView ivBack, @NonNull LinearLayout lvAddBt,
      @NonNull RadioButton rbCustomLoop, @NonNull RadioButton rbSingleLoop,
      @NonNull RadioGroup rgLoopType, @NonNull RecyclerView rvActionList,
      @NonNull TextView tvButtonSource, @NonNull TextView tvLoopCount,
      @NonNull LinearLayout viewButtonSource) {
    this.rootView = rootView;
    this.btnAddAction = btnAddAction;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
    this.etMacroName = etMacroName;
    this.ivBack = ivBack;
    this.lvAddBt = lvAddBt;
    this.rbCustomLoop = rbCustomLoop;
    this.rbSingleLoop = rbSingleLoop;
    this.rgLoopType = rgLoopType;
    this.rvActionList = rvActionList;
    this.tvButtonSource = tvButtonSource;
    this.tvLoopCount = tvLoopCount;
    this.viewButtonSource = viewButtonSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMacroButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMacroButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so inflate returns the new root and not the parent, and
    // bind wraps the right view.
    View root = inflater.inflate(R.layout.activity_add_macro_button, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMacroButtonBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so it still names the missing view after a break.
    int id;
    // Each null lookup breaks out of this labeled block, skipping construction and falling through
    // to the error report.
    missingId: {
      id = R.id.btn_add_action;
      // Each lookup is typed by its variable, so a found view of the wrong class throws
      // ClassCastException at this assignment.
      ImageView btnAddAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAction == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_test;
      TextView btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.et_macro_name;
      EditText etMacroName = ViewBindings.findChildViewById(rootView, id);
      if (etMacroName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lv_add_bt;
      LinearLayout lvAddBt = ViewBindings.findChildViewById(rootView, id);
      if (lvAddBt == null) {
        break missingId;
      }

      id = R.id.rb_custom_loop;
      RadioButton rbCustomLoop = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomLoop == null) {
        break missingId;
      }

      id = R.id.rb_single_loop;
      RadioButton rbSingleLoop = ViewBindings.findChildViewById(rootView, id);
      if (rbSingleLoop == null) {
        break missingId;
      }

      id = R.id.rg_loop_type;
      RadioGroup rgLoopType = ViewBindings.findChildViewById(rootView, id);
      if (rgLoopType == null) {
        break missingId;
      }

      // Missing views are found one at a time; a layout missing both rv_action_list and
      // tv_loop_count reports only rv_action_list.
      id = R.id.rv_action_list;
      RecyclerView rvActionList = ViewBindings.findChildViewById(rootView, id);
      if (rvActionList == null) {
        break missingId;
      }

      id = R.id.tv_button_source;
      TextView tvButtonSource = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSource == null) {
        break missingId;
      }

      id = R.id.tv_loop_count;
      TextView tvLoopCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopCount == null) {
        break missingId;
      }

      id = R.id.view_button_source;
      LinearLayout viewButtonSource = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSource == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned a view.
      return new ActivityAddMacroButtonBinding((LinearLayout) rootView, btnAddAction, btnSave,
          btnTest, etMacroName, ivBack, lvAddBt, rbCustomLoop, rbSingleLoop, rgLoopType,
          rvActionList, tvButtonSource, tvLoopCount, viewButtonSource);
    }
    // Builds the readable name of the failing id, such as com.mitalor.okux:id/rg_loop_type, from
    // the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly, so no holder with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seventeen child views of the activity_login layout under a
 * ConstraintLayout root. These are four EditText inputs, three LinearLayout containers, eight
 * TextViews, a back ImageView and a plain View line. Both inflate overloads funnel into bind,
 * which resolves each id in turn. bind returns a fully populated binding only when every view is
 * found; otherwise it throws a NullPointerException naming the first missing id. Instances are
 * immutable once built.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a ConstraintLayout so callers can use that type
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four input fields are EditText, so callers read their text directly from these references.
   */
  @NonNull
  public final EditText edCodeInput;

  @NonNull
  public final EditText edEmailInput;

  @NonNull
  public final EditText edPwdInput;

  @NonNull
  public final EditText edTelInput;

  /**
   * The email, segment and tel containers are bound as LinearLayout, so each can be handled as a
   * group, for example by setting its visibility once for all its children.
   */
  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final TextView emailUI;

  @NonNull
  public final TextView forgetPwd;

  /**
   * Bound as a TextView rather than a Button; like registerBT and submitTV, it is a TextView in
   * the layout, and its click handling is set on that TextView.
   */
  @NonNull
  public final TextView getCodeBT;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView registerBT;

  @NonNull
  public final LinearLayout segmentContainer;

  @NonNull
  public final TextView submitTV;

  @NonNull
  public final LinearLayout telContainer;

  @NonNull
  public final TextView telUI;

  @NonNull
  public final TextView textTitleView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vTitleLine;

  /**
   * Private, and called only from bind after all seventeen lookups have returned non-null views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edCodeInput,
      @NonNull EditText edEmailInput, @NonNull EditText edPwdInput, @NonNull EditText edTelInput,
      @NonNull LinearLayout emailContainer, @NonNull TextView emailUI,
      @NonNull TextView forgetPwd, @NonNull TextView getCodeBT, @NonNull ImageView ivBack,
      @NonNull TextView registerBT, @NonNull LinearLayout segmentContainer,
      @NonNull TextView submitTV, @NonNull LinearLayout telContainer, @NonNull TextView telUI,
      @NonNull TextView textTitleView, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.edCodeInput = edCodeInput;
    this.edEmailInput = edEmailInput;
    this.edPwdInput = edPwdInput;
    this.edTelInput = edTelInput;
    this.emailContainer = emailContainer;
    this.emailUI = emailUI;
    this.forgetPwd = forgetPwd;
    this.getCodeBT = getCodeBT;
    this.ivBack = ivBack;
    this.registerBT = registerBT;
    this.segmentContainer = segmentContainer;
    this.submitTV = submitTV;
    this.telContainer = telContainer;
    this.telUI = telUI;
    this.textTitleView = textTitleView;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  /**
   * Returns the root captured in bind; it is the view to pass to setContentView or to add to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is left detached for the
   * caller to place.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater, so that the returned view is the
    // layout root rather than the parent. The optional add happens on the next line.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains these ids beneath rootView, whether it came from inflate or
   * was inflated elsewhere.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookup order follows the constructor's argument order, and an error names the first id
      // in this sequence that cannot be found.
      id = R.id.ed_code_input;
      EditText edCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (edCodeInput == null) {
        break missingId;
      }

      id = R.id.ed_email_input;
      EditText edEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (edEmailInput == null) {
        break missingId;
      }

      id = R.id.ed_pwd_input;
      EditText edPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (edPwdInput == null) {
        break missingId;
      }

      id = R.id.ed_tel_input;
      EditText edTelInput = ViewBindings.findChildViewById(rootView, id);
      if (edTelInput == null) {
        break missingId;
      }

      // The containers are looked up like any other view, but their children, such as the inputs,
      // are found by searching the whole subtree of rootView, not only direct children.
      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailUI;
      TextView emailUI = ViewBindings.findChildViewById(rootView, id);
      if (emailUI == null) {
        break missingId;
      }

      id = R.id.forgetPwd;
      TextView forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.getCodeBT;
      TextView getCodeBT = ViewBindings.findChildViewById(rootView, id);
      if (getCodeBT == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.registerBT;
      TextView registerBT = ViewBindings.findChildViewById(rootView, id);
      if (registerBT == null) {
        break missingId;
      }

      id = R.id.segmentContainer;
      LinearLayout segmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainer == null) {
        break missingId;
      }

      id = R.id.submitTV;
      TextView submitTV = ViewBindings.findChildViewById(rootView, id);
      if (submitTV == null) {
        break missingId;
      }

      id = R.id.telContainer;
      LinearLayout telContainer = ViewBindings.findChildViewById(rootView, id);
      if (telContainer == null) {
        break missingId;
      }

      id = R.id.telUI;
      TextView telUI = ViewBindings.findChildViewById(rootView, id);
      if (telUI == null) {
        break missingId;
      }

      id = R.id.textTitleView;
      TextView textTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textTitleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching past it means every required view exists.
      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root element is of
      // another type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, edCodeInput, edEmailInput,
          edPwdInput, edTelInput, emailContainer, emailUI, forgetPwd, getCodeBT, ivBack,
          registerBT, segmentContainer, submitTV, telContainer, telUI, textTitleView, tvTitle,
          vTitleLine);
    }
    // id holds the value from the failed step. getResourceName converts it to a full resource
    // name, such as one ending in id/ed_pwd_input when the password field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

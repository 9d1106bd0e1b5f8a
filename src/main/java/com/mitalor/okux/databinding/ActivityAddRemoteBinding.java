/*
 * Wraps the activity_add_remote layout: a ConstraintLayout root and nine typed children, among
 * them a RecyclerView and four LinearLayouts. inflate builds the tree and passes it to bind, which
 * checks each id in turn, throws on the first missing one, and otherwise builds the holder through
 * the private constructor.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityAddRemoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to ConstraintLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout lvHaslen;

  @NonNull
  public final LinearLayout lvLen;

  @NonNull
  public final LinearLayout lvUser;

  @NonNull
  public final LinearLayout lvUser2;

  @NonNull
  public final RecyclerView rvRemoteType;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances exist only after bind has found all nine views.
   */
  private ActivityAddRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LinearLayout lvHaslen, @NonNull LinearLayout lvLen,
      @NonNull LinearLayout lvUser, @NonNull LinearLayout lvUser2,
      @NonNull RecyclerView rvRemoteType, @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.lvHaslen = lvHaslen;
    this.lvLen = lvLen;
    this.lvUser = lvUser;
    this.lvUser2 = lvUser2;
    this.rvRemoteType = rvRemoteType;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually keeps the inflated root, not the parent, as
    // the view given to bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_add_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRemoteBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup, so after a break it identifies the missing view.
    int id;
    // A break out of this labeled block skips the return and leads to the exception below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.lv_haslen;
      LinearLayout lvHaslen = ViewBindings.findChildViewById(rootView, id);
      if (lvHaslen == null) {
        break missingId;
      }

      id = R.id.lv_len;
      LinearLayout lvLen = ViewBindings.findChildViewById(rootView, id);
      if (lvLen == null) {
        break missingId;
      }

      id = R.id.lv_user;
      LinearLayout lvUser = ViewBindings.findChildViewById(rootView, id);
      if (lvUser == null) {
        break missingId;
      }

      // Order matters only for reporting: if several views are missing, the earliest one in this
      // sequence is named.
      id = R.id.lv_user2;
      LinearLayout lvUser2 = ViewBindings.findChildViewById(rootView, id);
      if (lvUser2 == null) {
        break missingId;
      }

      id = R.id.rv_remote_type;
      RecyclerView rvRemoteType = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteType == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all nine references non-null.
      return new ActivityAddRemoteBinding((ConstraintLayout) rootView, ivBack, ivBg, lvHaslen,
          lvLen, lvUser, lvUser2, rvRemoteType, tvSearch, tvTitle);
    }
    // Turns the numeric id into a name such as com.mitalor.okux:id/rv_remote_type for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports an incomplete layout as an exception rather than returning a holder with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

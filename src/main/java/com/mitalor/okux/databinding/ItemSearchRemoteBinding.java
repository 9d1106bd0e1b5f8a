/*
 * Binds a search result row whose ConstraintLayout root holds a head image, three text views and a
 * divider. The one-argument inflate passes a null parent to the three-argument form, which
 * inflates the layout and hands the root to bind. bind resolves the five children in a set order
 * and stops at the first one it cannot find. The holder keeps the root twice: privately for
 * getRoot() and publicly as parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemSearchRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final View vLine;

  private ItemSearchRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull ConstraintLayout parent, @NonNull TextView tvBrandName,
      @NonNull TextView tvDownload, @NonNull TextView tvKeyword, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvBrandName = tvBrandName;
    this.tvDownload = tvDownload;
    this.tvKeyword = tvKeyword;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using the parent's
    // layout parameters; the explicit addView attaches it only when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_search_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRemoteBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_head, tv_brand_name, tv_download, tv_keyword, v_line, and id
    // records the current one, so a break always reports the first missing view in that order.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // parent is not found by id because findChildViewById searches only the root's children; the
      // cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemSearchRemoteBinding((ConstraintLayout) rootView, ivHead, parent, tvBrandName,
          tvDownload, tvKeyword, vLine);
    }
    // The resource name has the form package:id/entry, for example ending in id/tv_keyword when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

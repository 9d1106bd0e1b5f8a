/*
 * Holds typed references to the thirteen named child views of the activity_about layout, plus its
 * ConstraintLayout root. Callers either inflate the layout resource, which hands the new view to
 * bind, or call bind on a view that is already inflated. bind looks up each child by resource id
 * in a fixed order. It then either builds the holder through the private constructor or throws,
 * naming the first id it could not find. Each field is final and is set once.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to this type, so a root of another
   * class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final RelativeLayout reFirmwareVersion;

  @NonNull
  public final TextView tvAppIntroduction;

  @NonNull
  public final TextView tvAppname;

  @NonNull
  public final TextView tvBei;

  @NonNull
  public final TextView tvDeverloper;

  @NonNull
  public final TextView tvDeviceversion;

  @NonNull
  public final TextView tvIrSupport;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vTitleLine;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the NonNull
   * contract on every field holds.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivContent, @NonNull RelativeLayout reFirmwareVersion,
      @NonNull TextView tvAppIntroduction, @NonNull TextView tvAppname, @NonNull TextView tvBei,
      @NonNull TextView tvDeverloper, @NonNull TextView tvDeviceversion,
      @NonNull TextView tvIrSupport, @NonNull TextView tvProduct, @NonNull TextView tvTitle,
      @NonNull TextView tvVersion, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivContent = ivContent;
    this.reFirmwareVersion = reFirmwareVersion;
    this.tvAppIntroduction = tvAppIntroduction;
    this.tvAppname = tvAppname;
    this.tvBei = tvBei;
    this.tvDeverloper = tvDeverloper;
    this.tvDeviceversion = tvDeviceversion;
    this.tvIrSupport = tvIrSupport;
    this.tvProduct = tvProduct;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the view by hand when asked. This way bind gets
    // the inflated root itself rather than the parent that inflate returns when it attaches.
    // Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the resource that was
    // missing, so the code after the block knows which view to report.
    missingId: {
      // Lookups stop at the first view that is not found; views later in the sequence are not
      // checked.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.re_firmware_version;
      RelativeLayout reFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (reFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_introduction;
      TextView tvAppIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      id = R.id.tv_bei;
      TextView tvBei = ViewBindings.findChildViewById(rootView, id);
      if (tvBei == null) {
        break missingId;
      }

      id = R.id.tv_deverloper;
      TextView tvDeverloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeverloper == null) {
        break missingId;
      }

      id = R.id.tv_deviceversion;
      TextView tvDeviceversion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceversion == null) {
        break missingId;
      }

      id = R.id.tv_ir_support;
      TextView tvIrSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvIrSupport == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityAboutBinding((ConstraintLayout) rootView, ivBack, ivContent,
          reFirmwareVersion, tvAppIntroduction, tvAppname, tvBei, tvDeverloper, tvDeviceversion,
          tvIrSupport, tvProduct, tvTitle, tvVersion, vTitleLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example com.mitalor.okux:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException rather than being left as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

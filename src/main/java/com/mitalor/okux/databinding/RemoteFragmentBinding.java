/*
 * Binds the remote_fragment layout to typed fields so callers reach its views without doing their
 * own lookups. inflate turns the layout into a view tree and hands the root to bind. bind fetches
 * thirty-two descendants by resource id in a fixed order, and the private constructor stores them
 * with the root. The first id that is not found stops binding with a NullPointerException that
 * names it. The root must be an OkDrawerLayout and is exposed both by getRoot and as viewDrawer;
 * all fields are final, so an instance stays tied to one tree.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.AlwaysMarqueeTextView;
import com.mitalor.okux.view.widget.MoveViewLayout;
import com.mitalor.okux.view.widget.OkDrawerLayout;

public final class RemoteFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to OkDrawerLayout and stores that
   * same object here and in viewDrawer.
   */
  @NonNull
  private final OkDrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clAd;

  @NonNull
  public final ConstraintLayout clConnect;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clUmad;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView guideSuccessTips;

  @NonNull
  public final TextView guideSuccessTipsMe;

  @NonNull
  public final ImageView ivAdClose;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAdvDelete;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivDrawerAdd;

  @NonNull
  public final ImageView ivDrivingdevice;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final MoveViewLayout layoutMove;

  @NonNull
  public final TextView reNameTips;

  /**
   * Distinct from rootView despite the similar name: this is a ConstraintLayout found below the
   * root under R.id.rootview, whereas rootView is the drawer at the top.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final RecyclerView rvRemoteList;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvAdClose;

  /**
   * Declared as ImageView although its name starts with tv, so the view with id tv_ad_image must
   * be an ImageView or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvAdImage;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final AlwaysMarqueeTextView tvAdv;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectNot;

  /**
   * Also an ImageView despite the tv prefix; the same type rule applies to tv_download.
   */
  @NonNull
  public final ImageView tvDownload;

  @NonNull
  public final TextView tvDrawerAdd;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAddLine;

  @NonNull
  public final ShadowLayout viewAdv;

  /**
   * Holds the root, not a child: bind assigns it by casting rootView, since findChildViewById only
   * searches below the view it is given.
   */
  @NonNull
  public final OkDrawerLayout viewDrawer;

  /**
   * Private, so instances come only from bind after every required view has been found; it only
   * stores the references it receives.
   */
  private RemoteFragmentBinding(@NonNull OkDrawerLayout rootView, @NonNull ConstraintLayout clAd,
      @NonNull ConstraintLayout clConnect, @NonNull ConstraintLayout clMenu,
      @NonNull ConstraintLayout clUmad, @NonNull FrameLayout flContent,
      @NonNull TextView guideSuccessTips, @NonNull TextView guideSuccessTipsMe,
      @NonNull ImageView ivAdClose, @NonNull ImageView ivAdd, @NonNull ImageView ivAdvDelete,
      @NonNull ImageView ivBg, @NonNull ImageView ivDrawerAdd, @NonNull ImageView ivDrivingdevice,
      @NonNull ImageView ivMenu, @NonNull MoveViewLayout layoutMove,
      @NonNull TextView reNameTips, @NonNull ConstraintLayout rootview,
      @NonNull RecyclerView rvRemoteList, @NonNull TextView tvAd, @NonNull TextView tvAdClose,
      @NonNull ImageView tvAdImage, @NonNull TextView tvAdd, @NonNull AlwaysMarqueeTextView tvAdv,
      @NonNull TextView tvConnect, @NonNull TextView tvConnectNot, @NonNull ImageView tvDownload,
      @NonNull TextView tvDrawerAdd, @NonNull TextView tvHead, @NonNull TextView tvState,
      @NonNull TextView tvTitle, @NonNull View vAddLine, @NonNull ShadowLayout viewAdv,
      @NonNull OkDrawerLayout viewDrawer) {
    this.rootView = rootView;
    this.clAd = clAd;
    this.clConnect = clConnect;
    this.clMenu = clMenu;
    this.clUmad = clUmad;
    this.flContent = flContent;
    this.guideSuccessTips = guideSuccessTips;
    this.guideSuccessTipsMe = guideSuccessTipsMe;
    this.ivAdClose = ivAdClose;
    this.ivAdd = ivAdd;
    this.ivAdvDelete = ivAdvDelete;
    this.ivBg = ivBg;
    this.ivDrawerAdd = ivDrawerAdd;
    this.ivDrivingdevice = ivDrivingdevice;
    this.ivMenu = ivMenu;
    this.layoutMove = layoutMove;
    this.reNameTips = reNameTips;
    this.rootview = rootview;
    this.rvRemoteList = rvRemoteList;
    this.tvAd = tvAd;
    this.tvAdClose = tvAdClose;
    this.tvAdImage = tvAdImage;
    this.tvAdd = tvAdd;
    this.tvAdv = tvAdv;
    this.tvConnect = tvConnect;
    this.tvConnectNot = tvConnectNot;
    this.tvDownload = tvDownload;
    this.tvDrawerAdd = tvDrawerAdd;
    this.tvHead = tvHead;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.vAddLine = vAddLine;
    this.viewAdv = viewAdv;
    this.viewDrawer = viewDrawer;
  }

  /**
   * Returns the root with its concrete drawer type, so callers need no cast to reach
   * OkDrawerLayout members.
   */
  @Override
  @NonNull
  public OkDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout params stay unset until it
   * is added somewhere.
   */
  @NonNull
  public static RemoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build layout params for the
    // root from the parent, but leaves adding it to the step below.
    View root = inflater.inflate(R.layout.remote_fragment, parent, false);
    // With attachToParent true, parent must not be null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Checks a view tree already inflated from this layout: each child is fetched in the order
   * written, and the first absent one aborts with a NullPointerException.
   */
  @NonNull
  public static RemoteFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message below.
    int id;
    // Labeled block used as a jump target: every failed lookup breaks out past the return, so the
    // constructor runs only when all lookups succeed.
    missingId: {
      id = R.id.cl_ad;
      // A root that is not a ViewGroup has no children, so this first lookup returns null and
      // binding fails naming cl_ad.
      ConstraintLayout clAd = ViewBindings.findChildViewById(rootView, id);
      if (clAd == null) {
        break missingId;
      }

      id = R.id.cl_connect;
      ConstraintLayout clConnect = ViewBindings.findChildViewById(rootView, id);
      if (clConnect == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cl_umad;
      ConstraintLayout clUmad = ViewBindings.findChildViewById(rootView, id);
      if (clUmad == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.guide_success_tips;
      TextView guideSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (guideSuccessTips == null) {
        break missingId;
      }

      id = R.id.guide_success_tips_me;
      TextView guideSuccessTipsMe = ViewBindings.findChildViewById(rootView, id);
      if (guideSuccessTipsMe == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_adv_delete;
      ImageView ivAdvDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvDelete == null) {
        break missingId;
      }

      // Worked case: if iv_bg is absent, the ten lookups before it succeed, the break leaves id
      // equal to R.id.iv_bg, and the exception names iv_bg rather than any later missing view.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_drawer_add;
      ImageView ivDrawerAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerAdd == null) {
        break missingId;
      }

      id = R.id.iv_drivingdevice;
      ImageView ivDrivingdevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDrivingdevice == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.layout_move;
      MoveViewLayout layoutMove = ViewBindings.findChildViewById(rootView, id);
      if (layoutMove == null) {
        break missingId;
      }

      id = R.id.reNameTips;
      TextView reNameTips = ViewBindings.findChildViewById(rootView, id);
      if (reNameTips == null) {
        break missingId;
      }

      // Looks for a descendant with id rootview; the root itself is never a candidate, so this
      // view must sit below the drawer.
      id = R.id.rootview;
      ConstraintLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.rv_remote_list;
      RecyclerView rvRemoteList = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteList == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_close;
      TextView tvAdClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAdClose == null) {
        break missingId;
      }

      id = R.id.tv_ad_image;
      ImageView tvAdImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdImage == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_adv;
      AlwaysMarqueeTextView tvAdv = ViewBindings.findChildViewById(rootView, id);
      if (tvAdv == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_connect_not;
      TextView tvConnectNot = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectNot == null) {
        break missingId;
      }

      id = R.id.tv_download;
      ImageView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_drawer_add;
      TextView tvDrawerAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAdd == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_add_line;
      View vAddLine = ViewBindings.findChildViewById(rootView, id);
      if (vAddLine == null) {
        break missingId;
      }

      id = R.id.view_adv;
      ShadowLayout viewAdv = ViewBindings.findChildViewById(rootView, id);
      if (viewAdv == null) {
        break missingId;
      }

      // Assigned by cast, not lookup; the cast throws ClassCastException if the root is not an
      // OkDrawerLayout, and it runs only after every lookup has passed.
      OkDrawerLayout viewDrawer = (OkDrawerLayout) rootView;

      // The same cast root is passed twice, once as rootView and once as viewDrawer.
      return new RemoteFragmentBinding((OkDrawerLayout) rootView, clAd, clConnect, clMenu, clUmad,
          flContent, guideSuccessTips, guideSuccessTipsMe, ivAdClose, ivAdd, ivAdvDelete, ivBg,
          ivDrawerAdd, ivDrivingdevice, ivMenu, layoutMove, reNameTips, rootview, rvRemoteList,
          tvAd, tvAdClose, tvAdImage, tvAdd, tvAdv, tvConnect, tvConnectNot, tvDownload,
          tvDrawerAdd, tvHead, tvState, tvTitle, vAddLine, viewAdv, viewDrawer);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a fully bound instance or an
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

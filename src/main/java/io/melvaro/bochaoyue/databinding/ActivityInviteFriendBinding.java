/*
 * Turns the activity_invite_friend layout into one object holding its root and six required child
 * views. inflate builds the view tree and hands its root to bind. bind finds each child by id and
 * passes them all to the private constructor, so every instance comes from bind and holds non-null
 * views from a single tree. The first absent id ends bind with a NullPointerException naming it. A
 * root that is not a LinearLayout fails the cast with ClassCastException.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

public final class ActivityInviteFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgCopyUserid;

  @NonNull
  public final AppCompatImageView imgShareUrlCore;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvShareRule;

  @NonNull
  public final TextView tvShareUserid;

  private ActivityInviteFriendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imgCopyUserid, @NonNull AppCompatImageView imgShareUrlCore,
      @NonNull TitleBar titleBar, @NonNull TextView tvCopyUrl, @NonNull TextView tvShareRule,
      @NonNull TextView tvShareUserid) {
    this.rootView = rootView;
    this.imgCopyUserid = imgCopyUserid;
    this.imgShareUrlCore = imgShareUrlCore;
    this.titleBar = titleBar;
    this.tvCopyUrl = tvCopyUrl;
    this.tvShareRule = tvShareRule;
    this.tvShareUserid = tvShareUserid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is not attached and no parent supplies
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root, which bind needs;
    // attaching to parent is done by hand below.
    View root = inflater.inflate(R.layout.activity_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Views are checked in this fixed order, so if several are absent only the first, say
      // img_copy_userid, is reported.
      id = R.id.img_copy_userid;
      TextView imgCopyUserid = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyUserid == null) {
        break missingId;
      }

      id = R.id.img_share_url_core;
      AppCompatImageView imgShareUrlCore = ViewBindings.findChildViewById(rootView, id);
      if (imgShareUrlCore == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_share_rule;
      TextView tvShareRule = ViewBindings.findChildViewById(rootView, id);
      if (tvShareRule == null) {
        break missingId;
      }

      id = R.id.tv_share_userid;
      TextView tvShareUserid = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUserid == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ActivityInviteFriendBinding((LinearLayout) rootView, imgCopyUserid,
          imgShareUrlCore, titleBar, tvCopyUrl, tvShareRule, tvShareUserid);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

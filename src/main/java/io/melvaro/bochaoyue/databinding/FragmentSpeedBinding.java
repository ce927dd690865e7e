/*
 * Gives typed access to the fragment_speed layout: a ConstraintLayout root plus eighteen child
 * views. These are seven image views, five text views, two LinearLayouts, a SwitchButton, and the
 * ChangeLineButton, AnnouncementBannerView and VpnToggleButton widgets. inflate builds the view
 * tree and hands it to bind, and bind can also take a tree inflated elsewhere. bind resolves each
 * child by ID in a fixed order and constructs the binding only once all eighteen are found.
 * Otherwise it throws, naming the first ID that could not be found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.AnnouncementBannerView;
import io.melvaro.bochaoyue.widget.ChangeLineButton;
import io.melvaro.bochaoyue.widget.VpnToggleButton;

public final class FragmentSpeedBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot; every field below is a descendant of
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final ChangeLineButton changeLineButton;

  @NonNull
  public final AppCompatImageView imgHelp;

  @NonNull
  public final AppCompatImageView ivConnectionStatus;

  @NonNull
  public final AppCompatImageView ivNotice;

  @NonNull
  public final AppCompatImageView ivNoticeCircle;

  @NonNull
  public final AppCompatImageView ivService;

  @NonNull
  public final AppCompatImageView ivVersionLogo;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final LinearLayout llRecommend;

  /**
   * Typed as SwitchButton, so the mode_toggle_button view in the layout must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton modeToggleButton;

  @NonNull
  public final TextView tvCloseBattery;

  @NonNull
  public final TextView tvConnectTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final AnnouncementBannerView viewAnnouncement;

  @NonNull
  public final VpnToggleButton vpnToggleButton;

  private FragmentSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull ChangeLineButton changeLineButton,
      @NonNull AppCompatImageView imgHelp, @NonNull AppCompatImageView ivConnectionStatus,
      @NonNull AppCompatImageView ivNotice, @NonNull AppCompatImageView ivNoticeCircle,
      @NonNull AppCompatImageView ivService, @NonNull AppCompatImageView ivVersionLogo,
      @NonNull LinearLayout llOpenVip, @NonNull LinearLayout llRecommend,
      @NonNull SwitchButton modeToggleButton, @NonNull TextView tvCloseBattery,
      @NonNull TextView tvConnectTime, @NonNull TextView tvStatus, @NonNull TextView tvVersion,
      @NonNull TextView tvWarning, @NonNull AnnouncementBannerView viewAnnouncement,
      @NonNull VpnToggleButton vpnToggleButton) {
    this.rootView = rootView;
    this.background = background;
    this.changeLineButton = changeLineButton;
    this.imgHelp = imgHelp;
    this.ivConnectionStatus = ivConnectionStatus;
    this.ivNotice = ivNotice;
    this.ivNoticeCircle = ivNoticeCircle;
    this.ivService = ivService;
    this.ivVersionLogo = ivVersionLogo;
    this.llOpenVip = llOpenVip;
    this.llRecommend = llRecommend;
    this.modeToggleButton = modeToggleButton;
    this.tvCloseBattery = tvCloseBattery;
    this.tvConnectTime = tvConnectTime;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
    this.tvWarning = tvWarning;
    this.viewAnnouncement = viewAnnouncement;
    this.vpnToggleButton = vpnToggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: the parent is null, so the root gets no layout params from a parent and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout params. Attaching happens
    // in the branch below, so a caller passing attachToParent true must also pass a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // Lookups run in field order, and the first null stops the scan. For example, if background
    // and change_line_button are found but img_help is not, id is R.id.img_help at the break. The
    // remaining fifteen lookups never run, and the exception names img_help.
    missingId: {
      id = R.id.background;
      // findChildViewById takes its return type from this variable, so a view with this ID but of
      // another class throws ClassCastException here rather than taking the break.
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.change_line_button;
      ChangeLineButton changeLineButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLineButton == null) {
        break missingId;
      }

      id = R.id.img_help;
      AppCompatImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.iv_connection_status;
      AppCompatImageView ivConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionStatus == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      AppCompatImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_notice_circle;
      AppCompatImageView ivNoticeCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeCircle == null) {
        break missingId;
      }

      id = R.id.iv_service;
      AppCompatImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.iv_version_logo;
      AppCompatImageView ivVersionLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionLogo == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.mode_toggle_button;
      SwitchButton modeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (modeToggleButton == null) {
        break missingId;
      }

      id = R.id.tv_close_battery;
      TextView tvCloseBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect_time;
      TextView tvConnectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // viewAnnouncement and vpnToggleButton are the last two checks, so either one being absent
      // is reported only after all sixteen earlier views have been found.
      id = R.id.view_announcement;
      AnnouncementBannerView viewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (viewAnnouncement == null) {
        break missingId;
      }

      id = R.id.vpn_toggle_button;
      VpnToggleButton vpnToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (vpnToggleButton == null) {
        break missingId;
      }

      // The cast fixes the root type. bind on a view that is not a ConstraintLayout throws
      // ClassCastException, but only after every child lookup has succeeded.
      return new FragmentSpeedBinding((ConstraintLayout) rootView, background, changeLineButton,
          imgHelp, ivConnectionStatus, ivNotice, ivNoticeCircle, ivService, ivVersionLogo,
          llOpenVip, llRecommend, modeToggleButton, tvCloseBattery, tvConnectTime, tvStatus,
          tvVersion, tvWarning, viewAnnouncement, vpnToggleButton);
    }
    // getResourceName turns the integer ID into its full package:id/entry form for the message; in
    // the example above it ends in id/img_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

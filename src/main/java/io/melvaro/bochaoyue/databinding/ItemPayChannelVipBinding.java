/*
 * Holds typed references into the R.layout.item_pay_channel_vip view tree: a LinearLayout root,
 * two AppCompatImageViews, an inner LinearLayout and a TextView. Inflation and binding are
 * separate steps. inflate creates the views, and bind looks each child up by id once and either
 * builds the binding or throws naming the absent id. After that, callers use the public fields
 * directly, with no further lookups.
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

public final class ItemPayChannelVipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgPaySel;

  @NonNull
  public final AppCompatImageView imgPayType;

  @NonNull
  public final LinearLayout llPayChannel;

  @NonNull
  public final TextView tvPayChannelName;

  private ItemPayChannelVipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgPaySel, @NonNull AppCompatImageView imgPayType,
      @NonNull LinearLayout llPayChannel, @NonNull TextView tvPayChannelName) {
    this.rootView = rootView;
    this.imgPaySel = imgPaySel;
    this.imgPayType = imgPayType;
    this.llPayChannel = llPayChannel;
    this.tvPayChannelName = tvPayChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating a detached tree, the same as passing a null parent and false.
   */
  @NonNull
  public static ItemPayChannelVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayChannelVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but the false
    // argument means it never attaches the root itself.
    View root = inflater.inflate(R.layout.item_pay_channel_vip, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException, so that
    // combination must not be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayChannelVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order img_pay_sel, img_pay_type, ll_pay_channel, tv_pay_channel_name. For
    // example, if only ll_pay_channel and tv_pay_channel_name are absent, the exception names
    // ll_pay_channel.
    missingId: {
      id = R.id.img_pay_sel;
      AppCompatImageView imgPaySel = ViewBindings.findChildViewById(rootView, id);
      if (imgPaySel == null) {
        break missingId;
      }

      id = R.id.img_pay_type;
      AppCompatImageView imgPayType = ViewBindings.findChildViewById(rootView, id);
      if (imgPayType == null) {
        break missingId;
      }

      id = R.id.ll_pay_channel;
      LinearLayout llPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (llPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel_name;
      TextView tvPayChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayChannelName == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's outermost element is a LinearLayout; a different
      // root type throws ClassCastException here.
      return new ItemPayChannelVipBinding((LinearLayout) rootView, imgPaySel, imgPayType,
          llPayChannel, tvPayChannelName);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

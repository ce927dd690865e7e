/*
 * Gives typed access to the VIP purchase dialog's layout: a LinearLayout root with four TextViews
 * for the title, the offer text, a buy action and a cancel action. bind() resolves the four ids in
 * the order buy, cancel, title, content and builds the binding only when all are present. The
 * inflate() overloads only produce a tree for bind().
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

/**
 * Binds R.layout.dialog_buy_vip.
 */
public final class DialogBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOpenTitle;

  @NonNull
  public final TextView tvOpenVipContent;

  private DialogBuyVipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuyVip,
      @NonNull TextView tvCancel, @NonNull TextView tvOpenTitle,
      @NonNull TextView tvOpenVipContent) {
    this.rootView = rootView;
    this.tvBuyVip = tvBuyVip;
    this.tvCancel = tvCancel;
    this.tvOpenTitle = tvOpenTitle;
    this.tvOpenVipContent = tvOpenVipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before searching, so when one of the four views is missing the break
    // leaves id on that view and the message after the block reports it; with tv_cancel absent,
    // for example, the message names tv_cancel although tv_buy_vip was found.
    missingId: {
      id = R.id.tv_buy_vip;
      TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_open_title;
      TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_vip_content;
      TextView tvOpenVipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipContent == null) {
        break missingId;
      }

      return new DialogBuyVipBinding((LinearLayout) rootView, tvBuyVip, tvCancel, tvOpenTitle,
          tvOpenVipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the update dialog's layout: a LinearLayout root with a close ImageView, a
 * description TextView, the tv_browser_update TextView and an UpdateProgressView. bind() finds all
 * four children by id and fails on the first one missing. The inflate() overloads only produce the
 * tree it binds.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.UpdateProgressView;

/**
 * Binds R.layout.dialog_material_update.
 */
public final class DialogMaterialUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Named tvAppUpdate but typed UpdateProgressView, so the view with that id must be an
   * UpdateProgressView; any other type throws ClassCastException when bind() assigns it.
   */
  @NonNull
  public final UpdateProgressView tvAppUpdate;

  @NonNull
  public final TextView tvBrowserUpdate;

  @NonNull
  public final TextView tvDesc;

  private DialogMaterialUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull UpdateProgressView tvAppUpdate, @NonNull TextView tvBrowserUpdate,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAppUpdate = tvAppUpdate;
    this.tvBrowserUpdate = tvBrowserUpdate;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_material_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break carries the failing id out, so only the first missing view is
    // reported, even when several are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_app_update;
      UpdateProgressView tvAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdate == null) {
        break missingId;
      }

      id = R.id.tv_browser_update;
      TextView tvBrowserUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUpdate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found; any other root
      // type throws ClassCastException here.
      return new DialogMaterialUpdateBinding((LinearLayout) rootView, ivClose, tvAppUpdate,
          tvBrowserUpdate, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

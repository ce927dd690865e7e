/*
 * Binds the dialog_oe_ad layout to typed fields for a card container, a close frame and an ad
 * image. inflate builds the view tree and hands its root to bind. bind must find each of these
 * views by id before the private constructor runs. getRoot returns the same FrameLayout that bind
 * was given.
 */
package io.melvaro.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.support.R;

public final class DialogOeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final AppCompatImageView ivAd;

  private DialogOeAdBinding(@NonNull FrameLayout rootView, @NonNull CardView cardContainer,
      @NonNull FrameLayout flClose, @NonNull AppCompatImageView ivAd) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.flClose = flClose;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed the parent only for layout params and never attaches the view. The
    // view is added afterwards only when asked, so bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_oe_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOeAdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the missing view. The lookups run in order, so only the first absent view is named.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other view type fails here with a
      // ClassCastException.
      return new DialogOeAdBinding((FrameLayout) rootView, cardContainer, flClose, ivAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

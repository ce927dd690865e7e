/*
 * Provides typed fields for view_announcement_banner: a ConstraintLayout root with four images
 * named for inner and outer circles and rectangles, plus an AdapterViewFlipper. Both inflate
 * overloads go through bind, which resolves the five children in declaration order and builds the
 * binding only when all are found. The flipper is exposed as the AdapterViewFlipper itself, so
 * callers set its adapter and flipping through that field.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ViewAnnouncementBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCircleInner;

  @NonNull
  public final AppCompatImageView ivCircleOut;

  @NonNull
  public final AppCompatImageView ivRectangleInner;

  @NonNull
  public final AppCompatImageView ivRectangleOut;

  /**
   * Typed as the platform AdapterViewFlipper, which shows children supplied by an adapter one at a
   * time.
   */
  @NonNull
  public final AdapterViewFlipper viewFlipper;

  private ViewAnnouncementBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCircleInner, @NonNull AppCompatImageView ivCircleOut,
      @NonNull AppCompatImageView ivRectangleInner, @NonNull AppCompatImageView ivRectangleOut,
      @NonNull AdapterViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivCircleInner = ivCircleInner;
    this.ivCircleOut = ivCircleOut;
    this.ivRectangleInner = ivRectangleInner;
    this.ivRectangleOut = ivRectangleOut;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnnouncementBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnnouncementBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_announcement_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnnouncementBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each found view is kept in a local scoped to this block and is used only if the construction
    // at its end is reached. If iv_circle_out is missing, for example, the already found
    // ivCircleInner is discarded and the exception names iv_circle_out.
    missingId: {
      id = R.id.iv_circle_inner;
      AppCompatImageView ivCircleInner = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleInner == null) {
        break missingId;
      }

      id = R.id.iv_circle_out;
      AppCompatImageView ivCircleOut = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleOut == null) {
        break missingId;
      }

      id = R.id.iv_rectangle_inner;
      AppCompatImageView ivRectangleInner = ViewBindings.findChildViewById(rootView, id);
      if (ivRectangleInner == null) {
        break missingId;
      }

      id = R.id.iv_rectangle_out;
      AppCompatImageView ivRectangleOut = ViewBindings.findChildViewById(rootView, id);
      if (ivRectangleOut == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      AdapterViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ViewAnnouncementBannerBinding((ConstraintLayout) rootView, ivCircleInner,
          ivCircleOut, ivRectangleInner, ivRectangleOut, viewFlipper);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

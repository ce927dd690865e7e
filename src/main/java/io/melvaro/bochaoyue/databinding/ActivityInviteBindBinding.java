package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

/**
 * Binding for activity_invite_bind: three LinearLayout sections, an edit text for the bind code, a
 * text view and the title bar.
 */
public final class ActivityInviteBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etBindCode;

  @NonNull
  public final LinearLayout llAward;

  @NonNull
  public final LinearLayout llPopularize;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBindCode;

  private ActivityInviteBindBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etBindCode, @NonNull LinearLayout llAward,
      @NonNull LinearLayout llPopularize, @NonNull LinearLayout llShare,
      @NonNull TitleBar titleBar, @NonNull TextView tvBindCode) {
    // Fields are final and set once, so the binding refers to these same view objects for its
    // whole lifetime.
    this.rootView = rootView;
    this.etBindCode = etBindCode;
    this.llAward = llAward;
    this.llPopularize = llPopularize;
    this.llShare = llShare;
    this.titleBar = titleBar;
    this.tvBindCode = tvBindCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToParent false. The root is
    // neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true to the inflater would make it return parent, so attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_invite_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBindBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order. The first missing view ends the block with id set to it, and
    // the exception below reports that name.
    missingId: {
      id = R.id.et_bind_code;
      AppCompatEditText etBindCode = ViewBindings.findChildViewById(rootView, id);
      if (etBindCode == null) {
        break missingId;
      }

      id = R.id.ll_award;
      LinearLayout llAward = ViewBindings.findChildViewById(rootView, id);
      if (llAward == null) {
        break missingId;
      }

      id = R.id.ll_popularize;
      LinearLayout llPopularize = ViewBindings.findChildViewById(rootView, id);
      if (llPopularize == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bind_code;
      TextView tvBindCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBindCode == null) {
        break missingId;
      }

      // llAward, llPopularize and llShare share a type, so their argument order must match the
      // fields, or they would silently swap.
      return new ActivityInviteBindBinding((LinearLayout) rootView, etBindCode, llAward,
          llPopularize, llShare, titleBar, tvBindCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

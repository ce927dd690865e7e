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
import io.melvaro.bochaoyue.widget.TitleBar;

/**
 * Binding for activity_close_account. The root must be a LinearLayout with title_bar,
 * tv_apply_clean_user and tv_close_policy beneath it.
 */
public final class ActivityCloseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvApplyCleanUser;

  @NonNull
  public final TextView tvClosePolicy;

  private ActivityCloseAccountBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView tvApplyCleanUser, @NonNull TextView tvClosePolicy) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvApplyCleanUser = tvApplyCleanUser;
    this.tvClosePolicy = tvClosePolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    // attachToParent must be false when parent is null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, not on parent, so views elsewhere in parent with the same IDs are
    // not picked up.
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id still holds the ID that was not found.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_apply_clean_user;
      TextView tvApplyCleanUser = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCleanUser == null) {
        break missingId;
      }

      id = R.id.tv_close_policy;
      TextView tvClosePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePolicy == null) {
        break missingId;
      }

      return new ActivityCloseAccountBinding((LinearLayout) rootView, titleBar, tvApplyCleanUser,
          tvClosePolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
 * Binding for activity_apply_close_account, holding the title bar, the submit text view and the
 * user ID text view.
 */
public final class ActivityApplyCloseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvApplyCleanUserSubmit;

  @NonNull
  public final TextView tvUserId;

  private ActivityApplyCloseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvApplyCleanUserSubmit,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvApplyCleanUserSubmit = tvApplyCleanUserSubmit;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes become LayoutParams only once some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build LayoutParams from the root's layout_*
    // attributes, even though attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_apply_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyCloseAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. That miss's ID goes into the
    // exception message through getResourceName.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_apply_clean_user_submit;
      TextView tvApplyCleanUserSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCleanUserSubmit == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the constructor never receives null.
      return new ActivityApplyCloseAccountBinding((LinearLayout) rootView, titleBar,
          tvApplyCleanUserSubmit, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

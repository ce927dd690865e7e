package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

/**
 * Binding for activity_history_order: a RecyclerView, a title bar and a service title text view
 * under a LinearLayout root.
 */
public final class ActivityHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryOrder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvServiceTitle;

  private ActivityHistoryOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHistoryOrder, @NonNull TitleBar titleBar,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.rvHistoryOrder = rvHistoryOrder;
    this.titleBar = titleBar;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout root, not parent, is returned and bound.
    // Parent still sets the LayoutParams.
    View root = inflater.inflate(R.layout.activity_history_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.rv_history_order;
      RecyclerView rvHistoryOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryOrder == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      return new ActivityHistoryOrderBinding((LinearLayout) rootView, rvHistoryOrder, titleBar,
          tvServiceTitle);
    }
    // Resources come from the root view. The message carries the resource name rather than the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

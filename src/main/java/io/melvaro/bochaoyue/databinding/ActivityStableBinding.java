/*
 * Gives typed access to the stable layout: a LinearLayout root holding a TitleBar, a notice
 * TextView and a RecyclerView. inflate() builds the view tree and hands it to bind(), which looks
 * up each child by id and builds the binding only once all three are found. The fields are set
 * once in the private constructor, so a binding stays tied to the one tree it was bound to.
 */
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
 * Binds R.layout.activity_stable.
 */
public final class ActivityStableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStable;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNotice;

  private ActivityStableBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvStable,
      @NonNull TitleBar titleBar, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.rvStable = rvStable;
    this.titleBar = titleBar;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStableBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null leaves this block by break with id still holding the id that
    // failed, so the exception after the block names it; a layout without title_bar, for example,
    // fails naming title_bar even though rv_stable was found.
    missingId: {
      id = R.id.rv_stable;
      RecyclerView rvStable = ViewBindings.findChildViewById(rootView, id);
      if (rvStable == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new ActivityStableBinding((LinearLayout) rootView, rvStable, titleBar, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

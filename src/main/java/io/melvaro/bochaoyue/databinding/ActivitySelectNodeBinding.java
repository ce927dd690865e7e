/*
 * Binds the node selection screen. The inflate overloads inflate R.layout.activity_select_node and
 * pass the root to bind. bind finds the included auto row, refresh layout, tabs, title bar and
 * pager by id. The included row is wrapped in its own ItemSmartLineBinding, so callers reach its
 * views through includeAuto. Any absent view stops bind with an exception that names its id.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

/**
 * Binds R.layout.activity_select_node.
 */
public final class ActivitySelectNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view that carries the id include_auto, so that id has to stay on the included
   * row in the layout.
   */
  @NonNull
  public final ItemSmartLineBinding includeAuto;

  @NonNull
  public final SmartRefreshLayout smarterRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 vpSelectVpn;

  private ActivitySelectNodeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSmartLineBinding includeAuto, @NonNull SmartRefreshLayout smarterRefreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar, @NonNull ViewPager2 vpSelectVpn) {
    this.rootView = rootView;
    this.includeAuto = includeAuto;
    this.smarterRefreshLayout = smarterRefreshLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.vpSelectVpn = vpSelectVpn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root keeps the layout params of parent. The
    // attach, when asked for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_select_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectNodeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.include_auto;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View includeAuto = ViewBindings.findChildViewById(rootView, id);
      if (includeAuto == null) {
        break missingId;
      }
      ItemSmartLineBinding binding_includeAuto = ItemSmartLineBinding.bind(includeAuto);

      id = R.id.smarter_refresh_layout;
      SmartRefreshLayout smarterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smarterRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp_select_vpn;
      ViewPager2 vpSelectVpn = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectVpn == null) {
        break missingId;
      }

      // The local binding_includeAuto, not the raw view, goes into the includeAuto field. The root
      // must be a LinearLayout for the cast.
      return new ActivitySelectNodeBinding((LinearLayout) rootView, binding_includeAuto,
          smarterRefreshLayout, tabLayout, titleBar, vpSelectVpn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first missing id through getResourceName, for example one ending in id/tab_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the reward screen typed access to its views. Both inflate overloads inflate
 * R.layout.activity_reward and pass the root to bind. bind finds the title bar, tab layout, pager,
 * totals row and text views by id, then builds the binding through the private constructor.
 * Lookups run in a fixed order and stop at the first absent view, which is then reported by its
 * resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

/**
 * Binds R.layout.activity_reward.
 */
public final class ActivityRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id inside the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout llTotalReceive;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvReceiveDesc;

  @NonNull
  public final TextView tvTotalReceive;

  @NonNull
  public final ViewPager2 vpReward;

  private ActivityRewardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTotalReceive, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvReceiveDesc,
      @NonNull TextView tvTotalReceive, @NonNull ViewPager2 vpReward) {
    this.rootView = rootView;
    this.llTotalReceive = llTotalReceive;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvReceiveDesc = tvReceiveDesc;
    this.tvTotalReceive = tvTotalReceive;
    this.vpReward = vpReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent still supplies the root's layout params. The
    // attach, when asked for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.ll_total_receive;
      LinearLayout llTotalReceive = ViewBindings.findChildViewById(rootView, id);
      if (llTotalReceive == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The view declared in the layout under this id must be a TitleBar. findChildViewById casts
      // whatever it finds to the type of the variable it is assigned to.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_receive_desc;
      TextView tvReceiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDesc == null) {
        break missingId;
      }

      id = R.id.tv_total_receive;
      TextView tvTotalReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReceive == null) {
        break missingId;
      }

      id = R.id.vp_reward;
      ViewPager2 vpReward = ViewBindings.findChildViewById(rootView, id);
      if (vpReward == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root itself must be a LinearLayout for
      // this cast to work.
      return new ActivityRewardBinding((LinearLayout) rootView, llTotalReceive, tabLayout,
          titleBar, tvReceiveDesc, tvTotalReceive, vpReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_problem layout: a LinearLayout root, eight LinearLayout items numbered 1 to
 * 8, a TitleBar and a plain View. inflate always funnels into bind, which runs ten lookups in a
 * fixed order. It stops at the first absent id and throws a NullPointerException with that id's
 * resource name. Only after all ten succeed does the private constructor run, so a live instance
 * never has a null field. Each item is a separate field rather than an array, so code choosing an
 * item by number must map the number to a field itself.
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

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

public final class ActivityProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight llProblemItem fields share one type and differ only by id, ll_problem_item1 through
   * ll_problem_item8; swapping two ids in the layout swaps what these fields point to.
   */
  @NonNull
  public final LinearLayout llProblemItem1;

  @NonNull
  public final LinearLayout llProblemItem2;

  @NonNull
  public final LinearLayout llProblemItem3;

  @NonNull
  public final LinearLayout llProblemItem4;

  @NonNull
  public final LinearLayout llProblemItem5;

  @NonNull
  public final LinearLayout llProblemItem6;

  @NonNull
  public final LinearLayout llProblemItem7;

  @NonNull
  public final LinearLayout llProblemItem8;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as plain View, so any view class with id top_view is accepted.
   */
  @NonNull
  public final View topView;

  private ActivityProblemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProblemItem1, @NonNull LinearLayout llProblemItem2,
      @NonNull LinearLayout llProblemItem3, @NonNull LinearLayout llProblemItem4,
      @NonNull LinearLayout llProblemItem5, @NonNull LinearLayout llProblemItem6,
      @NonNull LinearLayout llProblemItem7, @NonNull LinearLayout llProblemItem8,
      @NonNull TitleBar titleBar, @NonNull View topView) {
    this.rootView = rootView;
    this.llProblemItem1 = llProblemItem1;
    this.llProblemItem2 = llProblemItem2;
    this.llProblemItem3 = llProblemItem3;
    this.llProblemItem4 = llProblemItem4;
    this.llProblemItem5 = llProblemItem5;
    this.llProblemItem6 = llProblemItem6;
    this.llProblemItem7 = llProblemItem7;
    this.llProblemItem8 = llProblemItem8;
    this.titleBar = titleBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the return value; parent, if any, only provides layout
    // params.
    View root = inflater.inflate(R.layout.activity_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Items are checked 1 to 8 before title_bar and top_view; if items 3 and 7 are both absent,
      // only ll_problem_item3 is named.
      id = R.id.ll_problem_item1;
      LinearLayout llProblemItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem1 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item2;
      LinearLayout llProblemItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem2 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item3;
      LinearLayout llProblemItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem3 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item4;
      LinearLayout llProblemItem4 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem4 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item5;
      LinearLayout llProblemItem5 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem5 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item6;
      LinearLayout llProblemItem6 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem6 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item7;
      LinearLayout llProblemItem7 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem7 == null) {
        break missingId;
      }

      id = R.id.ll_problem_item8;
      LinearLayout llProblemItem8 = ViewBindings.findChildViewById(rootView, id);
      if (llProblemItem8 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup; passing it means all ten views were found.
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ActivityProblemBinding((LinearLayout) rootView, llProblemItem1, llProblemItem2,
          llProblemItem3, llProblemItem4, llProblemItem5, llProblemItem6, llProblemItem7,
          llProblemItem8, titleBar, topView);
    }
    // id still holds the failing lookup because every step assigns id before searching and nothing
    // changes it after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the R.layout.item_reward view tree, a FrameLayout root holding a LinearLayout and five
 * TextViews. inflate builds the tree and delegates to bind, which looks up six child ids in a
 * fixed sequence. bind constructs the binding only if all six exist, so every public field refers
 * to a real view in that tree. The fields are final, so rebinding a new tree means calling bind or
 * inflate again.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemRewardBinding implements ViewBinding {
  /**
   * Outer FrameLayout returned by getRoot; bind's cast requires the given view to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout located by id beneath the FrameLayout root.
   */
  @NonNull
  public final LinearLayout llDateContainer;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvRewardContent;

  @NonNull
  public final TextView tvRewardDate;

  @NonNull
  public final TextView tvRewardType;

  @NonNull
  public final TextView tvRewardUser;

  private ItemRewardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDateContainer, @NonNull TextView tvReceive,
      @NonNull TextView tvRewardContent, @NonNull TextView tvRewardDate,
      @NonNull TextView tvRewardType, @NonNull TextView tvRewardUser) {
    this.rootView = rootView;
    this.llDateContainer = llDateContainer;
    this.tvReceive = tvReceive;
    this.tvRewardContent = tvRewardContent;
    this.tvRewardDate = tvRewardDate;
    this.tvRewardType = tvRewardType;
    this.tvRewardUser = tvRewardUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, passing no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the explicit addView below does it
    // only when asked.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    // Requires a non-null parent, because parent.addView runs unconditionally in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in order: ll_date_container, tv_receive, tv_reward_content, tv_reward_date,
    // tv_reward_type, tv_reward_user. If tv_receive and tv_reward_user are both absent, the block
    // breaks at tv_receive and only that id is reported. A view found under the right id but of
    // another class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.ll_date_container;
      LinearLayout llDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDateContainer == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_reward_content;
      TextView tvRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardContent == null) {
        break missingId;
      }

      id = R.id.tv_reward_date;
      TextView tvRewardDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDate == null) {
        break missingId;
      }

      id = R.id.tv_reward_type;
      TextView tvRewardType = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardType == null) {
        break missingId;
      }

      id = R.id.tv_reward_user;
      TextView tvRewardUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardUser == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast still throws if the root is
      // not a FrameLayout.
      return new ItemRewardBinding((FrameLayout) rootView, llDateContainer, tvReceive,
          tvRewardContent, tvRewardDate, tvRewardType, tvRewardUser);
    }
    // id holds the first id whose lookup failed, and it becomes a resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

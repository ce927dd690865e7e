/*
 * Binds the R.layout.item_promotion view tree, a LinearLayout root with two TextViews. inflate
 * creates the tree and bind looks up both TextViews by id, throwing with the first absent id's
 * name if either is missing.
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

import io.melvaro.bochaoyue.R;

public final class ItemPromotionBinding implements ViewBinding {
  /**
   * Outer LinearLayout returned by getRoot, taken from bind's cast of the given view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInviteDate;

  @NonNull
  public final TextView tvInviteUser;

  private ItemPromotionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInviteDate,
      @NonNull TextView tvInviteUser) {
    this.rootView = rootView;
    this.tvInviteDate = tvInviteDate;
    this.tvInviteUser = tvInviteUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment is left to the check below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_invite_date is checked before tv_invite_user, so if both are absent only tv_invite_date
    // is named.
    missingId: {
      id = R.id.tv_invite_date;
      TextView tvInviteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDate == null) {
        break missingId;
      }

      id = R.id.tv_invite_user;
      TextView tvInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemPromotionBinding((LinearLayout) rootView, tvInviteDate, tvInviteUser);
    }
    // id is the failed lookup's id, converted into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

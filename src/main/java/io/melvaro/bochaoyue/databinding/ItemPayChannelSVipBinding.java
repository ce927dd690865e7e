/*
 * Wraps the R.layout.item_pay_channel_s_vip view tree and stores its LinearLayout root, two
 * AppCompatImageViews, a nested LinearLayout and a TextView as final fields. inflate builds the
 * tree and passes it to bind, and bind can also be called on a tree that already exists. Because
 * every field is final and set only in the private constructor, a binding always refers to the
 * views of the single tree it was built from.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemPayChannelSVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgPaySel;

  @NonNull
  public final AppCompatImageView imgPayType;

  /**
   * Found by ViewBindings.findChildViewById, which searches only the root's children and their
   * descendants, so this is never the same view as rootView, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llPayChannel;

  @NonNull
  public final TextView tvPayChannelName;

  private ItemPayChannelSVipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgPaySel, @NonNull AppCompatImageView imgPayType,
      @NonNull LinearLayout llPayChannel, @NonNull TextView tvPayChannelName) {
    this.rootView = rootView;
    this.imgPaySel = imgPaySel;
    this.imgPayType = imgPayType;
    this.llPayChannel = llPayChannel;
    this.tvPayChannelName = tvPayChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayChannelSVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true, parent.addView runs on it.
   */
  @NonNull
  public static ItemPayChannelSVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView call below, so the inflated root is what gets returned
    // and then bound.
    View root = inflater.inflate(R.layout.item_pay_channel_s_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayChannelSVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in field order, and the first null result leaves the labeled block,
    // skipping construction. A view that has the right id but the wrong class instead fails with
    // ClassCastException when it is assigned to its typed local.
    missingId: {
      id = R.id.img_pay_sel;
      AppCompatImageView imgPaySel = ViewBindings.findChildViewById(rootView, id);
      if (imgPaySel == null) {
        break missingId;
      }

      id = R.id.img_pay_type;
      AppCompatImageView imgPayType = ViewBindings.findChildViewById(rootView, id);
      if (imgPayType == null) {
        break missingId;
      }

      id = R.id.ll_pay_channel;
      LinearLayout llPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (llPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel_name;
      TextView tvPayChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayChannelName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws here, even when all four children were found.
      return new ItemPayChannelSVipBinding((LinearLayout) rootView, imgPaySel, imgPayType,
          llPayChannel, tvPayChannelName);
    }
    // id still holds the last id tried, which is the missing one, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

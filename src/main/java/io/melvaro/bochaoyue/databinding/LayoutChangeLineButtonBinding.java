/*
 * Wraps layout_change_line_button, a LinearLayout root with seven required children: two flag
 * images, the flag name, a LinearLayout container and three text views for delay, description and
 * mode. Inflating goes through bind, which looks the children up one at a time and builds the
 * binding only when every one is found. A single absent id aborts with a NullPointerException
 * naming it. The fields are public and final, so callers change the children's contents directly
 * through them.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class LayoutChangeLineButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain ImageView, unlike flagIcon, so bind accepts any ImageView subclass under
   * flag_arrow_icon.
   */
  @NonNull
  public final ImageView flagArrowIcon;

  @NonNull
  public final AppCompatImageView flagIcon;

  @NonNull
  public final TextView flagName;

  @NonNull
  public final LinearLayout llWifiContainer;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvLineDesc;

  @NonNull
  public final TextView tvLineMode;

  private LayoutChangeLineButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flagArrowIcon, @NonNull AppCompatImageView flagIcon,
      @NonNull TextView flagName, @NonNull LinearLayout llWifiContainer,
      @NonNull TextView tvDelay, @NonNull TextView tvLineDesc, @NonNull TextView tvLineMode) {
    this.rootView = rootView;
    this.flagArrowIcon = flagArrowIcon;
    this.flagIcon = flagIcon;
    this.flagName = flagName;
    this.llWifiContainer = llWifiContainer;
    this.tvDelay = tvDelay;
    this.tvLineDesc = tvLineDesc;
    this.tvLineMode = tvLineMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeLineButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeLineButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_change_line_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeLineButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the constructor's parameter order, and id always holds the most recent
    // attempt. So if flag_arrow_icon, flag_icon, flag_name and ll_wifi_container are found but
    // tv_delay is not, the exception reports tv_delay and the last two ids are never looked up.
    missingId: {
      id = R.id.flag_arrow_icon;
      ImageView flagArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagArrowIcon == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      AppCompatImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.flag_name;
      TextView flagName = ViewBindings.findChildViewById(rootView, id);
      if (flagName == null) {
        break missingId;
      }

      id = R.id.ll_wifi_container;
      LinearLayout llWifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWifiContainer == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_line_desc;
      TextView tvLineDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDesc == null) {
        break missingId;
      }

      id = R.id.tv_line_mode;
      TextView tvLineMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLineMode == null) {
        break missingId;
      }

      // The cast root and the seven found children are passed in constructor order. Swapping
      // arguments of the same type, such as the four TextViews, would still compile but bind the
      // wrong views to the fields.
      return new LayoutChangeLineButtonBinding((LinearLayout) rootView, flagArrowIcon, flagIcon,
          flagName, llWifiContainer, tvDelay, tvLineDesc, tvLineMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

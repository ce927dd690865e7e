/*
 * Binds layout_vpn_toggle_button, whose RelativeLayout root contains a SwitchButton from the
 * kyleduo switchbutton library. Only the switch is looked up; the root itself is exposed twice,
 * through getRoot and as toggleButtonLayout. inflate builds the tree and defers to bind, which
 * throws naming switch_button when that child is absent.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;

import io.melvaro.bochaoyue.R;

public final class LayoutVpnToggleButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * Holds the same object as rootView; it is assigned from the cast root in bind rather than found
   * by id.
   */
  @NonNull
  public final RelativeLayout toggleButtonLayout;

  private LayoutVpnToggleButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton switchButton, @NonNull RelativeLayout toggleButtonLayout) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.toggleButtonLayout = toggleButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVpnToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVpnToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vpn_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVpnToggleButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // No lookup is needed because the root is the view this field refers to. A root that is not
      // a RelativeLayout fails this cast with a ClassCastException.
      RelativeLayout toggleButtonLayout = (RelativeLayout) rootView;

      return new LayoutVpnToggleButtonBinding((RelativeLayout) rootView, switchButton,
          toggleButtonLayout);
    }
    // Only switch_button can be missing, so id always holds that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

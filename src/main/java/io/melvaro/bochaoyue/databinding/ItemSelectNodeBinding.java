/*
 * Wraps the item_select_node layout so callers reach its flag image, status image, line name and
 * status text through typed fields instead of repeated lookups. Callers either inflate, which
 * creates the view tree and hands it to bind, or call bind on a view they already have. Both
 * routes end in the private constructor, so every instance holds non-null references to all four
 * children.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemSelectNodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icCountryFlag;

  @NonNull
  public final AppCompatImageView ivLineStatus;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineStatus;

  private ItemSelectNodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icCountryFlag, @NonNull AppCompatImageView ivLineStatus,
      @NonNull TextView tvLineName, @NonNull TextView tvLineStatus) {
    this.rootView = rootView;
    this.icCountryFlag = icCountryFlag;
    this.ivLineStatus = ivLineStatus;
    this.tvLineName = tvLineName;
    this.tvLineStatus = tvLineStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the parent only supplies layout params
    // and attaching is left to the flag below. When attachToParent is true the parent must not be
    // null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_select_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectNodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the
    // first view id that was not found, and the message below names exactly that one. For example,
    // if ic_country_flag exists but iv_line_status does not, the resource name of iv_line_status
    // is reported.
    missingId: {
      id = R.id.ic_country_flag;
      AppCompatImageView icCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (icCountryFlag == null) {
        break missingId;
      }

      id = R.id.iv_line_status;
      AppCompatImageView ivLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLineStatus == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_status;
      TextView tvLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLineStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; another root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new ItemSelectNodeBinding((ConstraintLayout) rootView, icCountryFlag, ivLineStatus,
          tvLineName, tvLineStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

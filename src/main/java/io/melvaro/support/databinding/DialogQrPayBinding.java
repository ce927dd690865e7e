/*
 * Binds the dialog_qr_pay layout to typed fields for a QR code image and three text views. inflate
 * creates the view tree from the layout and passes its root to bind. bind must find all four views
 * by id before the private constructor runs, and a missing one ends in a NullPointerException
 * naming it. getRoot hands back the same FrameLayout root that bind received.
 */
package io.melvaro.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.support.R;

public final class DialogQrPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPayUrlCode;

  @NonNull
  public final TextView tvPayNotice;

  @NonNull
  public final TextView tvPayPerform;

  @NonNull
  public final TextView tvPayType;

  private DialogQrPayBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPayUrlCode,
      @NonNull TextView tvPayNotice, @NonNull TextView tvPayPerform, @NonNull TextView tvPayType) {
    this.rootView = rootView;
    this.imgPayUrlCode = imgPayUrlCode;
    this.tvPayNotice = tvPayNotice;
    this.tvPayPerform = tvPayPerform;
    this.tvPayType = tvPayType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr_pay, parent, false);
    // Attaching here rather than through the inflater keeps the returned root equal to the
    // inflated layout instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrPayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order image, notice, perform, type. The first null breaks out to the
    // throw with id naming that view, so later views are not checked.
    missingId: {
      id = R.id.img_pay_url_code;
      ImageView imgPayUrlCode = ViewBindings.findChildViewById(rootView, id);
      if (imgPayUrlCode == null) {
        break missingId;
      }

      id = R.id.tv_pay_notice;
      TextView tvPayNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNotice == null) {
        break missingId;
      }

      id = R.id.tv_pay_perform;
      TextView tvPayPerform = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPerform == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      // This is reached only once all four lookups succeed. The cast means the root must be a
      // FrameLayout, or a ClassCastException follows.
      return new DialogQrPayBinding((FrameLayout) rootView, imgPayUrlCode, tvPayNotice,
          tvPayPerform, tvPayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

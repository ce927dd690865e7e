package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.support.widget.CountDownButton;

/**
 * Binding for activity_forget_password. It has no TitleBar field; it holds imgBack, three edit
 * texts, a CountDownButton, two LinearLayout rows and tvForgot.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownButton cdbSmsCode;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etSmsCode;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSmsCode;

  @NonNull
  public final TextView tvForgot;

  /**
   * Called only from bind, after all eight child views have been found.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownButton cdbSmsCode, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etSmsCode, @NonNull AppCompatEditText etUsername,
      @NonNull AppCompatImageView imgBack, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llSmsCode, @NonNull TextView tvForgot) {
    this.rootView = rootView;
    this.cdbSmsCode = cdbSmsCode;
    this.etPassword = etPassword;
    this.etSmsCode = etSmsCode;
    this.etUsername = etUsername;
    this.imgBack = imgBack;
    this.llPassword = llPassword;
    this.llSmsCode = llSmsCode;
    this.tvForgot = tvForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives it. Asking to attach with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order. The first miss stops the rest, and its ID is what the
    // exception names; for example, a layout lacking only ll_sms_code reports ll_sms_code.
    missingId: {
      id = R.id.cdb_sms_code;
      CountDownButton cdbSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (cdbSmsCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      AppCompatEditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_sms_code;
      LinearLayout llSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (llSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      // etPassword, etSmsCode and etUsername share one type, so swapping their positions here
      // would still compile but bind the wrong fields.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, cdbSmsCode, etPassword,
          etSmsCode, etUsername, imgBack, llPassword, llSmsCode, tvForgot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

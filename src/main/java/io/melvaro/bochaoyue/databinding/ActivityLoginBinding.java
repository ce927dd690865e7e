/*
 * Wraps the activity_login layout as a LinearLayout root plus twelve required child views: three
 * AppCompatEditText inputs, a CountDownButton, an image, two LinearLayout rows and five TextViews.
 * inflate creates the tree and always passes its root to bind. bind looks up each child by id in a
 * fixed order and only then calls the private constructor. Both llPassword and llSmsCode, with
 * their inputs, must be present in every inflation, since bind requires all twelve. An absent view
 * stops bind at the first gap and throws, so no binding is partly built.
 */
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Set once from bind's argument and returned by getRoot; besides it the class holds only the
   * twelve final view fields.
   */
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
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSwitchMode;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CountDownButton cdbSmsCode,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etSmsCode,
      @NonNull AppCompatEditText etUsername, @NonNull AppCompatImageView imgBack,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSmsCode,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvSwitchMode, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.cdbSmsCode = cdbSmsCode;
    this.etPassword = etPassword;
    this.etSmsCode = etSmsCode;
    this.etUsername = etUsername;
    this.imgBack = imgBack;
    this.llPassword = llPassword;
    this.llSmsCode = llSmsCode;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvSwitchMode = tvSwitchMode;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, leaving the caller to add getRoot() to a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the false flag makes inflate
    // return the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Twelve lookups follow, each setting id first; with cdb_sms_code and tv_login both absent,
      // the message names cdb_sms_code because it is checked first.
      id = R.id.cdb_sms_code;
      // findChildViewById is generic, so the cast to CountDownButton is implicit; a view of
      // another class under cdb_sms_code throws ClassCastException here instead of reaching the
      // null check.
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

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      TextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Every local here is non-null, matching the @NonNull fields; the cast requires the layout
      // root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, cdbSmsCode, etPassword, etSmsCode,
          etUsername, imgBack, llPassword, llSmsCode, tvForgotPassword, tvLogin, tvRegister,
          tvSwitchMode, tvUserAgreement);
    }
    // id keeps the value from the last assignment before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in "package:type/entry" form, for example
    // "io.melvaro.bochaoyue:id/tv_login", so the missing view can be identified without decoding
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

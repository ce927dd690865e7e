/*
 * Holds typed references to the views of the registration layout. The inflate overloads inflate
 * R.layout.activity_register and hand the root to bind. bind looks up each child by id and builds
 * the binding through the private constructor. The root must be a LinearLayout and every listed
 * view must exist; otherwise bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.support.widget.CountDownButton;

/**
 * Binds R.layout.activity_register.
 */
public final class ActivityRegisterBinding implements ViewBinding {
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
  public final TextView tvRegister;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownButton cdbSmsCode, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etSmsCode, @NonNull AppCompatEditText etUsername,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.cdbSmsCode = cdbSmsCode;
    this.etPassword = etPassword;
    this.etSmsCode = etSmsCode;
    this.etUsername = etUsername;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root still takes its layout params from parent. If
    // attaching was asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.cdb_sms_code;
      CountDownButton cdbSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (cdbSmsCode == null) {
        // Breaking out of the labelled block skips the constructor and goes straight to the
        // exception below.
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

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityRegisterBinding((LinearLayout) rootView, cdbSmsCode, etPassword,
          etSmsCode, etUsername, tvRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the first missing id, for example one ending in id/et_password,
    // as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

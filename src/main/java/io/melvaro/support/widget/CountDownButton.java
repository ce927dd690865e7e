/*
 * The constructor registers its own handler with the superclass, while the overriding
 * setOnClickListener only stores the caller's listener, so every click runs that listener and
 * then, if enableCountDown is set, starts a CountDownTimer. The timer disables the button,
 * rewrites its text each tick and restores it on finish. Durations, the text format and the finish
 * text come from XML attributes with defaults, and the timer is cancelled when the view leaves its
 * window.
 */
package io.melvaro.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.melvaro.support.R;

/**
 * A button that counts down after a click, e.g. before a new verification code may be asked for.
 * The screen's click listener runs first and enables the countdown only once its input is valid;
 * each countdown then resets the flag, so the next click counts down only if enabled again.
 */
public class CountDownButton extends AppCompatTextView {
  private final long countDown;
  private final long countDownInterval;
  private final String countDownFormat;
  private final String cdFinishText;
  private boolean enableCountDown;
  @Nullable
  private OnClickListener onClickListener;
  @Nullable
  private CountDownTimer timer;

  public CountDownButton(Context context) {
    this(context, null);
  }

  public CountDownButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public CountDownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
    // Defaults are 60000 ms in steps of 1000 ms, a countdown of 60 ticks.
    countDown = array.getInt(R.styleable.CountDownButton_countDown, 60000);
    countDownInterval = array.getInt(R.styleable.CountDownButton_countDownInterval, 1000);
    String format = array.getString(R.styleable.CountDownButton_countDownFormat);
    countDownFormat = format != null ? format : context.getString(R.string.countdown_format);
    String finish = array.getString(R.styleable.CountDownButton_cdFinishText);
    cdFinishText = finish != null ? finish : context.getString(R.string.get_verification_code_again);
    enableCountDown = array.getBoolean(R.styleable.CountDownButton_enableCountDown, false);
    array.recycle();
    // Going through super here is what lets the overriding setOnClickListener below keep callers'
    // listeners beside this handler instead of replacing it.
    super.setOnClickListener(this::onClick);
  }

  private void onClick(View view) {
    if (onClickListener != null) {
      onClickListener.onClick(view);
    }
    if (enableCountDown) {
      start();
    }
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener listener) {
    onClickListener = listener;
  }

  public boolean isEnableCountDown() {
    return enableCountDown;
  }

  public void setEnableCountDown(boolean enableCountDown) {
    this.enableCountDown = enableCountDown;
  }

  private void start() {
    // Cleared before the timer starts, and setEnabled(false) blocks clicks while counting.
    enableCountDown = false;
    setEnabled(false);
    timer = new CountDownTimer(countDown, countDownInterval) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Rounds the remaining time up to whole seconds: 59001 ms shows 60 and 1 ms shows 1, so 0
        // never appears; the format receives a long.
        setText(String.format(countDownFormat, (millisUntilFinished + 999) / 1000));
      }

      @Override
      public void onFinish() {
        setEnabled(true);
        setText(cdFinishText);
      }
    }.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (timer != null) {
      timer.cancel();
    }
    super.onDetachedFromWindow();
  }
}

/*
 * Connects WxBindPhoneActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks each view up by id, assigns the two fields and routes clicks on the
 * country, get-code and back views to target.onClick. unbind reverses this by clearing fields and
 * listeners, and it may be called only once.
 */
package com.cytaren.jiaoyou.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class WxBindPhoneActivity_ViewBinding<T extends WxBindPhoneActivity> implements Unbinder {
  protected T target;

  private View countryCodeView;

  private View getMsgView;

  private View backView;

  /**
   * The required-view helpers throw if an id is missing from source; countrycodeBtn is both a
   * field and a click source, so one lookup serves both.
   */
  public WxBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.countrycodeBtn, "field 'countryCodeBtn' and method 'onClick'");
    target.countryCodeBtn = Utils.castView(view, R.id.countrycodeBtn, "field 'countryCodeBtn'", TextView.class);
    countryCodeView = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmsgBtn, "method 'onClick'");
    getMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMobileEt = null;
    target.countryCodeBtn = null;

    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    getMsgView.setOnClickListener(null);
    getMsgView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

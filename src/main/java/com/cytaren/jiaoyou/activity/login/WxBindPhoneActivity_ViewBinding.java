package com.cytaren.jiaoyou.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cytaren.jiaoyou.R;

public class WxBindPhoneActivity_ViewBinding<T extends WxBindPhoneActivity> implements Unbinder {
  protected T target;

  private View countryCodeView;

  private View getMsgView;

  private View backView;

  public WxBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMobileEt = b_2.b(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    view = b_2.a(source, R.id.countrycodeBtn, "field 'countryCodeBtn' and method 'onClick'");
    target.countryCodeBtn = b_2.a(view, R.id.countrycodeBtn, "field 'countryCodeBtn'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.getmsgBtn, "method 'onClick'");
    getMsgView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.backBtn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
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

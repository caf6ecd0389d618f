/*
 * Binds the views of ForgetPasswordActivity and sends every bound click to its single onClick
 * method. The constructor looks up each view, stores the typed fields on the target, and keeps
 * each clickable view so that unbind can later remove its listener. Unbind then nulls every
 * reference, both on the target and in this object.
 */
package com.cytaren.jiaoyou.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can clear their listeners; for backBtn and getmsgBtn,
   * which have no field on the activity, these are the only references.
   */
  private View typeBtnView;

  private View countryCodeView;

  private View backView;

  private View sendVerifyView;
  private View getCodeView;

  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.pwdCodeEt = Utils.findRequiredViewAsType(source, R.id.pwdcodeEt, "field 'pwdCodeEt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.typeBtn, "field 'typeBtn' and method 'onClick'");
    target.typeBtn = Utils.castView(view, R.id.typeBtn, "field 'typeBtn'", ImageView.class);
    typeBtnView = view;
    // The debouncing listener drops a click that arrives right after another, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'sendVerifyTv' and method 'onClick'");
    target.sendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'sendVerifyTv'", TextView.class);
    sendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.msgEt, "field 'msgEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.countrycodeBtn, "field 'countryCodeBtn' and method 'onClick'");
    target.countryCodeBtn = Utils.castView(view, R.id.countrycodeBtn, "field 'countryCodeBtn'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmsgBtn, "method 'onClick'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing fields and listeners breaks the references between the views and the activity after
    // unbinding.
    target.pwdCodeEt = null;
    target.typeBtn = null;
    target.phoneEt = null;
    target.sendVerifyTv = null;
    target.msgEt = null;
    target.countryCodeBtn = null;

    typeBtnView.setOnClickListener(null);
    typeBtnView = null;
    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;

    this.target = null;
  }
}

/*
 * Connects PasswordLoginActivity to its layout. The constructor looks up each required view by id
 * under source, casts and assigns the four views the activity reads, and gives eight clickable
 * views a listener that forwards to target.onClick, where the id picks the action. Every clickable
 * view is kept in its own field so that unbind can detach its listener; unbind then clears the
 * target's fields and may be called only once.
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

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  protected T target;

  private View typeBtnView;

  private View countryCodeBtnView;

  /**
   * Buttons bound only for clicks have no field on the target, so these private references are the
   * only way unbind can reach them.
   */
  private View msgLoginBtnView;

  private View getMsgBtnView;

  private View forgetBtnView;

  private View wxLoginBtnView;

  private View qqLoginBtnView;

  private View wbLoginBtnView;

  /**
   * Any id missing from source makes the constructor throw with the quoted description, and fields
   * assigned before that point stay set.
   */
  public PasswordLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pwdCodeEt = Utils.findRequiredViewAsType(source, R.id.pwdcodeEt, "field 'pwdCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.typeBtn, "field 'typeBtn' and method 'onClick'");
    target.typeBtn = Utils.castView(view, R.id.typeBtn, "field 'typeBtn'", ImageView.class);
    typeBtnView = view;
    // The debouncing listener blocks further clicks until the main thread re-enables them, so a
    // double tap on submit posts one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.countrycodeBtn, "field 'countryCodeBtn' and method 'onClick'");
    target.countryCodeBtn = Utils.castView(view, R.id.countrycodeBtn, "field 'countryCodeBtn'", TextView.class);
    countryCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgloginBtn, "method 'onClick'");
    msgLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmsgBtn, "method 'onClick'");
    getMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetBtn, "method 'onClick'");
    forgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_btn, "method 'onClick'");
    wxLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_btn, "method 'onClick'");
    qqLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wb_login_btn, "method 'onClick'");
    wbLoginBtnView = view;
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
    // A second call throws here instead of failing later on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdCodeEt = null;
    target.typeBtn = null;
    target.phoneEt = null;
    target.countryCodeBtn = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the activity.
    typeBtnView.setOnClickListener(null);
    typeBtnView = null;
    countryCodeBtnView.setOnClickListener(null);
    countryCodeBtnView = null;
    msgLoginBtnView.setOnClickListener(null);
    msgLoginBtnView = null;
    getMsgBtnView.setOnClickListener(null);
    getMsgBtnView = null;
    forgetBtnView.setOnClickListener(null);
    forgetBtnView = null;
    wxLoginBtnView.setOnClickListener(null);
    wxLoginBtnView = null;
    qqLoginBtnView.setOnClickListener(null);
    qqLoginBtnView = null;
    wbLoginBtnView.setOnClickListener(null);
    wbLoginBtnView = null;

    // Setting target to null last is what makes the check at the top reject a second call.
    this.target = null;
  }
}

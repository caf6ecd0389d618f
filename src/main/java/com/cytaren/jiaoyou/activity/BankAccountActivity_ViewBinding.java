/*
 * Binds a BankAccountActivity's view fields to views found under a given root and routes clicks on
 * the submit view to the activity's onViewClicked method. unbind then undoes every step. The
 * constructor must run after the layout exists. unbind may run only once: afterwards the target
 * holds nulls and a second call throws.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class BankAccountActivity_ViewBinding<T extends BankAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view apart from target.submitTv so unbind can still detach its listener
   * after that field is cleared.
   */
  private View submitView;

  public BankAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source, and castView throws if the
    // view is of another type. The quoted text only names the field in that error message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.openBankNameEt = Utils.findRequiredViewAsType(source, R.id.open_bank_name_et, "field 'openBankNameEt'", EditText.class);
    target.bankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'bankAccountEt'", EditText.class);
    target.bankNumberEt = Utils.findRequiredViewAsType(source, R.id.bank_number_et, "field 'bankNumberEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    // The debouncing listener drops repeated clicks that arrive together, so one burst of taps
    // triggers onViewClicked once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.openBankNameEt = null;
    target.bankAccountEt = null;
    target.bankNumberEt = null;
    target.submitTv = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

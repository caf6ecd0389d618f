/*
 * Binds the views of a LoginMsgActivity: the constructor finds each required view by id under
 * source, stores it in the matching target field, and gives three clickable views listeners that
 * all forward to the single target.onClick, which must branch on the view id. The clickable views
 * are also kept here so that unbind, allowed once, can detach their listeners and drop every
 * reference to the views and the target.
 */
package com.cytaren.jiaoyou.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class LoginMsgActivity_ViewBinding<T extends LoginMsgActivity> implements Unbinder {
  protected T target;

  private View getMsgBtnView;

  private View sendVerifyTvView;

  /**
   * Kept even though the target has no field for the back button, because unbind needs it to clear
   * the listener.
   */
  private View backBtnView;

  public LoginMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.getmsgBtn, "field 'getMsgBtn' and method 'onClick'");
    target.getMsgBtn = Utils.castView(view, R.id.getmsgBtn, "field 'getMsgBtn'", LinearLayout.class);
    getMsgBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a task posted to the main thread
    // re-enables them, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'onClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
    sendVerifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get a field but no listener, so no private copy is kept for unbind.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.firstEt = Utils.findRequiredViewAsType(source, R.id.et_01, "field 'firstEt'", EditText.class);
    target.secondEt = Utils.findRequiredViewAsType(source, R.id.et_02, "field 'secondEt'", EditText.class);
    target.thirdEt = Utils.findRequiredViewAsType(source, R.id.et_03, "field 'thirdEt'", EditText.class);
    target.forthEt = Utils.findRequiredViewAsType(source, R.id.et_04, "field 'forthEt'", EditText.class);
    target.lineOne = Utils.findRequiredView(source, R.id.lineOne, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.lineTwo, "field 'lineTwo'");
    target.lineThree = Utils.findRequiredView(source, R.id.lineThree, "field 'lineThree'");
    target.lineFour = Utils.findRequiredView(source, R.id.lineFour, "field 'lineFour'");
    target.passCodeEt = Utils.findRequiredViewAsType(source, R.id.passCodeEt, "field 'passCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    backBtnView = view;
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
    // A second call fails fast here instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.getMsgBtn = null;
    target.mSendVerifyTv = null;
    target.phoneTv = null;
    target.firstEt = null;
    target.secondEt = null;
    target.thirdEt = null;
    target.forthEt = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.lineThree = null;
    target.lineFour = null;
    target.passCodeEt = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the activity.
    getMsgBtnView.setOnClickListener(null);
    getMsgBtnView = null;
    sendVerifyTvView.setOnClickListener(null);
    sendVerifyTvView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}

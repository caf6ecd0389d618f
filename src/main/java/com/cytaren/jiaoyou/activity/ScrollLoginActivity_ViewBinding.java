/*
 * Binds the login screen's views to ScrollLoginActivity.onClick: the constructor looks up each of
 * the six ids in the source view and routes its taps to that one method. The views are kept in
 * fields so that unbind can remove each listener and drop the references, and it must be called at
 * most once per binding.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class ScrollLoginActivity_ViewBinding<T extends ScrollLoginActivity> implements Unbinder {
  protected T target;

  private View phoneTv;

  private View secretTv;

  private View agreeTv;

  private View qqTv;

  private View weChatTv;

  private View xyCheckView;

  /**
   * Each listener is a DebouncingOnClickListener, so rapid repeated taps are dropped before they
   * reach target.onClick and cannot, for example, start two logins.
   */
  public ScrollLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'onClick'");
    phoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_tv, "method 'onClick'");
    secretTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onClick'");
    qqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_tv, "method 'onClick'");
    weChatTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox also forwards its taps to onClick, where no case matches it.
    view = Utils.findRequiredView(source, R.id.cb_xy, "method 'onClick'");
    xyCheckView = view;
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
    // The target is cleared last, so a second unbind call fails here before touching the
    // already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    phoneTv.setOnClickListener(null);
    phoneTv = null;
    secretTv.setOnClickListener(null);
    secretTv = null;
    agreeTv.setOnClickListener(null);
    agreeTv = null;
    qqTv.setOnClickListener(null);
    qqTv = null;
    weChatTv.setOnClickListener(null);
    weChatTv = null;
    xyCheckView.setOnClickListener(null);
    xyCheckView = null;

    this.target = null;
  }
}

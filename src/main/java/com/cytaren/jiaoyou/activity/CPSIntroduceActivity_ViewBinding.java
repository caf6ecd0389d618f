/*
 * Binds the apply_tv view of a CPSIntroduceActivity so that its clicks reach onClick, then
 * releases that listener in unbind. No field on the target is set; only the click is bound.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class CPSIntroduceActivity_ViewBinding<T extends CPSIntroduceActivity> implements Unbinder {
  protected T target;

  private View applyView;

  public CPSIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if apply_tv is missing from source, naming onClick in the error.
    view = Utils.findRequiredView(source, R.id.apply_tv, "method 'onClick'");
    applyView = view;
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
    // Fails on a repeat call, because applyView would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}

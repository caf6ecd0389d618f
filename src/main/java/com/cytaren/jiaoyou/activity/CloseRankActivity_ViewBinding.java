/*
 * Finds the content_rv RecyclerView in the given view and stores it in
 * CloseRankActivity.mContentRv when the binding is built. unbind sets the field to null and throws
 * if it is called again.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class CloseRankActivity_ViewBinding<T extends CloseRankActivity> implements Unbinder {
  protected T target;

  public CloseRankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;

    this.target = null;
  }
}

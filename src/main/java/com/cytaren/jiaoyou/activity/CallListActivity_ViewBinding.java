/*
 * Binds and releases CallListActivity's list and refresh layout. The constructor finds both views
 * in the given root and stores them in the activity's fields, and unbind clears them again. Both
 * lookups are required, so a missing id fails at bind time.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallListActivity_ViewBinding<T extends CallListActivity> implements Unbinder {
  protected T target;

  public CallListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}

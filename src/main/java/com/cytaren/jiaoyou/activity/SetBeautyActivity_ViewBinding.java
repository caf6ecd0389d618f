/*
 * Connects SetBeautyActivity to its layout: it finds each required view in the source view, stores
 * it in the activity's fields, and routes clicks on six views to the activity's onClick. The
 * constructor does all lookups and listener setup at once, and unbind reverses them. unbind clears
 * the activity fields, removes the click listeners, and drops the target, so a second unbind
 * throws.
 */
package com.cytaren.jiaoyou.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;
import com.xw.repo.BubbleSeekBar;

public class SetBeautyActivity_ViewBinding<T extends SetBeautyActivity> implements Unbinder {
  /**
   * Activity that receives the views and clicks; it is set to null by unbind, which marks the
   * binding as released.
   */
  protected T target;

  /**
   * The clicked views are kept here so unbind can remove their listeners even after the activity's
   * own fields are cleared.
   */
  private View viewIvDermabrasion;

  private View viewIvBright;

  private View viewIvRedness;

  private View viewFinishIv;

  private View viewBeautyTv;

  private View viewSwitchIv;

  /**
   * Each lookup fails if the id is missing from source; the text argument names the field or
   * method that needed it for the error.
   */
  public SetBeautyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BubbleSeekBar.class);
    // The view is looked up once, then cast for the field and used again for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
    target.ivDermabrasion = Utils.castView(view, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
    viewIvDermabrasion = view;
    // The debouncing listener ignores repeated taps that come too quickly and passes the view to
    // the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
    target.ivBright = Utils.castView(view, R.id.iv_bright, "field 'ivBright'", ImageView.class);
    viewIvBright = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redness, "field 'ivRedness' and method 'onClick'");
    target.ivRedness = Utils.castView(view, R.id.iv_redness, "field 'ivRedness'", ImageView.class);
    viewIvRedness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_mainLayout, "field 'flMain'", FrameLayout.class);
    // These three views are only click targets, so just the listener reference is kept and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onClick'");
    viewFinishIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_iv, "method 'onClick'");
    viewSwitchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_tv, "method 'onClick'");
    viewBeautyTv = view;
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
    // Calling unbind again after it has run throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentFl = null;
    target.seekBar = null;
    target.ivDermabrasion = null;
    target.ivBright = null;
    target.ivRedness = null;
    target.llBeauty = null;
    target.flMain = null;

    // Each listener is removed before the stored view is dropped, so the views no longer call into
    // the activity.
    viewIvDermabrasion.setOnClickListener(null);
    viewIvDermabrasion = null;
    viewIvBright.setOnClickListener(null);
    viewIvBright = null;
    viewIvRedness.setOnClickListener(null);
    viewIvRedness = null;
    viewFinishIv.setOnClickListener(null);
    viewFinishIv = null;
    viewSwitchIv.setOnClickListener(null);
    viewSwitchIv = null;
    viewBeautyTv.setOnClickListener(null);
    viewBeautyTv = null;

    // Clearing target last makes any further unbind call fail the check above.
    this.target = null;
  }
}

/*
 * Connects ChooseGenderActivity to its layout: finds each view by id, casts it into the matching
 * activity field and sends clicks on the two gender images, the avatar and next to the activity's
 * onClick. The constructor must run before the activity uses those fields. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytaren.jiaoyou.R;

public class ChooseGenderActivity_ViewBinding<T extends ChooseGenderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View girlIvView;

  private View boyIvView;

  private View headIvView;

  private View nextView;

  public ChooseGenderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.girl_iv, "field 'mGirlIv' and method 'onClick'");
    target.mGirlIv = Utils.castView(view, R.id.girl_iv, "field 'mGirlIv'", ImageView.class);
    girlIvView = view;
    // DebouncingOnClickListener passes a tap on to doClick only when it is not too close to an
    // earlier one, so onClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_iv, "field 'mBoyIv' and method 'onClick'");
    target.mBoyIv = Utils.castView(view, R.id.boy_iv, "field 'mBoyIv'", ImageView.class);
    boyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nickname field gets no click handler, only the field assignment.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boyTXT = Utils.findRequiredViewAsType(source, R.id.boyTXT, "field 'boyTXT'", TextView.class);
    target.girlTxt = Utils.findRequiredViewAsType(source, R.id.girlTxt, "field 'girlTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", LinearLayout.class);
    nextView = view;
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
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGirlIv = null;
    target.mBoyIv = null;
    target.nameEt = null;
    target.headIv = null;
    target.boyTXT = null;
    target.girlTxt = null;
    target.next = null;

    // Detaching the listeners means these views no longer hold anonymous classes that refer to the
    // activity.
    girlIvView.setOnClickListener(null);
    girlIvView = null;
    boyIvView.setOnClickListener(null);
    boyIvView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}

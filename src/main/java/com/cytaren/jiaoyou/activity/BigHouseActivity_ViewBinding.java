/*
 * Connects a BigHouseActivity to the views of its layout. The constructor looks up each required
 * id under source, stores typed views in the activity's fields and attaches a click listener that
 * forwards to the activity's single onClick(View). Twenty-three views get a listener: twelve are
 * also stored in target fields, and eleven are bound for clicks alone; sixteen more fields are
 * display-only. Each private View field keeps a clicked view so unbind can detach its listener
 * after the target's fields are nulled. unbind must follow the constructor exactly once.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cytaren.jiaoyou.R;
import com.xw.repo.BubbleSeekBar;

public class BigHouseActivity_ViewBinding<T extends BigHouseActivity> implements Unbinder {
  /**
   * Null only after unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * One field per clickable view, in binding order, with each paired with a
   * setOnClickListener(null) in unbind. Adding a clickable id means adding a field here, a block
   * in the constructor and a matching pair of lines in unbind.
   */
  private View livingLayoutView;

  private View headView;

  private View giftView;

  private View shareView;

  private View moreView;

  private View focusView;

  private View totalNumberView;

  private View cameraView;

  private View dermabrasionView;

  private View brightView;

  private View beautyView;

  private View rednessView;

  /**
   * From here down, the views are held only for their listeners; the activity gets no field for
   * them and reaches them only through the View passed to onClick.
   */
  private View closeView;

  private View cameraTextView;

  private View startLiveView;

  private View liveCloseView;

  private View qqView;

  private View weChatView;

  private View weCircleView;

  private View qzoneView;

  private View inputView;

  private View dealOneView;

  private View connectView;

  /**
   * Runs the lookups in layout-field order. If any id is missing or has the wrong type, the
   * constructor throws partway, and listeners attached before that point stay on their views.
   */
  public BigHouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Display-only lookups assign straight to the target with no listener, so nothing for them is
    // kept here or detached later.
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", FrameLayout.class);
    target.mFurryCoverIv = Utils.findRequiredViewAsType(source, R.id.furry_cover_iv, "field 'mFurryCoverIv'", ImageView.class);
    target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
    target.mStartLiveFl = Utils.findRequiredViewAsType(source, R.id.start_live_fl, "field 'mStartLiveFl'", FrameLayout.class);
    View view;
    // Finds the view once and reuses it three ways: as the cast target field, as the stored view
    // for unbind, and as the listener's owner.
    view = Utils.findRequiredView(source, R.id.living_layout_fl, "field 'mLivingLayoutFl' and method 'onClick'");
    target.mLivingLayoutFl = Utils.castView(view, R.id.living_layout_fl, "field 'mLivingLayoutFl'", FrameLayout.class);
    livingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onClick, so the activity must tell the
        // sources apart by v.getId().
        target.onClick(v);
      }
    });
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mStartBottomLl = Utils.findRequiredViewAsType(source, R.id.start_bottom_ll, "field 'mStartBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onClick'");
    target.giftIv = Utils.castView(view, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is written moreBtn rather than in the snake_case of its neighbours; the lookup must
    // use exactly the name declared in the layout.
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nick and focus-count text views only display values, while the focus_tv next to them is
    // clickable.
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mFocusNumberTv = Utils.findRequiredViewAsType(source, R.id.focus_number_tv, "field 'mFocusNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
    target.mFocusTv = Utils.castView(view, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // total_number_tv both shows a value and accepts clicks, so it is cast to TextView and also
    // kept in totalNumberView.
    view = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
    target.mTotalNumberTv = Utils.castView(view, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
    totalNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two RecyclerViews come from the support library and are only stored; their adapters and
    // layout managers are set elsewhere in the activity.
    target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
    target.mCameraIv = Utils.castView(view, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mMessageRv'", RecyclerView.class);
    target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
    target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
    // castView and findRequiredViewAsType check the class, so the layout must declare this view as
    // an SVGAImageView or binding fails here.
    target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
    // The seek bar is display-only here; its progress listener, if any, is not attached by this
    // binding.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", BubbleSeekBar.class);
    // The dermabrasion, bright and redness image views and beauty_tv all route to onClick, while
    // the llBeauty container around them gets no listener.
    view = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
    target.ivDermabrasion = Utils.castView(view, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
    dermabrasionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
    target.ivBright = Utils.castView(view, R.id.iv_bright, "field 'ivBright'", ImageView.class);
    brightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beautyTv' and method 'onClick'");
    target.beautyTv = Utils.castView(view, R.id.beauty_tv, "field 'beautyTv'", TextView.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redness, "field 'ivRedness' and method 'onClick'");
    target.ivRedness = Utils.castView(view, R.id.iv_redness, "field 'ivRedness'", ImageView.class);
    rednessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bottomView must be a RelativeLayout in the layout, or the type check throws.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    // The description names only the method because no field is bound. A missing close_iv still
    // throws, naming onClick in the message.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // camera_tv is a separate view from camera_iv. Both are clickable and both reach onClick, each
    // with its own id.
    view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
    cameraTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_tv, "method 'onClick'");
    startLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
    liveCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four consecutive image views below are bound identically, and each is told apart only by
    // its id inside onClick.
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_iv, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_circle_iv, "method 'onClick'");
    weCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_iv, "method 'onClick'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // input_tv, deal_one_tv and connect_tv close the click-only group. Like the others, they reach
    // the activity only through onClick's View argument.
    view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_one_tv, "method 'onClick'");
    dealOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_tv, "method 'onClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields, detaches every listener this binding set and drops the
   * target, so held views no longer point back at the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: without it, the listener removal below would hit
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-eight target fields, including display-only ones, so the activity holds no
    // reference into the destroyed view tree.
    target.mContentFl = null;
    target.mFurryCoverIv = null;
    target.mLiveEndTv = null;
    target.mStartLiveFl = null;
    target.mLivingLayoutFl = null;
    target.mCoverIv = null;
    target.mStartBottomLl = null;
    target.mHeadIv = null;
    target.giftIv = null;
    target.shareIv = null;
    target.moreBtn = null;
    target.mNickTv = null;
    target.mFocusNumberTv = null;
    target.mFocusTv = null;
    target.mTotalNumberTv = null;
    target.mTopUserRv = null;
    target.mCameraIv = null;
    target.mMessageRv = null;
    target.mGiftContainerLl = null;
    target.mTopInfoLl = null;
    target.mGifSv = null;
    target.seekBar = null;
    target.ivDermabrasion = null;
    target.ivBright = null;
    target.llBeauty = null;
    target.beautyTv = null;
    target.ivRedness = null;
    target.bottomView = null;

    // Detaches listeners through the stored views rather than through target fields, because
    // twelve of these views have no target field at all.
    livingLayoutView.setOnClickListener(null);
    livingLayoutView = null;
    headView.setOnClickListener(null);
    headView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    totalNumberView.setOnClickListener(null);
    totalNumberView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    dermabrasionView.setOnClickListener(null);
    dermabrasionView = null;
    brightView.setOnClickListener(null);
    brightView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    rednessView.setOnClickListener(null);
    rednessView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cameraTextView.setOnClickListener(null);
    cameraTextView = null;
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    liveCloseView.setOnClickListener(null);
    liveCloseView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    weCircleView.setOnClickListener(null);
    weCircleView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    dealOneView.setOnClickListener(null);
    dealOneView = null;
    connectView.setOnClickListener(null);
    connectView = null;

    // Cleared last so the guard above fires on any later call.
    this.target = null;
  }
}

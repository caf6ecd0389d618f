/*
 * Runs a full-screen camera preview where the user tunes three beauty levels (dermabrasion,
 * brightness, redness) with one shared slider and sends each change to the RTC engine's beauty
 * effect. onContentAdded adds a BeautyPanel overlay and calls initStart, which wires the touch and
 * slider listeners, applies the saved levels, and starts the local preview. The icon clicks in
 * onClick set seekBarIndex, which decides which of the three level fields the slider writes.
 * Camera settings are applied in onCreate, capture restarts in onStart, and the preview is stopped
 * in onDestroy.
 */
package com.cytaren.jiaoyou.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.rtc.RTCBaseActivity;
import com.zenrovo.mt.views.BeautyPanel;
import com.zenrovo.sdk.MtSDK;
import com.xw.repo.BubbleSeekBar;

import io.agora.rtc.video.BeautyOptions;

public class SetBeautyActivity extends RTCBaseActivity {
	
	private static final String TAG = "SetBeautyActivity";
	private SurfaceView mLocalSurfaceView ;
	
	@BindView(R.id.content_fl)
	ConstraintLayout mContentFl;
	
	@BindView(R.id.seekBar)
	BubbleSeekBar seekBar ;
	
	@BindView(R.id.iv_dermabrasion)
	ImageView ivDermabrasion;
	@BindView(R.id.iv_bright)
	ImageView ivBright;
	@BindView(R.id.iv_redness)
	ImageView ivRedness;
	@BindView(R.id.ll_beauty)
	LinearLayout llBeauty;
	@BindView(R.id.fl_mainLayout)
	FrameLayout flMain;
	
	
	/**
	 * Overlay panel created over the whole content area; beautyIV is looked up inside it rather
	 * than through view binding.
	 */
	BeautyPanel mtBeautyPanel;
	ImageView beautyIV;
	@Override
	protected void onContentAdded() {
		
		// The panel must be added and beautyIV found before initStart runs, because initStart
		// changes beautyIV's visibility at once.
		needHeader(false);
		mtBeautyPanel = new BeautyPanel(this);
		mtBeautyPanel.init(MtSDK.get());
		addContentView(mtBeautyPanel,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		beautyIV = mtBeautyPanel.findViewById(R.id.beautyIV);

		initStart();
	}
	
	/**
	 * 设置数据
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initStart(){
		// Male users get beautyIV hidden (GONE, so it takes no space); every other user sees it.
		if (AppManager.getInstance().getCurrentUser().isSexMan()){
			beautyIV.setVisibility(View.GONE);
		}else {
			beautyIV.setVisibility(View.VISIBLE);
		}
		// Any touch on the main layout hides the beauty controls; performClick keeps accessibility
		// click handling consistent with the touch.
		flMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick() ;
				llBeauty.setVisibility(View.GONE);
				// Returning false leaves the touch unconsumed, so it still reaches any other
				// handlers.
				return false;
			}
		});
		
		seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			
			@Override
			public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
				
			}
			
			@Override
			public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
				
			}
			
			@Override
			public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

				// seekBarIndex picks the target level: 0 means dermabrasion, 1 means brightness,
				// and any other value means redness.
				if(seekBarIndex == 0){
					dermabrasionValue = progressFloat ;
				}else if(seekBarIndex == 1){
					brightValue = progressFloat ;
				}else{
					rednessValue = progressFloat ;
				}
				
				// The engine always gets all three current levels together, as brightness,
				// dermabrasion, redness. Example: with the brightness icon selected, dragging to
				// 0.4 sets brightValue to 0.4 and resends it with the unchanged other two; the
				// returned code is only logged.
				int error = rtcEngine().setBeautyEffectOptions(true, new BeautyOptions(1, brightValue, dermabrasionValue, rednessValue));
				Log.d("zzzzz2", "brightValue:"+brightValue+"dermabrasionValue:"+dermabrasionValue+"rednessValue:"+rednessValue+"error:"+error);
			}
		});
		
		// The starting effect uses the levels read from SPUtils under the bright, dermabrasion and
		// redness keys, not the in-memory level fields.
		rtcEngine().setBeautyEffectOptions(true, new BeautyOptions(1, SPUtils.getInstance().getFloat("bright_value"), SPUtils.getInstance().getFloat("dermabrasion_value"), SPUtils.getInstance().getFloat("redness_value")));

		// The slider starts on the dermabrasion level, matching index 0.
		seekBar.setProgress(dermabrasionValue);
		
		startLocalPreview();
	}
	
	
	/**
	 * 开启本地预览
	 */
	private void startLocalPreview(){
		// The engine is set to the broadcaster role before the preview surface is attached and
		// capture begins.
		rtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
		// Create the local render view
		mLocalSurfaceView = new SurfaceView(this);
		// Add to the local container
		mContentFl.addView(mLocalSurfaceView,
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Setup local video to render your local camera preview
		mVideoManager.setLocalPreview(mLocalSurfaceView);
		mVideoManager.startCapture();
	}
	
	@Override
	protected View getContentView() {
		return inflate(R.layout.activity_set_beauty_layout);
	}
	
	@Override
	protected boolean supportFullScreen() {
		return true ;
	}

	@Override
	public void finish() {
		super.finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Camera size, frame rate, facing and mirroring are set right after the base onCreate.
		initUIAndEvent();
	}
	
	@Override
	protected void initUIAndEvent() {
		
		// Guarded because the video manager may be null; onClick and startLocalPreview call it
		// without a check.
		if(mVideoManager!=null){
			mVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
			mVideoManager.setFrameRate(CAPTURE_FRAME_RATE) ;
			mVideoManager.setFacing(0) ;
			mVideoManager.setLocalPreviewMirror(0) ;
		}
		
	}
	
	@Override
	protected void deInitUIAndEvent() {
		
	}
	
	@OnClick({
		R.id.finish_iv , 
		R.id.switch_iv ,  
		R.id.beauty_tv ,
		R.id.iv_dermabrasion , 
		R.id.iv_bright , 
		R.id.iv_redness,
	})
	public void onClick(View view) {
		// Each level icon sets seekBarIndex, moves the slider to that level's stored value, and
		// shows its own icon as selected and the other two as unselected.
		switch (view.getId()) {
		case R.id.finish_iv:
			finish();
			break;
		case R.id.switch_iv:
			mVideoManager.switchCamera();
			break ;
		case R.id.iv_dermabrasion:
			seekBarIndex = 0 ;
			seekBar.setProgress(dermabrasionValue);
			ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_selected);
			ivBright.setImageResource(R.drawable.icon_brightness_unselected);
			ivRedness.setImageResource(R.drawable.icon_jaw_transforming_unselected);
			break ;
		case R.id.iv_bright:
			seekBarIndex = 1 ;
			seekBar.setProgress(brightValue);
			
			ivBright.setImageResource(R.drawable.icon_brightness_selected);
			ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_unselected);
			ivRedness.setImageResource(R.drawable.icon_jaw_transforming_unselected);
			break ;
		case R.id.iv_redness:
			seekBarIndex = 2 ;
			seekBar.setProgress(rednessValue);
			ivRedness.setImageResource(R.drawable.icon_jaw_transforming_selected);
			ivBright.setImageResource(R.drawable.icon_brightness_unselected);
			ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_unselected);
			break ;
		case R.id.beauty_tv:
			// Reopens the beauty controls that a touch on the main layout hides.
			llBeauty.setVisibility(View.VISIBLE);
			break ;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Capture is started again on every onStart, and also once from startLocalPreview.
		if (mVideoManager != null){
			mVideoManager.startCapture();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The engine preview is stopped only after the base onDestroy has run.
		rtcEngine().stopPreview() ;
	}
	
	
	
}

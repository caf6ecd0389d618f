/*
 * Runs one live-streaming room screen in two modes chosen by the from_type extra: 1 lets the
 * current user open a broadcast, and any other value joins an existing broadcast as a viewer.
 * onContentAdded wires gift animation, IM listening and the RTC engine. initView then either loads
 * the broadcaster's cover and waits for the start button, or at once joins the IM group and RTC
 * channel named in the intent. Chat text and gift notices travel as Tencent IM group messages:
 * sendMessage posts them, and both its success callback and onNewMessages feed addNewMessage,
 * which fills the message list or plays gift animations. Gifts, coin rewards, following, starting
 * and leaving all go through HTTP calls, and their success responses drive the next IM or UI step.
 */
package com.cytaren.jiaoyou.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseListResponse;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.BalanceBean;
import com.cytaren.jiaoyou.bean.BigRoomInfoBean;
import com.cytaren.jiaoyou.bean.BigRoomTextBean;
import com.cytaren.jiaoyou.bean.BigRoomUserBean;
import com.cytaren.jiaoyou.bean.CoverBean;
import com.cytaren.jiaoyou.bean.CustomMessageBean;
import com.cytaren.jiaoyou.bean.ErWeiBean;
import com.cytaren.jiaoyou.bean.GiftBean;
import com.cytaren.jiaoyou.bean.GoldBean;
import com.cytaren.jiaoyou.bean.ShareLayoutBean;
import com.cytaren.jiaoyou.bean.StartBean;
import com.cytaren.jiaoyou.bean.UserCenterBean;
import com.cytaren.jiaoyou.dialog.InputDialogFragment;
import com.cytaren.jiaoyou.dialog.UserDialogFragment;
import com.cytaren.jiaoyou.dialog.UserInfoDialogFragment;
import com.cytaren.jiaoyou.gift.AnimMessage;
import com.cytaren.jiaoyou.gift.GiftAnimationManager;
import com.cytaren.jiaoyou.layoutmanager.ViewPagerLayoutManager;
import com.cytaren.jiaoyou.rtc.CustomVideoSource;
import com.cytaren.jiaoyou.rtc.RTCBaseActivity;
import com.cytaren.jiaoyou.rtc.RtcEventListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenrovo.mt.views.BeautyPanel;
import com.zenrovo.sdk.MtSDK;
import com.xw.repo.BubbleSeekBar;

import app.module.core.adapter.BigRoomTextAdapter;
import app.module.core.adapter.GiftPageAdapter;
import app.module.core.adapter.GoldAdapter;
import app.module.core.adapter.ShareTargetAdapter;
import app.module.core.adapter.TopUserAdapter;
import app.module.core.helper.ChatTextFilter;
import com.app.core.helper.ImHelper;
import com.app.core.helper.ImageLoader;
import app.module.core.helper.ShareUrlLoader;
import com.app.core.helper.UserPrefs;
import com.app.core.callback.DataCallback;
import app.module.core.listener.PageChangeListener;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.AppLogger;
import app.module.core.util.BitmapUtil;
import common.app.core.util.InviteHelper;
import com.app.core.util.DensityUtil;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import io.agora.rtc.Constants;
import lib.http.core.client.HttpClient;
import okhttp3.Call;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大房间页面
 * 1。大房间终端用户进来
 *  接口调用 userMixBigRoom.html 获取主播信息, 加入IM群, 加入RTC房间
 * 2。主播开播
 *  接口调用 openLiveTelecast.html 获取房间号, 加入IM群, 加入RTC房间
 * 3。主播结束直播
 *  接口调用 closeLiveTelecast.html, 关闭页面
 * 4。用户离开直播间
 *  接口调用 userQuitBigRoom.html, 退出IM群, 关闭页面
 *
 */
public class BigHouseActivity extends RTCBaseActivity implements TIMMessageListener, RtcEventListener {
    private static final String TAG = BigHouseActivity.class.getSimpleName();
    @BindView(R.id.total_number_tv)
    TextView mTotalNumberTv;
    @BindView(R.id.top_info_ll)
    LinearLayout mTopInfoLl;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.gift_iv)
    ImageView giftIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.nick_tv)
    TextView mNickTv;
    @BindView(R.id.focus_tv)
    TextView mFocusTv;
    @BindView(R.id.focus_number_tv)
    TextView mFocusNumberTv;
    @BindView(R.id.top_user_rv)
    RecyclerView mTopUserRv;
    @BindView(R.id.message_rv)
    RecyclerView mMessageRv;
    /**
     * Plays full-screen SVGA gift animations started by startGif; onDestroy stops it and sets the
     * field to null.
     */
    @BindView(R.id.gif_sv)
    SVGAImageView mGifSv;
    @BindView(R.id.gift_container_ll)
    LinearLayout mGiftContainerLl;
    @BindView(R.id.live_end_tv)
    TextView mLiveEndTv;
    /**
     * The viewer's remote video view is inserted at index 0 of this layout in onUserJoined, and
     * tapping the layout toggles the chat list.
     */
    @BindView(R.id.living_layout_fl)
    FrameLayout mLivingLayoutFl;
    @BindView(R.id.start_bottom_ll)
    LinearLayout mStartBottomLl;
    @BindView(R.id.start_live_fl)
    FrameLayout mStartLiveFl;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.furry_cover_iv)
    ImageView mFurryCoverIv;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;
    @BindView(R.id.content_fl)
    FrameLayout mContentFl;


    /**
     * Read from the from_type extra with default 0. Value 1 means the current user is opening a
     * broadcast; every other value takes the viewer branch of initView and initRtc.
     */
    private int mFromType;
    /**
     * Starts as an empty list and is replaced only by a non-empty server list, so the gift sheet
     * never sees null here.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();

    /**
     * For viewers this comes from the room_id extra and names the RTC channel joined in initRtc;
     * it is 0 when the extra is missing.
     */
    private long mRoomId;   //房间号
    /**
     * Set from the chat_room_id extra for viewers, or from the openLiveTelecast response for the
     * broadcaster; used for the IM conversation and for quitting the group.
     */
    private long mChatRoomId;  //腾讯IM聊天室id
    private int mActorId;   //主播id
    private String mActorNickName;  //主播昵称
    private String mActorHeadImg;  //主播头像

    /**
     * Own nickname and avatar, filled by getSelfInfo, are copied into every gift and coin message
     * so receivers can show who sent it.
     */
    private String mSelfNickName;
    private String mSelfHeadUrl;

    /**
     * -1 until the first remote stream is decoded. After that it is never reset, so only the first
     * remote uid is ever bound to the renderer.
     */
    private int mRemoteUid = -1;
    /**
     * Null until joinChatRoom runs; sendMessage refuses to send while it is null.
     */
    private TIMConversation mConversation;
    private BigRoomTextAdapter mTextRecyclerAdapter;
    private AgoraTextureView mRemoteVideoView;

    private Tencent mTencent;
    /**
     * Seeded from stored preferences in initShare and refreshed by getShareUrl; every share method
     * stops with a toast while it is empty.
     */
    private String mShareUrl;
    private IWXAPI mWxApi;
    private TopUserAdapter mTopUserRecyclerAdapter;
    private StartBean startBean;
    /**
     * Filled only on the broadcaster path by getUserCoverImg; share calls with isActor false take
     * the nickname and image from it when present.
     */
    private CoverBean mCoverBean;
    /**
     * Set by finish so that onStop does not stop capture a second time.
     */
    private boolean mFinished;

    ImageView beautyIV;
    @BindView(R.id.beauty_tv)
    TextView beautyTv;

    @BindView(R.id.iv_dermabrasion)
    ImageView ivDermabrasion;
    @BindView(R.id.iv_bright)
    ImageView ivBright;
    @BindView(R.id.iv_redness)
    ImageView ivRedness;


    @BindView(R.id.ll_beauty)
    LinearLayout llBeauty;

    /**
     * Replaced by a new window on every showPopupWindow call; the listeners dismiss whichever one
     * is current.
     */
    private PopupWindow mPopWindow;
    /**
     * Created on first use and added to the window once, then reused by later popups so panels do
     * not stack.
     */
    private BeautyPanel mMoreBeautyPanel;
    @BindView(R.id.moreBtn)
    ImageView moreBtn;

    @BindView(R.id.seek_bar)
    BubbleSeekBar seekBar;

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    /**
     * When the base activity reports a shutdown, its own handling runs first and then this screen
     * closes.
     */
    @Override
    protected void beenShutDown() {
        super.beenShutDown();
        finish();
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house_layout);
    }

    /**
     * Reads the intent extras first, because initRtc, initView and joinChannel all branch on
     * mFromType and use mRoomId and mActorId. initConfig registers the gift container and IM
     * listener before any message can arrive. initRtc then configures the engine, and for viewers
     * it already joins the channel. initView installs the video source and attaches this RTC
     * listener. Permissions are requested last.
     */
    @Override
    protected void onContentAdded() {
        AppLogger.log("onContentAdded begin");

        // Created once up front so that onUserJoined and setupRemoteVideo attach and render into
        // the same view.
        mRemoteVideoView = new AgoraTextureView(this);

        needHeader(false);
        mFromType = getIntent().getIntExtra("from_type", 0);

        mRoomId = getIntent().getLongExtra("room_id", 0);
        mActorId = getIntent().getIntExtra("actor_id", 0);
        mActorNickName = getIntent().getStringExtra("nick_name");

        // This panel covers the whole content. Only its beautyIV child is kept, and initView shows
        // or hides that child by the same isSexMan() test used just below.
        BeautyPanel beautyPanel = new BeautyPanel(this);
        beautyPanel.init(MtSDK.get());
        this.addContentView(beautyPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        beautyIV = (ImageView) beautyPanel.findViewById(R.id.beautyIV);
        // Rendering through MtSDK is switched on only when the current user's isSexMan() returns
        // false.
        if (!AppManager.getInstance().getCurrentUser().isSexMan()) {
            MtSDK.get().setRenderEnable(true);
        }else {
            MtSDK.get().setRenderEnable(false);
        }

        initConfig();
        initRtc();
        initView();
        checkPermission();

        AppLogger.log("onContentAdded end");
    }

    /**
     * Collects only the camera and microphone permissions not yet granted and asks for them in one
     * request with code 100. Below API level M, or when both permissions are already held, nothing
     * is requested.
     */
    protected void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.CAMERA");
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.RECORD_AUDIO");
            }
            if (list.size() == 0) {
                return;
            }
            ActivityCompat.requestPermissions(this, list.toArray(new String[0]), 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Splits the UI by mode. The broadcaster path hides gift and share, shows the start panel and
     * the more button, and fetches the cover. The viewer path shows the live layout and
     * mFurryCoverIv, which stays until onFirstRemoteVideoFrame hides it, joins the IM group and
     * loads the broadcaster's header info. Both paths then install the video source, build the
     * contributor and message lists, and start loading gifts, own profile and the share URL.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        //主播自己开播
        if (mFromType == 1) {
            giftIv.setVisibility(View.GONE);
            shareIv.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            mStartLiveFl.setVisibility(View.VISIBLE);
            mCameraIv.setVisibility(View.GONE);

            if (AppManager.getInstance().getCurrentUser().isSexMan()){
                beautyTv.setVisibility(View.GONE);
                beautyIV.setVisibility(View.GONE);
            }else {
                beautyTv.setVisibility(View.GONE);
                beautyIV.setVisibility(View.VISIBLE);
            }

            // Any touch on the start panel swaps the beauty bar back to the normal bottom bar.
            // Returning false leaves the touch unconsumed, so the buttons inside the panel still
            // get their clicks.
            mStartLiveFl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.performClick();
                    mStartBottomLl.setVisibility(View.VISIBLE);
                    llBeauty.setVisibility(View.GONE);
                    return false;
                }
            });
            // Only the broadcaster loads a cover.
            getUserCoverImg();
        } else { //普通用户进入, 观看主播直播
            giftIv.setVisibility(View.VISIBLE);
            shareIv.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.GONE);
            mLivingLayoutFl.setVisibility(View.VISIBLE);
            mFurryCoverIv.setVisibility(View.VISIBLE);
            mCameraIv.setVisibility(View.GONE);

            // For viewers the IM group id comes from the intent. For the broadcaster it is set
            // later in startLive from the server reply.
            mChatRoomId = getIntent().getLongExtra("chat_room_id", 0);
            joinChatRoom(String.valueOf(mChatRoomId));
            // The viewer's own id goes in as userId and the broadcaster's id as anchorId.
            // getActorInfo shows the follow button only when userId equals the current user.
            getActorInfo(getUserIdString(), String.valueOf(mActorId));

            if (AppManager.getInstance().getCurrentUser().isSexMan()){
                beautyTv.setVisibility(View.GONE);
                beautyIV.setVisibility(View.GONE);
            }else {
                beautyTv.setVisibility(View.GONE);
                beautyIV.setVisibility(View.VISIBLE);
            }
        }
        initUIAndEvent();

        mTopUserRecyclerAdapter = new TopUserAdapter(this);
        mTopUserRv.setAdapter(mTopUserRecyclerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTopUserRv.setLayoutManager(linearLayoutManager);
        // Rows whose t_id is zero or negative open nothing; others open the same profile dialog as
        // the header avatar.
        mTopUserRecyclerAdapter.setOnItemClickListener(new TopUserAdapter.TopUserClickListener() {
            @Override
            public void onUserClick(BigRoomUserBean bean) {
                int id = bean.t_id;
                if (id > 0) {
                    showUserInfoDialog(id);
                }
            }
        });


        // The message list only grows at its end: addNewMessage and onBigRoomCountChange append a
        // row and scroll to the last position.
        mTextRecyclerAdapter = new BigRoomTextAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMessageRv.setLayoutManager(layoutManager);
        mMessageRv.setAdapter(mTextRecyclerAdapter);

        getGiftList();
        getSelfInfo();

        initShare();
    }

    /**
     * Builds a new popup from view_avater_more on every tap and shows it at the bottom of
     * mLivingLayoutFl with a y offset of -184. Its three entries open the beauty bar, switch the
     * camera, or open the share sheet.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_avater_more, null);
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        LinearLayout changecameraBtn = (LinearLayout)contentView.findViewById(R.id.changecameraBtn);
        LinearLayout meiyanBtn = (LinearLayout)contentView.findViewById(R.id.meiyanBtn);
        LinearLayout shareBtn = (LinearLayout)contentView.findViewById(R.id.shareBtn);
        meiyanBtn.setVisibility(View.VISIBLE);
        if (mMoreBeautyPanel == null) {
            mMoreBeautyPanel = new BeautyPanel(this);
            mMoreBeautyPanel.init(MtSDK.get());
            addContentView(mMoreBeautyPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Looked up on each popup and captured by the click listener. If the panel has no such
        // child, the value stays null and the listener skips the visibility step.
        FrameLayout beautyModeContainer = (FrameLayout) mMoreBeautyPanel.findViewById(R.id.beautyModeContainer);
        // 开始设置点击事件
        meiyanBtn.setOnClickListener(new View.OnClickListener() { //打开美颜面板
            @Override
            public void onClick(View v) {
                if (beautyModeContainer != null){
                    if (beautyModeContainer.getVisibility() == View.GONE){//美颜图标被隐藏了
                        beautyModeContainer.setVisibility(View.VISIBLE);
                    }
                }
                // Opening beauty mode hides the normal bottom bar. The start panel's touch
                // listener in initView swaps them back.
                mStartBottomLl.setVisibility(View.GONE);
                llBeauty.setVisibility(View.VISIBLE);
                mPopWindow.dismiss();
            }
        });
        // 切换摄像头按钮
        changecameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera switching is delegated to mVideoManager, the same call the camera_iv and
                // camera_tv buttons make.
                mVideoManager.switchCamera();
            }
        });
        // 分享按钮
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAtLocation(mLivingLayoutFl, Gravity.BOTTOM, 0, -184);
    }

    /**
     * 初始化QQ、微信分享, 礼物动画和IM消息监听
     */
    private void initConfig() {
        // The QQ and WeChat handles are created once here and reused by every share call. The QQ
        // share methods check mTencent for null and do nothing when it is missing.
        mTencent = Tencent.createInstance("", getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The gift animation manager needs its container before showGiftAnim queues anything;
        // onDestroy calls release to undo this setup.
        GiftAnimationManager.init(this);
        GiftAnimationManager.setContainer(mGiftContainerLl);

        // Registers this activity for every incoming IM message. onNewMessages keeps only group
        // messages, and onDestroy removes the listener.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * 获取主播信息, 显示在头部
     * @param anchorId
     */
    private void getActorInfo(final String userId, String anchorId) {
        // Every caller passes the current user's id as userId: viewers pass the broadcaster as
        // anchorId, and startLive passes the broadcaster's own id for both. On a status-1 reply
        // with a room object it shows the header and fills the counters and contributor list. It
        // then appends the platform notice and shows the not-started label when isDebut is 0. Any
        // other reply leaves the header hidden.
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("anchorId", anchorId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/userMixBigRoom.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<BigRoomInfoBean<BigRoomUserBean>>>() {
            @Override
            public void onResponse(BaseResponse<BigRoomInfoBean<BigRoomUserBean>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    BigRoomInfoBean<BigRoomUserBean> roomInfo = response.m_object;
                    if (roomInfo != null) {
                        mTopInfoLl.setVisibility(View.VISIBLE);
                        mActorHeadImg = roomInfo.t_handImg;
                        if (!TextUtils.isEmpty(mActorHeadImg)) {
                            ImageLoader.load(BigHouseActivity.this, mActorHeadImg, mHeadIv);
                        } else {
                            mHeadIv.setImageResource(R.drawable.default_head_img);
                        }
                        mNickTv.setText(mActorNickName);

                        int followNumber = roomInfo.followNumber;
                        // A fan count of zero or less leaves the label as the layout set it.
                        if (followNumber > 0) {
                            String fans = "";
                            // Counts of 10000 and above are shown in units of ten thousand with
                            // one decimal, always rounded up. For example 12345 divides to 1.2345,
                            // which rounds up to 1.3, and the unit string is appended; exactly
                            // 10000 gives 1.0.
                            if (followNumber < 10000) {
                                fans = String.valueOf(followNumber);
                            } else {
                                BigDecimal count = new BigDecimal(followNumber);
                                BigDecimal tenThousand = new BigDecimal(10000);
                                BigDecimal inTenThousands = count.divide(tenThousand, 1, RoundingMode.UP);
                                fans = inTenThousands + mContext.getString(R.string.number_ten_thousand);
                            }
                            mFocusNumberTv.setText(fans);
                        }

                        int isFollow = roomInfo.isFollow;
                        // The button is shown only when the server reports no follow and the
                        // request was made for the current user. It is never hidden here;
                        // saveFollow hides it after a successful follow.
                        if (isFollow == 0 && ("" + AppManager.getInstance().getCurrentUser().t_id).equals(userId)){//isFollow为0的时候表示没有关注
                            mFocusTv.setVisibility(View.VISIBLE);
                        }


                        // Unlike the fan label, the viewer count is written even when zero. For
                        // example 9999 stays 9999, while 25001 becomes 2.5001, which rounds up to
                        // 2.6, followed by the unit.
                        int viewer = roomInfo.viewer;
                        String total = "";
                        if (viewer < 10000) {
                            total = String.valueOf(viewer);
                        } else {
                            BigDecimal count = new BigDecimal(viewer);
                            BigDecimal tenThousand = new BigDecimal(10000);
                            BigDecimal inTenThousands = count.divide(tenThousand, 1, RoundingMode.UP);
                            total = inTenThousands + mContext.getString(R.string.number_ten_thousand);
                        }

                        mTotalNumberTv.setText(total);
                        // A missing or empty contributor list leaves the adapter's previous rows
                        // in place.
                        List<BigRoomUserBean> devoteList = roomInfo.devoteList;
                        if (devoteList != null && devoteList.size() > 0) {
                            mTopUserRecyclerAdapter.loadData(devoteList);
                        }

                        // The notice is appended as a type 3 row each time a successful room-info
                        // reply arrives, so startLive's reload adds it again.
                        String notice = "平台倡导绿色直播，严禁在直播中发布色情、暴力、政治、欺诈等敏感信息。";
                        if (!TextUtils.isEmpty(notice) && mTextRecyclerAdapter != null) {
                            BigRoomTextBean bean = new BigRoomTextBean();
                            bean.content = notice;
                            bean.type = 3;
                            mTextRecyclerAdapter.addData(bean);
                        }
                        // Only isDebut 0 sets the label here; onUserOffline later reuses the same
                        // view for the live-ended text.
                        if (roomInfo.isDebut == 0){//未开播
                            mLiveEndTv.setText(getString(R.string.live_not_start));
                            mLiveEndTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }



    /**
     * 查询用户余额
     * @param goldTv
     */
    private void getMyGold(final TextView goldTv) {
        // Fetches the balance asynchronously. On a status-1 reply it stores the balance in
        // mMyGoldNumber and shows it in the gift sheet's label. The closing log line runs before
        // the reply arrives. The send button compares prices with whatever mMyGoldNumber holds at
        // click time, which starts at 0.
        AppLogger.log("getMyGold begin");
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getQueryUserBalance.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    BalanceBean balance = response.m_object;
                    if (balance != null) {
                        mMyGoldNumber = balance.amount;
                        String gold = getResources().getString(R.string.can_use_gold) + mMyGoldNumber;
                        goldTv.setText(gold);
                        goldTv.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        AppLogger.log("getMyGold end");
    }

    /**
     * 查询主播封面信息
     */
    private void getUserCoverImg() {
        // On success the whole CoverBean is stored even when its image is empty. The image view is
        // loaded only when t_cover_img is non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getUserCoverImg.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<CoverBean>>() {
            @Override
            public void onResponse(BaseResponse<CoverBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    mCoverBean = response.m_object;
                    if (mCoverBean != null) {

                        if (!TextUtils.isEmpty(mCoverBean.t_cover_img)) {
                            ImageLoader.load(BigHouseActivity.this, mCoverBean.t_cover_img, mCoverIv);
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建并加入IM群
     */
    private void joinChatRoom(String chatRoomId) {
        // The broadcaster creates an AVChatRoom group, using the id as both name and group id; a
        // viewer applies to join the existing group. Both outcomes are only logged. The
        // conversation handle is taken at once without waiting for either callback, so sendMessage
        // may run before the group exists or the join completes.
        if (mFromType == 1) { //创建群
            TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", chatRoomId);
            param.setGroupId(chatRoomId);
            TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
                @Override
                public void onError(int code, String desc) {
                    AppLogger.log("创建群失败. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(String groupId) {
                    AppLogger.log("创建群成功, 群ID: " + groupId);
                }
            });
        } else { //申请加入群
            TIMGroupManager.getInstance().applyJoinGroup(chatRoomId, "some reason", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    AppLogger.log("申请加入群失败 err code = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    AppLogger.log("申请加入群成功 success");
                }
            });
        }
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId);  //设置群
    }

    /**
     * 礼物列表查询
     */
    private void getGiftList() {
        // A failed or empty reply keeps the previous mGiftBeans. The gift sheet reads the list at
        // the moment it is built, so opening it before this reply arrives shows no gift pages.
        AppLogger.log("getGiftList begin");
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getGiftList.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    List<GiftBean> list = response.m_object;
                    if (list != null && list.size() > 0) {
                        mGiftBeans = list;
                    }
                }
            }
        });
        AppLogger.log("getGiftList end");
    }

    /**
     * A single ButterKnife handler serves every listed view id. Ids with no case fall to the empty
     * default.
     */
    @OnClick(value = {R.id.beauty_tv, R.id.camera_iv, R.id.camera_tv, R.id.close_iv, R.id.connect_tv, R.id.deal_one_tv,
            R.id.focus_tv, R.id.gift_iv, R.id.head_iv, R.id.input_tv, R.id.iv_bright, R.id.iv_dermabrasion,
            R.id.iv_redness, R.id.live_close_iv, R.id.living_layout_fl, R.id.moreBtn, R.id.qq_iv, R.id.qzone_iv,
            R.id.share_iv, R.id.start_live_tv, R.id.total_number_tv, R.id.we_chat_iv, R.id.we_circle_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv://顶部的头像
                if (mActorId > 0) {
                    showUserInfoDialog(mActorId);
                }
                break;
            case R.id.close_iv: //关闭当前界面
                finish();
                break;
            case R.id.live_close_iv:
                // In the live layout the close button ends the broadcast for the broadcaster and
                // leaves the room for a viewer. Both close the screen only after the server
                // reports success, while close_iv finishes at once without any server call.
                if (mFromType == 1) {
                    actorCloseLive();
                } else {
                    userExitRoom();
                }
                break;
            case R.id.deal_one_tv:
                Intent agreementBack = new Intent(getApplicationContext(), HelpCenterActivity.class);
                startActivity(agreementBack);
                break;
            case R.id.connect_tv:
                InviteHelper.connect(BigHouseActivity.this);
                break;
            case R.id.share_iv:
                showShareDialog();
                break;
            case R.id.input_tv://输入并发送聊天消息
                showInputDialog();
                break;
            case R.id.gift_iv:
                showRewardDialog(); //礼物和打赏
                break;
            case R.id.focus_tv:
                if (mActorId > 0) {
                    saveFollow(mActorId);
                }
                break;
            case R.id.beauty_tv:
                mStartBottomLl.setVisibility(View.GONE);
                llBeauty.setVisibility(View.VISIBLE);
                break;
            case R.id.camera_iv://切换摄像头
            case R.id.camera_tv:
                mVideoManager.switchCamera();
                break;
            // The three beauty icons choose which value the seek bar edits. seekBarIndex 0, 1 or 2
            // is read by the progress listener in initRtc, and the bar jumps to the current level
            // of that value.
            case R.id.iv_dermabrasion:
                seekBarIndex = 0;
                seekBar.setProgress(dermabrasionValue);
                ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_selected);
                ivBright.setImageResource(R.drawable.icon_brightness_unselected);
                ivRedness.setImageResource(R.drawable.icon_jaw_transforming_unselected);
                break;
            case R.id.iv_bright:
                seekBarIndex = 1;
                seekBar.setProgress(brightValue);
                ivBright.setImageResource(R.drawable.icon_brightness_selected);
                ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_unselected);
                ivRedness.setImageResource(R.drawable.icon_jaw_transforming_unselected);
                break;
            case R.id.iv_redness:
                seekBarIndex = 2;
                seekBar.setProgress(rednessValue);
                ivRedness.setImageResource(R.drawable.icon_jaw_transforming_selected);
                ivBright.setImageResource(R.drawable.icon_brightness_unselected);
                ivDermabrasion.setImageResource(R.drawable.icon_blemish_removal_unselected);
                break;
            case R.id.moreBtn:
                showPopupWindow();
                break;
            // The loading dialog stays up until onJoinChannelSuccess, or until startLive reports a
            // failure or non-positive ids.
            case R.id.start_live_tv://开始直播
                showLoadingDialog();
                startLive();
                break;
            // These direct buttons pass isActor false, so the share title uses mCoverBean's
            // nickname rather than the header nickname.
            case R.id.we_chat_iv://微信好友
                shareUrlToWeChat(false, false);
                break;
            case R.id.we_circle_iv://朋友圈
                shareUrlToWeChat(true, false);
                break;
            case R.id.qq_iv://qq好友
                shareUrlToQQ(false);
                break;
            case R.id.qzone_iv:
                shareUrlToQZone(false);
                break;
            case R.id.total_number_tv: //查看房间用户
                showUserDialog();
                break;
            // Tapping the live area toggles the chat list; the next incoming text message makes it
            // visible again.
            case R.id.living_layout_fl: //隐藏文字信息
                if (mMessageRv.getVisibility() == View.VISIBLE) {
                    mMessageRv.setVisibility(View.INVISIBLE);
                } else {
                    mMessageRv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty input keeps the dialog open and shows a hint. Non-empty text goes through
     * ChatTextFilter before it is wrapped in a text element. The dialog then closes at once,
     * without waiting for the send result.
     */
    private void showInputDialog() {
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        inputDialogFragment.setOnSendTextListener(new InputDialogFragment.SendTextListener() {
            @Override
            public void onSendText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    AppLogger.log("发送文字: " + text);
                    text = ChatTextFilter.getInstance().filterText(getApplicationContext(), text);
                    TIMTextElem elem = new TIMTextElem();
                    elem.setText(text);
                    sendMessage(elem);

                    inputDialogFragment.dismiss();
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.please_input_text_message);
                }
            }
        });
        inputDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Used by both the header avatar and the contributor rows; the id reaches the dialog as its
     * actor_id argument.
     */
    private void showUserInfoDialog(int actorId) {
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", actorId);
        UserInfoDialogFragment userInfoDialogFragment = new UserInfoDialogFragment();
        userInfoDialogFragment.setArguments(bundle);
        userInfoDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 关注主播
     * @param actorId
     */
    private void saveFollow(int actorId) {
        // Hides the follow button only when the status is 1 and the server message contains the
        // local success string. A status-1 reply without that text changes nothing. Any other
        // status, or a network error, shows a system error toast.
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        map.put("coverFollowUserId", String.valueOf(actorId));
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/saveFollow.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    String m_strMessage = response.m_strMessage;
                    if (!TextUtils.isEmpty(m_strMessage) && m_strMessage.contains(getResources().getString(R.string.success_str))) {
                        ToastUtil.showToast(getApplicationContext(), m_strMessage);
                        mFocusTv.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                }
            }
        });
    }

    /**
     * Passes the current broadcaster id so the dialog can list that room's users.
     */
    private void showUserDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mActorId);
        UserDialogFragment userDialogFragment = new UserDialogFragment();
        userDialogFragment.setArguments(bundle);
        userDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Bottom sheet as wide as the screen, sliding with BottomPopupAnimation. Tapping outside
        // dismisses it, and it is not shown while the activity is finishing.
        Dialog bottomDialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);
        setDialogView(contentView, bottomDialog);
        bottomDialog.setContentView(contentView);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window dialogWindow = bottomDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = screenSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        bottomDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * 发送文字消息/礼物消息/系统消息
     * @param elem
     */
    private void sendMessage(TIMElem elem) {
        // Wraps one element in a new message and posts it to the group conversation. A non-zero
        // addElement result or a missing conversation ends with a toast. On failure the prefixed
        // server description is shown and the code goes to ImHelper. On success the returned
        // message goes to addNewMessage, so the sender sees their own text or gift animation.
        TIMMessage msg = new TIMMessage();
        if (msg.addElement(elem) != 0) {
            ToastUtil.showToast(getApplicationContext(), R.string.element_send_fail);
            return;
        }

        if (mConversation == null) {
            ToastUtil.showToast(getApplicationContext(), R.string.tim_send_fail);
            return;
        }

        if (elem != null) {
            mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) { //错误回调
                    AppLogger.log("TIM send message failed. code: " + code + " errmsg: " + desc);
                    String prefix = getString(R.string.send_fail);
                    desc = prefix + desc;
                    ToastUtil.showToast(getApplicationContext(), desc);
                    ImHelper.handleError(code);
                }

                @Override
                public void onSuccess(TIMMessage message) { //成功回调
                    AppLogger.log("TIM SendMsg bitmap");
                    addNewMessage(message); //添加消息到界面中, 显示群里最新消息
                }
            });
            return;
        }
        ToastUtil.showToast(getApplicationContext(), R.string.element_send_fail);
    }

    /**
     * 显示礼物
     */
    private void showRewardDialog() {
        // Same bottom-sheet setup as the share sheet but with the gift layout. setGiftDialogView
        // fills it and also starts the balance request, so the balance label appears only after
        // that reply.
        final Dialog bottomDialog = new Dialog(this, R.style.DialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gift_layout, null);
        setGiftDialogView(contentView, bottomDialog);
        bottomDialog.setContentView(contentView);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window dialogWindow = bottomDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = screenSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        bottomDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * Last balance stored by getMyGold. The send button checks gift and coin prices against it
     * locally, and the server still answers -1 when the real balance is short.
     */
    private int mMyGoldNumber;

    /**
     * 赠送礼物
     * @param giftBean
     */
    private void reWardGift(final GiftBean giftBean) {
        // Charges one unit of the chosen gift to the current broadcaster. Status 1 becomes a type
        // 1 custom IM message carrying the gift's name, images and price plus the sender's
        // nickname and avatar. Status -1 shows not-enough-coins, and any other status or a null
        // reply shows a payment failure.
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        map.put("coverConsumeUserId", String.valueOf(mActorId)); //传送礼物给当前的主播
        map.put("giftId", String.valueOf(giftBean.t_gift_id)); //哪个礼物
        map.put("giftNum", "1"); //送几个
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/userGiveGift.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) { //赠送成功
                        CustomMessageBean bean = new CustomMessageBean();
                        bean.type = "1";
                        bean.gift_id = giftBean.t_gift_id;
                        bean.gift_name = giftBean.t_gift_name;
                        bean.gift_still_url = giftBean.t_gift_still_url;
                        bean.gift_gif_url = giftBean.t_gift_gif_url;
                        bean.gold_number = giftBean.t_gift_gold;
                        bean.nickName = mSelfNickName;
                        bean.headUrl = mSelfHeadUrl;
                        String json = JSON.toJSONString(bean); //将对象转换为json
                        if (!TextUtils.isEmpty(json)) {
                            TIMCustomElem elem = new TIMCustomElem();
                            elem.setData(json.getBytes()); //给礼物自定义消息元素赋值
                            elem.setDesc(getString(R.string.get_a_gift)); //设置描述
                            sendMessage(elem);
                        }

                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToast(getApplicationContext(), R.string.gold_not_enough);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.pay_fail);
                }
            }
        });
    }

    /**
     * Sends a coin amount instead of a gift. Success is broadcast as a type 0 custom message whose
     * gold_number is the amount, and receivers replace gift_name with their own local label in
     * parseCustomMessage. A status other than 1 or -1 shows a system error here, and so does a
     * network error.
     */
    private void reWardGold(final int gold) {
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        map.put("coverConsumeUserId", String.valueOf(mActorId));
        map.put("gold", String.valueOf(gold));
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/sendRedEnvelope.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        CustomMessageBean bean = new CustomMessageBean();
                        bean.type = "0";
                        bean.gold_number = gold;
                        bean.gift_name = getResources().getString(R.string.gold);
                        bean.nickName = mSelfNickName;
                        bean.headUrl = mSelfHeadUrl;
                        String json = JSON.toJSONString(bean);
                        if (!TextUtils.isEmpty(json)) {
                            TIMCustomElem elem = new TIMCustomElem();
                            elem.setData(json.getBytes());
                            elem.setDesc(getString(R.string.get_a_gift));
                            sendMessage(elem);
                        }

                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToast(getApplicationContext(), R.string.gold_not_enough);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.pay_fail);
                }
            }
        });
    }

    /**
     * Fills the gift sheet: a paged gift strip with dot indicators, a coin grid, tab switching
     * between them, a charge link and the send button. Pages are built from mGiftBeans as it is
     * now and are not refreshed if getGiftList answers later.
     */
    private void setGiftDialogView(View contentView, final Dialog dialog) {
        AppLogger.log("setGiftDialogView begin");

        RecyclerView giftLv = (RecyclerView) contentView.findViewById(R.id.gift_rv);
        RecyclerView redLv = (RecyclerView) contentView.findViewById(R.id.red_rv);
        LinearLayout indicatorLl = (LinearLayout) contentView.findViewById(R.id.indicator_ll);
        TextView giftTv = (TextView) contentView.findViewById(R.id.gift_tv);
        TextView redTv = (TextView) contentView.findViewById(R.id.red_tv);
        TextView goldTv = (TextView) contentView.findViewById(R.id.gold_tv);
        TextView chargeTv = (TextView) contentView.findViewById(R.id.charge_tv);
        TextView rewardTv = (TextView) contentView.findViewById(R.id.reward_tv);

        giftTv.setSelected(true);
        redTv.setSelected(false);
        giftLv.setVisibility(View.VISIBLE);
        redLv.setVisibility(View.GONE);
        indicatorLl.setVisibility(View.VISIBLE);

        //查询当前用户可赠送的金币数量
        getMyGold(goldTv);

        //当礼物的数目大于8个的时候, 需要进行分页显示
        List<List<GiftBean>> datas = new ArrayList<>();
        // Splits the list into pages of 8 as sub-list views of mGiftBeans. For example 19 gifts
        // give totalPage 2 and remainder 3, so the pages hold items 0-7, 8-15 and 16-18. Exactly
        // 16 gives two pages, and 5 gives totalPage 0 with the whole list on one page. A null or
        // empty list gives no pages.
        List<GiftBean> giftBeans = mGiftBeans;
        if (giftBeans != null && giftBeans.size() > 0) {
            int len = giftBeans.size();
            int size = 8;//每页显示的个数
            int totalPage = len / size;   //需要分多少页
            int remainder = len % size;  //余数

            if (totalPage > 0) {
                for (int i = 1; i <= totalPage; i++) {
                    datas.add(i - 1, giftBeans.subList((i - 1) * size, i * size));
                }
                if (remainder != 0) {
                    datas.add(totalPage, giftBeans.subList(totalPage * size, giftBeans.size()));
                }
            } else {
                datas.add(0, giftBeans);
            }
        }

        // One dot per page, built below. onPageSelected turns the dot at the selected position
        // white and all others gray; with no pages the list stays empty and the listener does
        // nothing.
        final List<ImageView> indicators = new ArrayList<>();

        //礼物分页
        final ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        giftLv.setLayoutManager(viewPagerLayoutManager);
        final GiftPageAdapter giftAdapter = new GiftPageAdapter(this);
        giftLv.setAdapter(giftAdapter);

        if (datas.size() > 0) {
            giftAdapter.loadData(datas);
            for (int i = 0; i < datas.size(); i++) {
                ImageView imageView = new ImageView(getApplicationContext());
                int width = DensityUtil.dp2px(getApplicationContext(), 6);
                int height = DensityUtil.dp2px(getApplicationContext(), 6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // The margin is 10 raw pixels, while the dot size is converted from 6dp.
                layoutParams.leftMargin = 10;
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicators.add(imageView);
                indicatorLl.addView(imageView);
            }
        }

        //滑动礼物变换背景
        viewPagerLayoutManager.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == position) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }
        });

        //红包
        redLv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Coin amounts come from the fixed local list, laid out three per row.
        final GoldAdapter redGridAdapter = new GoldAdapter(this);
        redLv.setAdapter(redGridAdapter);
        List<GoldBean> goldBeans = getLocalRedList();
        redGridAdapter.loadData(goldBeans);

        // Tapping the tab that is already selected returns early. giftTv's selected state is also
        // what the send button reads to choose between gift and coin.
        giftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftTv.isSelected()) {
                    return;
                }
                giftTv.setSelected(true);
                redTv.setSelected(false);
                giftLv.setVisibility(View.VISIBLE);
                redLv.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.VISIBLE);
            }
        });

        redTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redTv.isSelected()) {
                    return;
                }
                redTv.setSelected(true);
                giftTv.setSelected(false);
                redLv.setVisibility(View.VISIBLE);
                giftLv.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the indicator row's space, so the sheet keeps
                // its height when the tab changes.
                indicatorLl.setVisibility(View.INVISIBLE);
            }
        });

        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChargeActivity.class);
                startActivity(intent);
                // The sheet is dismissed so the charge screen is not covered; the balance is
                // fetched again the next time the sheet opens.
                dialog.dismiss();
            }
        });

        // Clears isSelected on every shared GiftBean when the sheet closes, so the next sheet
        // starts with no gift selected. The flag lives on the GiftBean objects shared by
        // mGiftBeans and the page sub-lists.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                List<GiftBean> giftBeans = mGiftBeans;
                if (giftBeans != null && giftBeans.size() > 0) {
                    for (GiftBean giftBean : giftBeans) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });

        // Checks the selection and the local balance before calling the server. A failed check
        // keeps the sheet open; once a request is sent, the sheet closes before the server
        // replies. For example, with mMyGoldNumber 500 a 520-coin packet is refused locally, while
        // 188 is sent.
        rewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftTv.isSelected()) {
                    GiftBean bean = giftAdapter.getSelectedGift();
                    if (bean == null) {
                        ToastUtil.showToast(getApplicationContext(), R.string.please_select_gift);
                        return;
                    }

                    if (bean.t_gift_gold > mMyGoldNumber) {
                        ToastUtil.showToast(getApplicationContext(), R.string.gold_not_enough);
                        return;
                    }
                    reWardGift(bean); //赠送礼物
                } else {
                    GoldBean bean = redGridAdapter.getSelectedGold();
                    if (bean == null) {
                        ToastUtil.showToast(getApplicationContext(), R.string.please_select_gold);
                        return;
                    }

                    if (bean.goldNumber > mMyGoldNumber) {
                        ToastUtil.showToast(getApplicationContext(), R.string.gold_not_enough);
                        return;
                    }
                    reWardGold(bean.goldNumber); //赠送货币
                }

                dialog.dismiss();
            }
        });

        AppLogger.log("setGiftDialogView end");
    }

    /**
     * 显示礼物动画
     * @param bean
     */
    private void showGiftAnim(CustomMessageBean bean) {
        // A gift (type 1) always animates with a count of 1, matching the single unit reWardGift
        // charges. A coin reward animates with its amount as the count, for example 520.
        AnimMessage animMessage = new AnimMessage();
        animMessage.userName = bean.nickName;
        animMessage.headUrl = bean.headUrl;
        animMessage.giftImgUrl = bean.gift_still_url;
        if (bean.type.equals("1")) {
            animMessage.giftNum = 1;
        } else {
            animMessage.giftNum = bean.gold_number;
        }
        animMessage.giftName = bean.gift_name;
        animMessage.giftType = bean.type;
        GiftAnimationManager.addAnim(animMessage); //交给礼物动画管理显示
    }

    /**
     * Six fixed coin amounts in display order. A new list is built each time the gift sheet opens,
     * so selection state does not carry over.
     */
    private List<GoldBean> getLocalRedList() {
        List<GoldBean> list = new ArrayList<>();
        GoldBean bean1 = new GoldBean();
        bean1.goldNumber = 99;
        GoldBean bean2 = new GoldBean();
        bean2.goldNumber = 188;
        GoldBean bean3 = new GoldBean();
        bean3.goldNumber = 520;
        GoldBean bean4 = new GoldBean();
        bean4.goldNumber = 999;
        GoldBean bean5 = new GoldBean();
        bean5.goldNumber = 1314;
        GoldBean bean6 = new GoldBean();
        bean6.goldNumber = 8888;
        list.add(0, bean1);
        list.add(1, bean2);
        list.add(2, bean3);
        list.add(3, bean4);
        list.add(4, bean5);
        list.add(5, bean6);
        return list;
    }

    /**
     * Fills the share sheet with a four-column grid. Share calls from it pass isActor true, so
     * titles use the nickname shown in the header. Every tap dismisses the sheet whatever the
     * position.
     */
    private void setDialogView(View contentView, final Dialog dialog) {
        AppLogger.log("setDialogView begin");
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView contentRv = (RecyclerView) contentView.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new GridLayoutManager(getBaseContext(), 4));
        ShareTargetAdapter shareTargetAdapter = new ShareTargetAdapter(this);
        contentRv.setAdapter(shareTargetAdapter);
        shareTargetAdapter.setOnShareTargetClickListener(new ShareTargetAdapter.ShareTargetListener() {
            @Override
            public void onShareTargetClick(int position) {
                if (position == 0) { //微信
                    shareUrlToWeChat(false, true);
                } else if (position == 1) {//朋友圈
                    shareUrlToWeChat(true, true);
                } else if (position == 2) {//qq
                    shareUrlToQQ(true);
                } else if (position == 3) {//qq空间
                    shareUrlToQZone(true);
                }
                dialog.dismiss();
            }
        });
        List<ShareLayoutBean> list = new ArrayList<>();
        list.add(new ShareLayoutBean("微信", R.drawable.share_wechat));
        list.add(new ShareLayoutBean("朋友圈", R.drawable.share_wechatfriend));
        shareTargetAdapter.loadData(list);
        AppLogger.log("setDialogView end");
    }

    /**
     * 移除RTC事件监听并离开频道
     * */
    @Override
    protected void deInitUIAndEvent() {
        // Removing this listener before leaving keeps later RTC callbacks from reaching this
        // activity. The channel name is rebuilt from mRoomId.
        eventHandler().removeListener(this);
        worker().leaveChannel(String.valueOf(mRoomId));
    }

    /**
     * Sets capture size, frame rate, facing 0 and mirror 0 on the video manager. It then installs
     * CustomVideoSource as the engine's video source and subscribes this activity to RTC events.
     */
    @Override
    protected void initUIAndEvent() {
        mVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
        mVideoManager.setFrameRate(CAPTURE_FRAME_RATE);
        mVideoManager.setFacing(0);
        mVideoManager.setLocalPreviewMirror(0);
        rtcEngine().setVideoSource(new CustomVideoSource());
        eventHandler().addListener(this);

    }

    /**
     * Wires the beauty seek bar and the engine's channel setup. Each progress change stores the
     * value for the effect picked by seekBarIndex: 0 is dermabrasionValue, 1 is brightValue,
     * anything else is rednessValue. All three are then re-applied at once with contrast level 1,
     * so the other two keep their current levels.
     */
    private void initRtc(){
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (seekBarIndex == 0){
                    dermabrasionValue = progressFloat;
                }else if (seekBarIndex == 1){
                    brightValue = progressFloat;
                }else{
                    rednessValue = progressFloat;
                }

                rtcEngine().setBeautyEffectOptions(true,
                        new BeautyOptions(1, brightValue, dermabrasionValue, rednessValue));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        // The engine's first beauty settings come from the three stored preference floats, read
        // once here.
        rtcEngine().setBeautyEffectOptions(true,
                new BeautyOptions(1,SPUtils.getInstance().getFloat("bright_value"),
                        SPUtils.getInstance().getFloat("dermabrasion_value"),
                        SPUtils.getInstance().getFloat("redness_value")));
        seekBar.setProgress(dermabrasionValue);



        // Uses the live-broadcasting profile and sets the role by mode. The broadcaster publishes
        // audio and starts the local preview now, but joins the channel only after startLive
        // succeeds. A viewer mutes its own audio, takes the audience role and joins the room_id
        // channel at once.
        if (rtcEngine() != null) {
            rtcEngine().setLogFilter(Constants.LOG_FILTER_OFF);
            rtcEngine().enableVideo();
            rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

            if (mFromType == 1) {
                rtcEngine().muteLocalAudioStream(false);
                rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                rtcEngine().startPreview();
                startLocalPreview();
            } else {
                AppLogger.log("用户加入:  房间号: " + mRoomId);
                rtcEngine().muteLocalAudioStream(true);
                rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                joinChannel(String.valueOf(mRoomId));
            }
        }
    }

    /**
     * Stops capture before the base finish and marks the screen finished so onStop skips its own
     * stop.
     */
    @Override
    public void finish() {
        mFinished = true;
        if (mVideoManager != null){
            mVideoManager.stopCapture();
        }
        super.finish();
    }

    /**
     * Replaces whatever is in mContentFl with a new full-size SurfaceView and gives it to the
     * video manager as the preview target before capture starts.
     */
    private void startLocalPreview() {
        SurfaceView surfaceV = new SurfaceView(this);
        mContentFl.removeAllViews();
        mContentFl.addView(surfaceV, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mVideoManager.setLocalPreview(surfaceV);
        mVideoManager.startCapture();
    }

    /**
     * 启动直播, 在开播界面点击"开始直播"之后的回调
     */
    private void startLive() {
        // The server assigns the room and chat group. Only when both ids are positive does the
        // broadcaster join the IM group and RTC channel and reload its own header info; the
        // loading dialog then stays until onJoinChannelSuccess. Non-positive ids dismiss the
        // dialog with no message. A status other than 1 shows the server message when present,
        // otherwise a generic failure.
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/openLiveTelecast.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<StartBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(getApplicationContext(), R.string.open_fail);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResponse<StartBean> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        startBean = response.m_object;
                        if (startBean.roomId > 0 && startBean.chatRoomId > 0) {
                            mChatRoomId = startBean.chatRoomId;
                            joinChatRoom(String.valueOf(mChatRoomId));
                            joinChannel(String.valueOf(startBean.roomId));

                            getActorInfo(getUserIdString(), getUserIdString());
                        } else {
                            dismissLoadingDialog();
                        }
                    } else {
                        String m_strMessage = response.m_strMessage;
                        if (!TextUtils.isEmpty(m_strMessage)) {
                            ToastUtil.showToast(getApplicationContext(), m_strMessage);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), R.string.open_fail);
                        }
                        dismissLoadingDialog();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.open_fail);
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 加入频道
     * @param channelId
     */
    private void joinChannel(String channelId) {
        AppLogger.log("joinChannel begin");
        // The role must match the one set in initRtc, because configEngine applies it again
        // together with the encoder settings.
        int role = (mFromType == 1) ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE;
        VideoEncoderConfiguration.VideoDimensions videoDimension = VideoEncoderConfiguration.VD_1280x720;
        VideoEncoderConfiguration.FRAME_RATE frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        // Encodes at 1280x720 and 30 fps in fixed portrait orientation, with a bitrate argument of
        // 0.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoDimension, frameRate,
                0, orientationMode);
        worker().configEngine(role, configuration);
        // The current user id becomes the RTC uid, so the id string must parse as an int or
        // Integer.parseInt throws.
        worker().joinChannel(channelId, Integer.parseInt(getUserIdString())); //channelId(房间号)
        AppLogger.log("joinChannel end");

    }

    /**
     * The back key is always consumed, so the screen can be left only through close_iv or
     * live_close_iv.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    /**
     * Only the four listed codes are logged with a description; all other codes are ignored.
     */
    @Override
    public void onError(int code) {
        if (code == 10) {
            AppLogger.log("超时，10秒未收到服务器返回结果");
        } else if (code == 111) {
            AppLogger.log("无法连接服务器");
        } else if (code == 5) {
            AppLogger.log("验证码错误");
        } else if (code == 6) {
            AppLogger.log("该直播间不存在");
        }
    }

    /**
     * Switches to the UI thread and binds the renderer only for the first remote uid. Once
     * mRemoteUid is set, later decoded streams are ignored for the life of the screen.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
        runOnUiThread(() -> {
            Log.i("zzzzz", "onFirstRemoteVideoDecoded" + mRemoteUid);
            if (mRemoteUid != -1)
                return;
            setupRemoteVideo(uid);
        });
    }

    /**
     * Hides the viewer's cover only when mFromType is exactly 0, once a real frame has arrived.
     * The uid is masked with 0xFFFFFFFFL so the log shows it as an unsigned 32-bit value.
     */
    @Override
    public void onFirstRemoteVideoFrame(final int uid, final int width, final int height, int elapsed) {
        AppLogger.log("onFirstRemoteVideoFrame begin");
        runOnUiThread(new Runnable() { //需要切到ui线程
            @Override
            public void run() {
                AppLogger.log("onFirstRemoteVideoFrame");
                if (mFromType == 0) {
                    mFurryCoverIv.setVisibility(View.GONE);
                }
                Log.i("BigHouseActivity", "First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));
            }
        });
        AppLogger.log("onFirstRemoteVideoFrame end");
    }

    /**
     * For the broadcaster this completes the start flow: the loading dialog from the start button
     * is dismissed and the start panel gives way to the live layout. Viewers only log.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, final int elapsed) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFromType == 1) {
                    AppLogger.log("主播加入房间成功: " + uid);
                    ToastUtil.showToast(getApplicationContext(), R.string.open_success);
                    dismissLoadingDialog();
                    mStartLiveFl.setVisibility(View.GONE);
                    mLivingLayoutFl.setVisibility(View.VISIBLE);
                } else {
                    AppLogger.log("用户加入房间成功: " + uid);
                }
            }
        });
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        Log.d("zzzzz", "url:" + url + "||errCode:" + errCode);
    }

    /**
     * Restarts capture when a broadcaster comes back to the foreground; viewers never capture.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mVideoManager != null && mFromType == 1) {
            mVideoManager.startCapture();
        }
    }

    /**
     * Capture is stopped when the screen goes to the background, unless finish already stopped it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!mFinished) {
            if (mVideoManager != null) {
                mVideoManager.stopCapture();
            }
        }
    }

    /**
     * Any remote user going offline shows the live-ended label and the cover, whatever its uid.
     * The renderer bound to mRemoteUid is left as it is.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        AppLogger.log("onUserOffline begin uid:  " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLiveEndTv.setText(getString(R.string.live_end));
                mFurryCoverIv.setVisibility(View.VISIBLE);
                mLiveEndTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /** 主播关闭直播间 */
    private void actorCloseLive() {
        // Closes the screen only on status 1. On any other reply the broadcaster stays in the room
        // with no message.
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/closeLiveTelecast.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtil.showToast(getApplicationContext(), R.string.have_finish_live);

                    finish();
                }
            }
        });
    }

    /** 用户离开直播间, 退出IM群 */
    private void userExitRoom() {
        // Quits the IM group only after the server accepts the exit. finish is then called at once
        // without waiting for the quit result, which is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/userQuitBigRoom.html")
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    TIMGroupManager.getInstance().quitGroup(String.valueOf(mChatRoomId), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            AppLogger.log("退出群失败: code " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            AppLogger.log("退出群成功");
                        }
                    });
                    finish();
                }
            }
        });
    }

    /**
     * For viewers, the shared remote video view goes in at index 0 of the live layout so it sits
     * beneath the overlay views. The parent check stops a second join from adding it again, which
     * would throw because the view already has a parent.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLogger.log("onUserJoined uid = " + uid);
                if (mFromType == 0) {//普通用户
                    AppLogger.log("获取远端主播的视频 mFromType = begin" + mFromType);
                    if (mRemoteVideoView.getParent() == null) {
                        mLivingLayoutFl.addView(mRemoteVideoView, 0);
                    }
                    AppLogger.log("获取远端主播的视频 mFromType = end" + mFromType);
                }
            }
        });
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {

    }

    /**
     * 收到IM新消息, 只处理群组消息
     * @param list
     * @return
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Skips messages with no conversation and shows only group messages. The group id is not
        // compared, so any received group message is shown in this room. Returns true after the
        // loop in every case.
        AppLogger.log("大房间聊天页面新消息来了");

        for (TIMMessage msg : list) {
            //需要过滤空的会话
            TIMConversation conversation = msg.getConversation();
            if (conversation == null) {
                continue;
            }
            TIMConversationType type = conversation.getType();
            if (type == TIMConversationType.Group) {
                addNewMessage(msg);
            }
        }
        return true;
    }

    /**
     * 用来将聊天信息添加到对应的列表中,展示给用户端,该方法中包含有礼物消息
     * @param msg TIMMessage 聊天信息
     */
    private void addNewMessage(TIMMessage msg) {
        // Handles every element of a message. Text becomes a type 1 row with the sender's
        // nickname, re-shows the list if it was hidden, and scrolls to the newest row. Custom
        // elements are decoded with the platform default charset, matching getBytes() on the
        // sending side, and go to parseCustomMessage. Other element types are ignored.
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.Text) { //文字消息
                TIMTextElem textElem = (TIMTextElem) elem;
                BigRoomTextBean bean = new BigRoomTextBean();
                bean.content = textElem.getText(); //消息内容
                bean.type = 1; //消息类型
                bean.nickName = msg.getSenderNickname(); //消息发送者
                mTextRecyclerAdapter.addData(bean);
                if (mMessageRv.getVisibility() != View.VISIBLE) {
                    mMessageRv.setVisibility(View.VISIBLE);
                }
                mMessageRv.scrollToPosition(mTextRecyclerAdapter.getItemCount() - 1); //滚动到最新一条
            } else if (elemType == TIMElemType.Custom) { //自定义消息(礼物/金币)
                TIMCustomElem customElem = (TIMCustomElem) elem;
                byte[] data = customElem.getData();
                String json = new String(data);
                parseCustomMessage(json);
            }
        }
    }

    /**
     * 解码json字符串
     * 解析出CustomMessageBean
     * @param customMessage
     */
    private void parseCustomMessage(String customMessage) {
        // Any parse or field error, including a missing type, is caught and printed, so a
        // malformed custom message is dropped. Coin messages (type 0) get the local coin label as
        // their name. Coin messages carry no gif url, so startGif does nothing for them and only
        // the banner animation plays.
        try {
            CustomMessageBean bean = JSON.parseObject(customMessage, CustomMessageBean.class); //json字符串转换为实体类
            if (bean != null) {
                if (bean.type.equals("0")) { //打赏金币
                    bean.gift_name = getResources().getString(R.string.gold);
                }
                startGif(bean.gift_gif_url); //礼物动画地址
                showGiftAnim(bean); //显示礼物动画
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始svg动画
     * @param url
     */
    private void startGif(String url) {
        // Parses the SVGA file from the URL and plays it in mGifSv when it is ready, replacing
        // whatever drawable was there. A load error is ignored, and a malformed URL is only
        // printed.
        if (!TextUtils.isEmpty(url)) { //礼物的动画
            SVGAParser parser = new SVGAParser(this);
            try {
                parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mGifSv.setImageDrawable(drawable);
                        mGifSv.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Base teardown runs first. The IM listener, the gift animation manager and the SVGA view
        // are then released inside one try, so an exception in one step skips the later steps and
        // is only printed.
        super.onDestroy();
        AppLogger.log("onDestroy begin");
        try {
            TIMManager.getInstance().removeMessageListener(this); //移除IM消息监听
            GiftAnimationManager.release();
            if (mGifSv != null) { //释放礼物动画资源
                mGifSv.stopAnimation();
                mGifSv = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.log("onDestroy end");
    }

    /**
     * Forwards every result to the QQ SDK so a share listener receives its outcome. For request
     * code 10100 with one of the three listed result codes, the data is also passed to
     * handleResultData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("onActivityResult begin");
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareResultListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareResultListener());
            }
        }
        AppLogger.log("onActivityResult end");
    }

    /**
     * Writes the raw count, not the ten-thousand form used by getActorInfo. A non-empty nickname
     * also appends a type 2 join row and scrolls to it. The null checks cover calls that arrive
     * before initView has built the list.
     */
    @Override
    protected void onBigRoomCountChange(int count, String nickName) { //从RTCBaseActivity传递来的消息
        AppLogger.log("大房间人数变化: " + count);
        AppLogger.log("onBigRoomCountChange begin");
        mTotalNumberTv.setText(String.valueOf(count)); //设置当前房间人数
        if (!TextUtils.isEmpty(nickName)) {
            BigRoomTextBean bean = new BigRoomTextBean();
            bean.nickName = nickName; //当前群成员的名字
            bean.type = 2; //加入
            if (mTextRecyclerAdapter != null) {
                mTextRecyclerAdapter.addData(bean); //添加新用户进入的消息
                if (mMessageRv != null) {
                    mMessageRv.scrollToPosition(mTextRecyclerAdapter.getLastPosition());
                }
            }
        }
        AppLogger.log("onBigRoomCountChange end");
    }

    /**
     * Maps the QQ SDK's three outcomes to toasts. A new instance is made for each share and each
     * result, and it holds no state.
     */
    class ShareResultListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showToast(getApplicationContext(), R.string.share_cancel);
        }

        @Override
        public void onComplete(Object o) {
            ToastUtil.showToast(getApplicationContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(getApplicationContext(), R.string.share_fail);
        }
    }

    /**
     * Overwrites mShareUrl when the loader returns data while the screen is still open. Until then
     * the cached URL from initShare is used, and with neither, every share stops with an empty-URL
     * toast.
     */
    private void getShareUrl() {
        ShareUrlLoader.loadShareUrl(new DataCallback<ErWeiBean>() {
            @Override
            public void onData(ErWeiBean data) {
                if (!isFinishing()) {
                    if (data != null) {
                        mShareUrl = data.shareUrl;
                    }
                }
            }
        });
    }

    /**
     * 朋友圈
     * @param isCircle 是否是朋友圈
     */
    private void shareUrlToWeChat(boolean isCircle, boolean isActor) {
        // Needs the WeChat app and a share URL, otherwise it shows a toast. With isActor true the
        // title uses the header nickname; otherwise it uses mCoverBean's nickname, or the same
        // text without a name. The launcher icon, compressed by BitmapUtil, is the thumbnail.
        // isCircle picks the timeline over a chat session, and the transaction string is the
        // current time in milliseconds.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            if (TextUtils.isEmpty(mShareUrl)) {
                ToastUtil.showToast(getApplicationContext(), R.string.share_url_empty);
                return;
            }


            String title = "";
            String content = "";
            if (isActor) {
                String nickName = mNickTv.getText().toString().trim();
                title = getString(R.string.share_five) + nickName + getString(R.string.share_six);
                content = getString(R.string.share_four);
            } else {
                if (mCoverBean != null) {
                    title = getString(R.string.hao_one) + mCoverBean.t_nickName + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                } else {
                    title = getString(R.string.hao_one) + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                }
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            Bitmap scaledBitmap = BitmapUtil.compressBitmap(bitmap);
            msg.setThumbImage(scaledBitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            req.transaction = String.valueOf(System.currentTimeMillis());
            // Only a request that WeChat accepted clears AppManager's kicked-out flag.
            if (mWxApi.sendReq(req)) {
                AppManager.getInstance().setKickedOut(false);
            }
            return;
        }
        ToastUtil.showToast(getApplicationContext(), R.string.not_install_we_chat);
    }

    /**
     * Uses the same title and summary rules as WeChat sharing. The image is the broadcaster's
     * avatar when isActor is true, otherwise the cover image, or the empty_text string when no
     * cover was loaded. With mTencent null nothing happens, not even a toast.
     */
    private void shareUrlToQQ(boolean isActor) {
        if (mTencent != null) {
            if (TextUtils.isEmpty(mShareUrl)) {
                ToastUtil.showToast(getApplicationContext(), R.string.share_url_empty);
                return;
            }

            String title = "";
            String content = "";
            String imgUrl = "";
            if (isActor) {
                String nickName = mNickTv.getText().toString().trim();
                title = getString(R.string.share_five) + nickName + getString(R.string.share_six);
                content = getString(R.string.share_four);
                imgUrl = mActorHeadImg;
            } else {
                if (mCoverBean != null) {
                    title = getString(R.string.hao_one) + mCoverBean.t_nickName + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                    imgUrl = mCoverBean.t_cover_img;
                } else {
                    title = getString(R.string.hao_one) + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                    imgUrl = getString(R.string.empty_text);

                }
            }
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
            mTencent.shareToQQ(this, params, new ShareResultListener());
        }
    }

    /**
     * Same rules as shareUrlToQQ, but Qzone takes the image-and-text type and a list of image
     * URLs, here always holding one entry.
     */
    private void shareUrlToQZone(boolean isActor) {
        if (mTencent != null) {
            if (TextUtils.isEmpty(mShareUrl)) {
                ToastUtil.showToast(getApplicationContext(), R.string.share_url_empty);
                return;
            }

            String title = "";
            String content = "";
            String imgUrl = "";
            if (isActor) {
                String nickName = mNickTv.getText().toString().trim();
                title = getString(R.string.share_five) + nickName + getString(R.string.share_six);
                content = getString(R.string.share_four);
                imgUrl = mActorHeadImg;
            } else {
                if (mCoverBean != null) {
                    title = getString(R.string.hao_one) + mCoverBean.t_nickName  + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                    imgUrl = mCoverBean.t_cover_img;

                } else {
                    title = getString(R.string.hao_one) + getString(R.string.share_one);
                    content = getString(R.string.share_two) + getString(R.string.app_name) + getString(R.string.share_three);
                    imgUrl = getString(R.string.empty_text);
                }
            }
            Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imgUrl);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            mTencent.shareToQzone(this, params, new ShareResultListener());
        }
    }

    /**
     * Own nickname and avatar come from the cached user first. The profile is fetched only when
     * either value is empty, and until that reply arrives both fields stay null, so gifts sent
     * meanwhile carry no name or avatar.
     */
    private void getSelfInfo() {
        String headUrl = UserPrefs.getUser(mContext).t_handImg;
        String nickName = UserPrefs.getUser(mContext).t_nickName;
        if (TextUtils.isEmpty(headUrl) || TextUtils.isEmpty(nickName)) { //没有查找到
            Map<String, String> map = new HashMap<>();
            map.put("userId",getUserIdString());
            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/index.html")
                    .addParams("param", JsonUtil.toJson(map))
                    .build().execute(new ResponseCallback<BaseResponse<UserCenterBean>>() {
                @Override
                public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                    if (response != null && response.m_istatus == 1) {
                        UserCenterBean userBean = response.m_object;
                        if (userBean != null) {
                            mSelfHeadUrl = userBean.handImg;
                            mSelfNickName = userBean.nickName;
                        }
                    }
                }
            });
        } else {
            mSelfHeadUrl = headUrl;
            mSelfNickName = nickName;
        }
    }

    public String actorNickName;
    /**
     * Seeds mShareUrl from the stored value so sharing works at once, then always asks for a fresh
     * URL.
     */
    private void initShare() {
        String url = UserPrefs.getShareUrl(getApplicationContext());
        if (!TextUtils.isEmpty(url)) {
            mShareUrl = url;
        }
        getShareUrl();
    }

    /**
     * 有远端用户时才显示远端视频
     */
    private void setRemoteVisibility() {
        // The view is shown only once a remote uid has been recorded.
        AppLogger.log("setRemoteVisibility begin");
        mRemoteVideoView.setVisibility(this.mRemoteUid != -1 ? View.VISIBLE : View.GONE);
        AppLogger.log("setRemoteVisibility end");
    }


    /**
     * Records the uid before calling setRemoteVisibility, so the view always becomes visible here.
     * It then sets byte-array buffers in I420 format and registers the view as the engine's
     * renderer for that uid. The view gets a parent only in onUserJoined.
     */
    private void setupRemoteVideo(int uid) {
        AppLogger.log("setupRemoteVideo begin");
        this.mRemoteUid = uid;
        setRemoteVisibility();
        mRemoteVideoView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
        mRemoteVideoView.setPixelFormat(MediaIO.PixelFormat.I420);
        rtcEngine().setRemoteVideoRenderer(uid, mRemoteVideoView);
        AppLogger.log("onBigRoomCountChange end");
    }


}

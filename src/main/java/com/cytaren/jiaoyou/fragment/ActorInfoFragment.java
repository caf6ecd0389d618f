/*
 * Shows another user's profile page and lets the viewer act on it. When the activity is created,
 * the fragment reads the target user's id from the host activity's intent. It then sends three
 * separate requests: profile data, intimate and gift rankings, and comments. Each response fills
 * its own part of the layout, but only if the activity is still alive. Profile data comes from the
 * host ActorUserInfoActivity when that activity already holds it, and from the server otherwise.
 * loadData stores it in the shared bean field, which the click handlers read later. One
 * ButterKnife-bound click handler routes back, follow, chat, call, greet, protect, gift and the
 * more menu, and most of these first pass a same-sex check. Actions that only make sense on
 * someone else's profile are hidden when the id matches the current user.
 */
package com.cytaren.jiaoyou.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ActorUserInfoActivity;
import com.cytaren.jiaoyou.activity.CloseRankActivity;
import com.cytaren.jiaoyou.activity.GiftPackActivity;
import com.cytaren.jiaoyou.activity.ReportActivity;
import com.cytaren.jiaoyou.activity.ShareActivity;
import com.cytaren.jiaoyou.activity.SlidePhotoActivity;
import com.cytaren.jiaoyou.banner.BannerHolderFactory;
import com.cytaren.jiaoyou.banner.MZBannerView;
import com.cytaren.jiaoyou.banner.ViewHolderCreator;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseFragment;
import com.cytaren.jiaoyou.base.BaseListResponse;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ActorInfoBean;
import com.cytaren.jiaoyou.bean.ChargeBean;
import com.cytaren.jiaoyou.bean.CommentBean;
import com.cytaren.jiaoyou.bean.CoverUrlBean;
import com.cytaren.jiaoyou.bean.InfoRoomBean;
import com.cytaren.jiaoyou.bean.IntimateBean;
import com.cytaren.jiaoyou.bean.IntimateDetailBean;
import com.cytaren.jiaoyou.bean.LabelBean;
import com.cytaren.jiaoyou.dialog.ChatCallDialog;
import com.cytaren.jiaoyou.dialog.ContactDialog;
import com.cytaren.jiaoyou.dialog.GiftDialog;
import com.cytaren.jiaoyou.dialog.ProtectDialog;
import com.cytaren.jiaoyou.dialog.ActionSheetDialog.ActionSheetBuilder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import lib.app.core.adapter.CommentAdapter;
import lib.app.core.adapter.IntimateAdapter;
import com.app.core.helper.ImHelper;
import com.app.core.helper.ImageLoader;
import app.module.core.helper.ShareUrlLoader;
import lib.app.core.callback.BlackListCallback;
import lib.app.core.callback.FollowCallback;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.app.core.util.DensityUtil;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import lib.http.core.client.HttpClient;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActorInfoFragment extends BaseFragment {
    /**
     * Profile of the viewed user; null until loadData stores a response, so every action that
     * reads it goes through getBean first.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;
    /**
     * Id of the viewed user, taken from the "actor_id" extra and 0 when the extra is missing; it
     * is the target of every request, dialog and started activity here.
     */
    private int otherId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_actor_info;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here rather than in initView because the fragment needs its host activity's intent,
        // which this callback guarantees is attached.
        otherId = getActivity().getIntent().getIntExtra("actor_id", 0);
        // The three requests run concurrently and their callbacks may arrive in any order;
        // hideActionsIfSelf runs synchronously before any of them returns.
        getData();
        getIntimateGift();
        getComments();
        hideActionsIfSelf();
        // Called with false here; the share item later calls it with true and gives up silently if
        // the url it returns is empty.
        ShareUrlLoader.fetchShareUrl(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has created the view, so the @OnClick targets exist; the
        // Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner's tag is set only inside setBanner, so pause is called only on a banner that
        // was actually configured and started.
        MZBannerView bannerView = (MZBannerView) findViewById(R.id.my_banner);
        if (bannerView != null && bannerView.getTag() != null) bannerView.pause();
        super.onDestroyView();
        // Unbinding comes after super so the views stay bound while the base class tears them
        // down.
        unbinder.unbind();
    }

    Unbinder unbinder;

    private void getData() {
        // Reuses the profile the host activity already holds, which skips the network request
        // entirely.
        if (getActivity() instanceof ActorUserInfoActivity)
            bean = ((ActorUserInfoActivity) getActivity()).getBean();

        if (bean == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
            map.put("coverUserId", otherId);
            HttpClient.post()
                    .url("http://203.0.113.10:10082/app/getUserData.html")
                    .addParams("param", JsonUtil.toJson(map))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
                        @Override
                        public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                            // Guards against a response arriving after the user has left the
                            // screen, when findViewById targets would no longer belong to a live
                            // page.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            // Status 1 is treated as success throughout this class; any other
                            // status leaves the profile section unfilled without a message.
                            if (response == null || response.m_istatus != 1) return;
                            loadData(response.m_object);
                        }
                    });
        } else {
            loadData(bean);
        }
    }

    /**
     * Returns the cached profile, or returns null after starting another fetch and showing a
     * toast; callers then abort, and the user must tap again once the data has arrived.
     */
    private ActorInfoBean getBean() {
        if (bean == null) {
            getData();
            ToastUtil.showToast(mContext, "获取数据中");
        }
        return bean;
    }

    private void getComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", otherId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getEvaluationList.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CommentBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CommentBean> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null || response.m_istatus != 1) return;
                        List<CommentBean> comments = response.m_object;
                        if (comments == null || comments.size() <= 0) return;
                        // Show at most the first ten comments
                        if (comments.size() >= 10) {
                            // subList returns a view backed by the response list; when the list
                            // has exactly ten items, this keeps all of them.
                            comments = comments.subList(0, 10);
                        }
                        // A fresh LinearLayoutManager and adapter are created on each response;
                        // nested scrolling is disabled so the list scrolls with its enclosing
                        // scroll view.
                        RecyclerView rv = (RecyclerView) findViewById(R.id.comment_rv);
                        rv.setNestedScrollingEnabled(false);
                        rv.setVisibility(View.VISIBLE);
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        CommentAdapter adapter = new CommentAdapter(mContext);
                        rv.setAdapter(adapter);
                        adapter.setData(comments);
                    }
                });
    }

    /**
     * Fills the intimate and gift grids from one response; each section's parent container is made
     * visible only when its list is non-empty, and tapping that container opens the full list for
     * the same user.
     */
    private void getIntimateGift() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", otherId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getIntimateAndGift.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null || response.m_istatus != 1) return;
                        IntimateBean<IntimateDetailBean> bean = response.m_object;
                        if (bean == null) return;
                        List<IntimateDetailBean> intimates = bean.intimates;
                        List<IntimateDetailBean> gifts = bean.gifts;

                        RecyclerView rv = (RecyclerView) findViewById(R.id.close_rv);
                        rv.setNestedScrollingEnabled(false);
                        if (intimates != null && intimates.size() > 0) {
                            ((View) rv.getParent()).setVisibility(View.VISIBLE);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, CloseRankActivity.class);
                                    intent.putExtra("actor_id", otherId);
                                    startActivity(intent);
                                }
                            };
                            ((View) rv.getParent()).setOnClickListener(listener);
                            // Type 0 selects the intimate layout in IntimateAdapter and type 1 the
                            // gift layout, using the same grid setup.
                            setRecyclerView(rv, intimates, 0);
                        }

                        rv = (RecyclerView) findViewById(R.id.gift_rv);
                        rv.setNestedScrollingEnabled(false);
                        if (gifts != null && gifts.size() > 0) {
                            ((View) rv.getParent()).setVisibility(View.VISIBLE);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, GiftPackActivity.class);
                                    intent.putExtra("actor_id", otherId);
                                    startActivity(intent);
                                }
                            };
                            ((View) rv.getParent()).setOnClickListener(listener);
                            setRecyclerView(rv, gifts, 1);
                        }
                    }
                });
    }

    private void setRecyclerView(RecyclerView rv, List<IntimateDetailBean> items, int type) {
        // Six columns per row, so eight items would fill one full row of six and a second row of
        // two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
        rv.setLayoutManager(gridLayoutManager);
        IntimateAdapter adapter = new IntimateAdapter(mContext, type);
        rv.setAdapter(adapter);
        adapter.setData(items);
    }

    private void hideActionsIfSelf() {
        // Relies on otherId already being set in onActivityCreated; on your own profile, this
        // hides the bottom action bar, the follow button and the more menu, and disables the
        // contact row.
        if (otherId == AppManager.getInstance().getCurrentUser().t_id) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            findViewById(R.id.follow_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.dian_black_iv).setVisibility(View.GONE);
            findViewById(R.id.contact_ll).setEnabled(false);
            View view = findViewById(R.id.ns_view);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = 0;
            view.requestLayout();
        }
    }

    private void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        if (bean == null) return;
        // Stored before the views are filled, so a click that arrives during rendering already
        // sees the data.
        this.bean = bean;
        ((TextView) findViewById(R.id.title_nick_tv)).setText(bean.t_nickName);
        List<CoverUrlBean> covers = bean.lunbotu;
        // Fall back to the avatar when there are no cover images
        if (covers == null || covers.size() == 0) {
            // Mutates the bean itself, so when the host activity supplied the same object, it also
            // sees the one-entry fallback list.
            bean.lunbotu = new ArrayList<>();
            CoverUrlBean cover = new CoverUrlBean();
            cover.t_img_url = bean.t_handImg;
            bean.lunbotu.add(cover);
        }
        // setBanner ignores later calls once the banner is tagged, so calling loadData again does
        // not rebuild the pager.
        setBanner(bean.lunbotu);
        TextView nickTv = (TextView) findViewById(R.id.nick_tv);
        nickTv.setText(bean.t_nickName);
        // Clears the end drawable first so a repeated load never keeps an earlier icon; the
        // else-if means at most one badge is shown.
        nickTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        if (bean.t_is_svip == 0) {
            nickTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.svip_icon, 0);
        } else if (bean.t_is_vip == 0) {
            nickTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.vip_icon, 0);
        }

        // Each verification view is selected only when its flag equals exactly 1; any other value
        // shows it unselected.
        findViewById(R.id.verify_identity_tv).setSelected(bean.idcardIdentity == 1);
        findViewById(R.id.verify_phone_tv).setSelected(bean.phoneIdentity == 1);
        findViewById(R.id.verify_video_tv).setSelected(bean.videoIdentity == 1);
        setOnLineState(bean.t_onLine);
        refreshFollow(bean.isFollow == 1);
        ((TextView) findViewById(R.id.sign_tv)).setText(!TextUtils.isEmpty(bean.t_autograph) ? bean.t_autograph : getString(R.string.lazy));
        ((TextView) findViewById(R.id.city_tv)).setText(!TextUtils.isEmpty(bean.t_city) ? bean.t_city : "暂无");
        ((TextView) findViewById(R.id.id_tv)).setText(String.format("ID: %s", bean.t_idcard));
        setContact(bean);
        setMaterial(bean);
        // Selected means a greeting can still be sent; greet() flips this after the server
        // accepts.
        findViewById(R.id.actor_greet).setSelected(bean.isGreet != 1);
    }

    private void setOnLineState(int onLine) {
        // Values outside 0 to 2 leave status_tv untouched, so it keeps whatever visibility the
        // layout gave it.
        if (onLine < 0 || onLine > 2) return;
        // The four arrays are parallel by index; for example, onLine 1 picks the second text, the
        // red color, the busy background and the busy dot.
        String[] texts = new String[]{"在线", "忙碌", "离线"};
        int[] colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#fe2947"), Color.parseColor("#868686")};
        int[] bgs = new int[]{R.drawable.state_online, R.drawable.state_busy, R.drawable.state_offline};
        int[] icons = new int[]{R.drawable.state_point_online, R.drawable.state_point_busy, R.drawable.state_point_offline};
        TextView textView = (TextView) findViewById(R.id.status_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText(texts[onLine]);
        textView.setTextColor(colors[onLine]);
        textView.setBackgroundResource(bgs[onLine]);
        textView.setCompoundDrawablesWithIntrinsicBounds(icons[onLine], 0, 0, 0);
    }

    private void follow(final boolean selected) {
        // selected reflects the current follow state, so the request asks for the opposite; the
        // button is redrawn only when the callback returns, and the result flag is not consulted.
        final boolean target = !selected;
        FollowCallback callback = new FollowCallback() {
            @Override
            public void onResult(BaseResponse response, boolean result) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                refreshFollow(target);
            }
        };
        // Sends the follow or unfollow request for the viewed user; refreshFollow then runs from
        // onResult.
        callback.follow(otherId, target);
    }

    private void refreshFollow(boolean follow) {
        // The selected state stored here is what onClick passes back into follow, so this method
        // is the single source of the toggle's state.
        TextView view = (TextView) findViewById(R.id.follow_tv);
        view.setSelected(follow);
        view.setCompoundDrawablesWithIntrinsicBounds(0, follow ? R.drawable.follow_selected : R.drawable.follow_unselected, 0, 0);
    }

    private void setBanner(final List<CoverUrlBean> banners) {
        // With the avatar fallback in loadData, the list is non-empty whenever it comes from
        // there.
        if (banners == null || banners.size() == 0) return;
        MZBannerView bannerView = (MZBannerView) findViewById(R.id.my_banner);
        // The tag marks a banner that has already been set up
        if (bannerView.getTag() != null) return;
        bannerView.setIndicatorResources(R.drawable.banner_indicator_point_unselected,
                R.drawable.banner_indicator_point_selected);
        bannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                ArrayList<String> list = new ArrayList<>();
                // The url list is rebuilt at tap time from the same list passed to setPages, so
                // the tapped position indexes the matching photo in SlidePhotoActivity.
                for (CoverUrlBean bean : banners) {
                    list.add(bean.t_img_url);
                }
                SlidePhotoActivity.start(getActivity(), list, position);
            }
        });
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // Tagging before setPages marks the banner as configured; both the early return above and
        // the pause in onDestroyView depend on it.
        bannerView.setTag("");
        bannerView.setPages(banners, new BannerHolderFactory<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        });
        // Looping is enabled before start so auto-scrolling wraps back to the first page.
        bannerView.setCanLoop(true);
        bannerView.start();
    }

    private void setMaterial(ActorInfoBean bean) {
        List<String> list = new ArrayList<>();
        // A zero or empty field counts as unset and is skipped; for example, age 25 with height 0
        // yields only the age tag.
        if (bean.t_age != 0) {
            list.add("年龄: " + bean.t_age);
        }
        if (bean.t_height != 0) {
            list.add("身高: " + bean.t_height + "cm");
        }
        if (bean.t_weight != 0) {
            list.add("体重: " + bean.t_weight + "kg");
        }
        if (!TextUtils.isEmpty(bean.t_vocation)) {
            list.add("职业: " + bean.t_vocation);
        }
        if (!TextUtils.isEmpty(bean.t_marriage)) {
            list.add("婚姻: " + bean.t_marriage);
        }

        // With no tags, the flow layout is left in the visibility set by the layout file.
        if (list.size() > 0) {
            TagFlowLayout flowLayout = (TagFlowLayout) findViewById(R.id.flow_view);
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_actor_flow_label, parent, false);
                    tv.setText(label);
                    return tv;
                }
            });
        }
    }

    private void setContact(final ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> actor) {
        // Each of the three contact views opens ContactDialog only when the actor's price setup
        // has a nonzero price for that channel and the matching contact value is non-empty.
        final View wx = findViewById(R.id.contact_wx);
        final View qq = findViewById(R.id.contact_qq);
        final View phone = findViewById(R.id.contact_phone);

        // Contact type index handed to the contact dialog: 0 WeChat, 1 phone, 2 QQ
        wx.setTag(0);
        phone.setTag(1);
        qq.setTag(2);

        // Listeners are cleared first so a repeated load never leaves an earlier listener on a
        // channel that is no longer available.
        wx.setOnClickListener(null);
        phone.setOnClickListener(null);
        qq.setOnClickListener(null);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the current user at click time, so a tap on your own profile does
                // nothing.
                if (otherId != AppManager.getInstance().getCurrentUser().t_id) {
                    // The tag set above tells the dialog which contact type was tapped.
                    new ContactDialog(mContext, actor, (Integer) v.getTag(), otherId).show();
                }
            }
        };

        List<ChargeBean> anchorSetup = actor.anchorSetup;
        // Without a price setup, the method returns before any listener is attached, so all three
        // views stay inert at the alpha set by the layout.
        if (anchorSetup == null || anchorSetup.size() <= 0) return;
        ChargeBean charge = anchorSetup.get(0);

        if (charge.t_weixin_gold != 0 && !TextUtils.isEmpty(actor.t_weixin)) {
            // Full alpha marks the channel as usable; channels that fail the check keep the
            // layout's alpha.
            wx.setAlpha(1.0f);
            wx.setOnClickListener(listener);
        }
        if (charge.t_qq_gold != 0 && !TextUtils.isEmpty(actor.t_qq)) {
            qq.setAlpha(1.0f);
            qq.setOnClickListener(listener);
        }
        if (charge.t_phone_gold != 0 && !TextUtils.isEmpty(actor.t_phone)) {
            phone.setAlpha(1.0f);
            phone.setOnClickListener(listener);
        }
    }

    @OnClick
    public void onClick(View view) {
        // Back is handled before the data check, so it works even while the profile is still
        // loading.
        if (view.getId() == R.id.back_iv) {
            getActivity().finish();
        } else {
            // Every other action needs the profile; a null result has already started a fetch, so
            // the tap is simply dropped.
            if (getBean() == null) return;
            switch (view.getId()) {
                case R.id.chat_im:
                case R.id.chat_video:
                case R.id.chat_audio:
                case R.id.actor_greet:
                case R.id.actor_protect:
                case R.id.chat_gift:
                    // The same-sex check runs only for the interaction buttons listed above;
                    // follow and the more menu skip it.
                    if (AppManager.getInstance().getCurrentUser().isSameSexToast(mContext, bean.t_sex)) return;
                    break;
            }

            switch (view.getId()) {
                case R.id.follow_tv:
                    // Passes the button's current selected state; follow requests the opposite
                    // state.
                    follow(view.isSelected());
                    break;
                case R.id.chat_im:
                    ImHelper.startChat(getActivity(), bean.t_nickName, otherId);
                    break;
                case R.id.chat_video:
                case R.id.chat_audio:
                    List<ChargeBean> anchorSetup = bean.anchorSetup;
                    // The price comes from the first entry of the setup; without it, no call
                    // dialog can be built, so the user only sees a toast.
                    if (anchorSetup == null || anchorSetup.size() == 0 || anchorSetup.get(0) == null) {
                        ToastUtil.showToast("价格错误");
                        return;
                    }
                    // The video button passes the video price and true; the audio button passes
                    // the voice price and false.
                    new ChatCallDialog(mContext, otherId, view.getId() == R.id.chat_video ?
                            anchorSetup.get(0).t_video_gold : anchorSetup.get(0).t_voice_gold,
                            view.getId() == R.id.chat_video).show();
                    break;
                case R.id.dian_black_iv:
                    ActionSheetBuilder sheetBuilder = new ActionSheetBuilder(getActivity());
                    sheetBuilder.addItems(new String[]{"分享", "举报", "加入黑名单"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Re-checks the profile because the menu can outlive the state
                                    // in which it was opened.
                                    if (getBean() == null) return;
                                    // Passing true returns the url to share; an empty result
                                    // cancels sharing silently.
                                    String url = ShareUrlLoader.fetchShareUrl(true);
                                    if (TextUtils.isEmpty(url)) return;
                                    ShareActivity.ShareParams params = new ShareActivity.ShareParams()
                                            .typeTextImage()
                                            .setImageUrl(bean.t_handImg)
                                            .setTitle(String.format(getString(R.string.share_title), bean.t_nickName))
                                            .setSummary(getString(R.string.please_check))
                                            .setContentUrl(url);
                                    ShareActivity.start(mContext, params);
                                    break;
                                case 1:
                                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                                    // The report screen receives the viewed user's id under the
                                    // same "actor_id" key this fragment reads.
                                    intent.putExtra("actor_id", otherId);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    String message = String.format(getString(R.string.black_alert), bean.t_nickName);
                                    builder.setMessage(message)
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    BlackListCallback callback = new BlackListCallback() {
                                                        @Override
                                                        public void onBlackListResult(BaseResponse response, boolean add) {
                                                            ToastUtil.showToast(R.string.black_add_ok);
                                                            dialog.dismiss();
                                                        }
                                                    };
                                                    // Sends add=true for the viewed user; the callback
                                                    // shows the success toast and closes the dialog
                                                    // without inspecting the response.
                                                    callback.send(otherId, true);
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                    break;
                            }
                        }
                    });
                    sheetBuilder.show();
                    break;
                case R.id.actor_greet:
                    // The once-per-day rule is applied locally through isGreet, which greet() sets
                    // after a successful request.
                    if (bean.isGreet == 1) {
                        ToastUtil.showToast("一天只能打一次招呼");
                        return;
                    }
                    greet();
                    break;
                case R.id.actor_protect:
                    new ProtectDialog(mContext, otherId).show();
                    break;
                case R.id.chat_gift:
                    new GiftDialog(mContext, otherId).show();
                    break;
            }
        }
    }

    /**
     * Posts a greeting to the server; on status 1, it also sends a fixed chat message, marks the
     * bean as greeted and deselects the greet button, so a second tap hits the local check in
     * onClick.
     */
    private void greet() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("anchorUserId", otherId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/greet.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure toasts are suppressed once the activity is gone.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ToastUtil.showToast("打招呼失败");
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null) return;
                        if (response.m_istatus == 1) {
                            ImHelper.sendMessage(otherId, "你好，看了你的资料，我很喜欢，方便聊一聊吗？", null);
                            bean.isGreet = 1;
                            findViewById(R.id.actor_greet).setSelected(bean.isGreet != 1);
                        }
                        // The server's message is shown whether or not the greeting succeeded.
                        ToastUtil.showToast(response.m_strMessage);
                    }
                });
    }

    /**
     * Builds one banner page; the pager calls createView before bindView, and bindView writes to
     * the ImageView captured in createView, so that order is required.
     */
    static class BannerImageHolder implements ViewHolderCreator<CoverUrlBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so root layout params from the item layout are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_image_vp_layout, null);
            imageView = (ImageView) view.findViewById(R.id.content_iv);
            return view;
        }

        @Override
        public void bindView(Context context, int position, CoverUrlBean coverUrlBean) {
            // An entry without a url leaves the page's image empty.
            if (coverUrlBean == null || TextUtils.isEmpty(coverUrlBean.t_img_url)) return;
            // Each image is requested at the full screen width and a fixed height of 360 dp
            // converted to pixels.
            ImageLoader.load(context, coverUrlBean.t_img_url, imageView,
                    DensityUtil.getScreenWidth(AppManager.getInstance()),
                    DensityUtil.dp2px(AppManager.getInstance(), 360.0F));
        }
    }
}

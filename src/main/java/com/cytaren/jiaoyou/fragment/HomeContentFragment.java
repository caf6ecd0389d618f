/*
 * Shows a two-column grid of user cards loaded page by page from the server, with pull-to-refresh
 * and load-more both routed through a ListRequester into the content section of a
 * HeaderContentAdapter. A card with data opens that user's profile. A null card is a quick-chat
 * entry whose picture cross-fades to a random image every three seconds, driven by a
 * weak-referenced Handler that changeImage re-arms on each run. Tapping that entry either asks the
 * server for a speed-dating room, when the current user is a women actor, or opens the quick-view
 * screen. Subclasses can supply a full-width header and a hook that runs before the first load.
 */
package com.cytaren.jiaoyou.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ActorUserInfoActivity;
import com.cytaren.jiaoyou.activity.QuickVideoChatActivity;
import com.cytaren.jiaoyou.activity.UserViewQuickActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseFragment;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.GirlListBean;
import com.cytaren.jiaoyou.view.recycle.HeaderContentAdapter;
import com.cytaren.jiaoyou.view.recycle.HeaderContentAdapter.ContentSection;
import com.cytaren.jiaoyou.view.recycle.ItemViewHolder;
import com.cytaren.jiaoyou.view.recycle.OnItemClickListener;
import com.cytaren.jiaoyou.view.recycle.SpaceItemDecoration;

import lib.common.core.request.ListRequester;
import lib.common.core.request.RefreshListener;
import lib.common.core.request.RefreshStatusListener;
import com.cytaren.jiaoyou.net.ResponseCallback;
import lib.common.core.transform.RoundCornerTransformation;
import com.cytaren.jiaoyou.util.JsonUtil;
import lib.http.core.client.HttpClient;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HomeContentFragment extends BaseFragment {
    /**
     * Message code that ChangeHandler turns into the next image change.
     */
    private static final int CHANGE_NEXT = 0x13;
    /**
     * The handler reaches the fragment only through a WeakReference, so delayed messages still
     * queued do not keep the fragment alive.
     */
    private ChangeHandler mChangeHandler = new ChangeHandler(this);
    protected SmartRefreshLayout mRefreshLayout;
    protected HeaderContentAdapter adapter;
    protected ContentSection header, content;
    protected ListRequester<GirlListBean> requester;
    FrameLayout mContentFl;
    ImageView mContentIv;
    /**
     * Index in the image array of the picture now shown; it starts at 0, so the first fade always
     * begins from the first picture.
     */
    private int mLastImageIndex;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content_rv);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getActivity().getResources().getDimension(R.dimen.item_space)));

        // The default createHeader returns null, meaning there is no header row.
        header = createHeader();

        content = new ContentSection(R.layout.item_girl_recycler_grid_layout, true) {
            @Override
            public ItemViewHolder createViewHolder(ViewGroup parent, int layoutId, int type) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                // The new holder is stored in the viewHolder field, which changeImage checks
                // before doing anything; each created holder overwrites the previous one.
                viewHolder = new ItemViewHolder(itemView) {
                    @Override
                    public void bind(ItemViewHolder holder, Object itemData) {
                        // Glide and the drawable resources need an attached activity, so binding
                        // is skipped after the fragment is detached.
                        if (getActivity() == null) {
                            return;
                        }
                        GirlListBean bean = (GirlListBean) itemData;
                        FrameLayout avatarLayout = itemView.findViewById(R.id.avaFl);
                        FrameLayout contentLayout = itemView.findViewById(R.id.content_fl);
                        if (bean != null) {
                            avatarLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.name_tv)).setText(bean.t_nickName);
                            ((ImageView) holder.getView(R.id.status_iv)).setImageLevel(bean.t_state);
                            Glide.with(getActivity())
                                    .load(bean.t_cover_img)
                                    .placeholder(R.drawable.default_head_img)
                                    .transform(new CenterCrop(), new RoundCornerTransformation(6))
                                    .into((ImageView) holder.getView(R.id.head_iv));
                            ((TextView) holder.getView(R.id.price_tv)).setText(String.format("%s金币", bean.t_video_gold));
                        } else {
                            // A null item is the quick-chat entry with rotating pictures
                            avatarLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            // The quick-chat cell's views are kept in fields so that the
                            // timer-driven changeImage can update them outside of bind.
                            mContentIv = itemView.findViewById(R.id.content_iv);
                            mContentFl = itemView.findViewById(R.id.content_fl);
                            // Starts or restarts the rotation each time the entry is bound;
                            // changeImage clears pending messages first, so rebinding does not
                            // stack timers.
                            changeImage();
                        }
                    }
                };
                viewHolder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        GirlListBean bean = (GirlListBean) data;
                        if (bean != null) {
                            ActorUserInfoActivity.start(mContext, bean.t_id);
                        } else {
                            // Women actors are sent to a room fetched from the server; every other
                            // user opens UserViewQuickActivity with from_type 0.
                            if (AppManager.getInstance().getCurrentUser().isWomenActor()) {
                                getRoomId();
                            } else {
                                Intent intent = new Intent(mContext, UserViewQuickActivity.class);
                                intent.putExtra("from_type", 0);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                return viewHolder;
            }
        };
        adapter = new HeaderContentAdapter(header, content);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a header and a span count of 2, position 0 returns 2 and fills the whole
                // row; every other item, and position 0 without a header, takes 1 span, giving two
                // cards per row.
                if (position == 0 && header != null) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        requester = new ListRequester<GirlListBean>() {
            @Override
            public void onDataLoaded(List<GirlListBean> list, boolean more) {
                // Each loaded page and its more flag go to the content section, which updates the
                // adapter.
                content.setData(list, more, getActivity());
            }
        };
        requester.setUrl("http://203.0.113.10:10082/app/getHomePageList.html");

        // The queryType argument is passed through as a request parameter, so the same fragment
        // can serve different list filters.
        if (getArguments() != null) {
            requester.putParam("queryType", getArguments().getString("queryType"));
        }
        // The status listener lets the requester drive the refresh layout's indicators, and the
        // same requester backs both the refresh and load-more listeners.
        requester.setStatusListener(new RefreshStatusListener(mRefreshLayout));
        mRefreshLayout.setOnRefreshListener(new RefreshListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RefreshListener(requester));
        // beforeGetData runs after the requester is fully set up and before the first refresh, so
        // subclasses can add parameters or header data there.
        beforeGetData();
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every pending message stops the image rotation once the views are gone;
        // otherwise the handler would keep calling changeImage on released views.
        mChangeHandler.removeCallbacksAndMessages(null);
    }

    private void changeImage() {
        if (viewHolder == null || mChangeHandler == null) {
            return;
        }
        int[] images = new int[]{
                R.drawable.change_one_big,
                R.drawable.change_two_big,
                R.drawable.change_three_big,
                R.drawable.change_four_big,
                R.drawable.change_five_big,
                R.drawable.change_six_big,
                R.drawable.change_seven_big,
                R.drawable.change_eight_big,
                R.drawable.change_nine_big};
        // nextInt(9) yields 0 to 8, matching the nine entries; it can pick the current index
        // again, in which case the fade runs between two copies of the same picture.
        int currentIndex = new Random().nextInt(9);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = mContext.getResources().getDrawable(images[mLastImageIndex]);
        drawables[1] = mContext.getResources().getDrawable(images[currentIndex]);
        // The two-layer drawable fades from the previous picture to the new one over 230 ms; for
        // example, with a last index of 2 and a new index of 5 it fades change_three_big into
        // change_six_big, and mLastImageIndex then becomes 5.
        TransitionDrawable td = new TransitionDrawable(drawables);
        mContentIv.setImageDrawable(td);
        td.startTransition(230);
        mLastImageIndex = currentIndex;
        // Clearing before posting keeps at most one CHANGE_NEXT pending, so each change schedules
        // the next one 3000 ms later and the loop runs until onDestroyView.
        mChangeHandler.removeCallbacksAndMessages(null);
        mChangeHandler.sendEmptyMessageDelayed(CHANGE_NEXT, 3000);
    }

    private static class ChangeHandler extends Handler {
        private WeakReference<HomeContentFragment> fragmentRef;

        ChangeHandler(HomeContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may already have been collected; the message is then ignored, and since
            // nothing posts again, the loop ends.
            HomeContentFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case CHANGE_NEXT:
                    fragment.changeImage();
                    break;
            }
        }
    }

    private void getRoomId() {
        Map<String, Object> params = new HashMap<>();
        // The user id is sent as JSON inside a single form field named param.
        params.put("userId", mContext.getUserIdString());
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getSpeedDatingRoom.html")
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(BaseResponse<Integer> response, int id) {
                // Only status 1 counts as success; any other response is dropped without feedback.
                if (response == null || response.m_istatus != 1) {
                    return;
                }
                Integer roomId = response.m_object;
                Log.i("HomeContent", "roomId:" + roomId);
                // Only a positive room id opens QuickVideoChatActivity, with from_type 1 to set it
                // apart from the quick-view path.
                if (roomId > 0) {
                    Intent intent = new Intent(mContext, QuickVideoChatActivity.class);
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("from_type", 1);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the holder most recently created by the content section; changeImage does nothing
     * while it is null.
     */
    ItemViewHolder viewHolder = null;

    /**
     * Subclass hook: a non-null section becomes position 0 and spans the full row.
     */
    protected ContentSection createHeader() {
        return null;
    }

    protected void beforeGetData() {

    }

    /**
     * Reloads from the first page; subclasses may override this to load differently.
     */
    protected void getData() {
        requester.refresh();
    }
}

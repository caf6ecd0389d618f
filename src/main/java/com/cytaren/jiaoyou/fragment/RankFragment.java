/*
 * Shows one of three ranking lists, chosen by the "type" fragment argument, with four tabs that
 * send query types 1 to 4 and a follow toggle on every entry. A tab tap goes through onClick,
 * switchRank and getRankList, which posts userId and queryType as JSON to methods[type]. A
 * successful response refills the shared rankBeans list, and dealBean spreads it over three fixed
 * podium slots plus a RecyclerView for fourth place onward. Follow taps, from the podium or from
 * the adapter, send the opposite of the entry's current state and then reload the list using
 * queryType. getDetail fetches per-category gold figures for one user, and showBeautyDetailDialog
 * shows them in a full-width dialog. onActivityCreated fires the first load and relies on the
 * views that initView has already looked up.
 */
package com.cytaren.jiaoyou.fragment;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.adapter.RankAdapter;
import com.app.common.glide.CircleTransform;
import com.app.core.helper.ImageLoader;
import lib.app.core.callback.FollowCallback;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.app.core.util.DensityUtil;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ActorUserInfoActivity;
import com.cytaren.jiaoyou.base.BaseFragment;
import com.cytaren.jiaoyou.base.BaseListResponse;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.BeautyDetailBean;
import com.cytaren.jiaoyou.bean.RankBean;
import com.cytaren.jiaoyou.view.CircleImageView;

import com.bumptech.glide.Glide;
import lib.http.core.client.HttpClient;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the tab click listener itself, so the four tab views registered in initView all route
 * to onClick below.
 */
public class RankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request endpoints, indexed by the type argument in getRankList, so type must be 0, 1 or 2;
     * any other value throws ArrayIndexOutOfBoundsException when the URL is picked.
     */
    private final String[] methods = {
            "http://203.0.113.1:10082/app/getGlamourList.html",
            "http://203.0.113.1:10082/app/getConsumeList.html",
            "http://203.0.113.1:10082/app/getCourtesyList.html"
    };

    /**
     * Podium views come in sets of three: the unsuffixed field is list index 0, suffix 1 is index
     * 1 and suffix 2 is index 2, and dealBean fills them in that order.
     */
    CircleImageView avatarCIV;
    CircleImageView avatarCIV1;
    CircleImageView avatarCIV2;

    LinearLayout sexIv;
    LinearLayout sexIv1;
    LinearLayout sexIv2;

    TextView ageTv;
    TextView ageTv1;
    TextView ageTv2;

    TextView income;
    TextView income1;
    TextView income2;

    TextView follow;
    TextView follow1;
    TextView follow2;
    TextView nameTV;
    TextView nameTV1;
    TextView nameTV2;
    /**
     * Scroll container for the podium and the rest of the list; dealBean hides it only when the
     * list is empty and then shows noData in its place.
     */
    NestedScrollView listNsv;
    RelativeLayout noData;
    LinearLayout firstLy;
    LinearLayout secondLy;
    LinearLayout thirdLy;

    //获取详情
    private boolean isGetDetail;
    /**
     * Shared list passed to dealBean; every successful response clears and refills it, so the
     * follow listeners, which read it at click time, always see the latest ranking.
     */
    List<RankBean> rankBeans = new ArrayList<>();
    /**
     * Query type of the tab last chosen, used to reload after a follow toggle. switchRank sets it
     * only after it starts the request. It starts at 1, although the first load sent by
     * onActivityCreated uses 4.
     */
    int queryType = 1;

    /**
     * Binds a fresh ranking to the screen and picks the layout by list size: 0 shows only the
     * no-data view, 1 to 3 fill that many podium slots, and more than 3 also fill the
     * RecyclerView. Listeners are attached again on each call, which replaces the earlier ones
     * rather than adding to them.
     */
    private void dealBean(final List<RankBean> beans) {
        // The listener reads beans.get(0) at click time, not at bind time, so it uses whatever
        // rankBeans holds when the tap happens.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankBean bean = beans.get(0);
                // Any nonzero isFollow counts as followed. Example: isFollow 1 gives followed
                // true, so follow(t_id, false) is sent; isFollow 0 sends follow(t_id, true).
                boolean followed = bean.isFollow != 0;
                new FollowCallback() {
                    @Override
                    public void onResult(BaseResponse baseResponse, boolean followed) {
                        ToastUtil.showToast(mContext, baseResponse.m_strMessage);
                        getRankList(queryType);
                    }
                }.follow(bean.t_id,!followed);
            }
        });
        follow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankBean bean = beans.get(1);
                boolean followed = bean.isFollow != 0;
                new FollowCallback() {
                    @Override
                    public void onResult(BaseResponse baseResponse, boolean followed) {
                        ToastUtil.showToast(mContext, baseResponse.m_strMessage);
                        getRankList(queryType);
                    }
                }.follow(bean.t_id,!followed);
            }
        });
        follow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankBean bean = beans.get(2);
                boolean followed = bean.isFollow != 0;
                new FollowCallback() {
                    @Override
                    public void onResult(BaseResponse baseResponse, boolean followed) {
                        ToastUtil.showToast(mContext, baseResponse.m_strMessage);
                        getRankList(queryType);
                    }
                }.follow(bean.t_id,!followed);
            }
        });
        // Each branch sets every podium slot, the scroll view and the no-data view, so nothing
        // from a longer previous list stays visible after a shorter one arrives.
        if (beans.size() == 0) {
            //如果没有数据 显示无数据
            firstLy.setVisibility(View.GONE);
            secondLy.setVisibility(View.GONE);
            thirdLy.setVisibility(View.GONE);
            mContentRv.setVisibility(View.GONE);
            listNsv.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else if (beans.size() == 1) {
            // 显示第一名 隐藏第二第三名
            firstLy.setVisibility(View.VISIBLE);
            secondLy.setVisibility(View.GONE);
            thirdLy.setVisibility(View.GONE);
            listNsv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            // Loads the avatar at 42dp with a circular crop and the default head image as
            // placeholder; the same call is repeated in every branch below for each shown slot.
            Glide.with(mContext)
                    .load(beans.get(0).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV);
            // t_sex 0 selects the girl drawable and 1 the boy drawable; any other value leaves
            // whatever background the slot had before.
            if (beans.get(0).t_sex == 0) {
                sexIv.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(0).t_sex == 1) {
                sexIv.setBackgroundResource(R.drawable.gender_boy);
            }
            ageTv.setText(beans.get(0).t_age + "");
            // The second text line of each slot shows t_idcard after an "ID: " prefix.
            income.setText(String.format("ID: %s", beans.get(0).t_idcard));
            // isFollow 0 gives the unselected state with the follow label; isFollow 1 gives the
            // selected state, and the label then depends on isCoverFollow: 0 shows the one-way
            // label and 1 the mutual one. Other values leave the previous text.
            if (beans.get(0).isFollow == 0) {
                follow.setSelected(false);
                follow.setText("关注");
            } else if (beans.get(0).isFollow == 1) {
                follow.setSelected(true);
                if (beans.get(0).isCoverFollow == 0) {
                    follow.setText("已关注");
                } else if (beans.get(0).isCoverFollow == 1) {
                    follow.setText("互相关注");
                }
            }
            nameTV.setText(beans.get(0).t_nickName);
            // With three or fewer entries there is nothing beyond the podium, so the RecyclerView
            // is hidden; its adapter data is left as it was.
            mContentRv.setVisibility(View.GONE);
        } else if (beans.size() == 2) {
            // 显示第一第二名 隐藏第三名
            firstLy.setVisibility(View.VISIBLE);
            secondLy.setVisibility(View.VISIBLE);
            thirdLy.setVisibility(View.GONE);
            listNsv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(beans.get(0).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV);
            Glide.with(mContext)
                    .load(beans.get(1).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV1);
            if (beans.get(0).t_sex == 0) {
                sexIv.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(0).t_sex == 1) {
                sexIv.setBackgroundResource(R.drawable.gender_boy);
            }
            if (beans.get(1).t_sex == 0) {
                sexIv1.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(1).t_sex == 1) {
                sexIv1.setBackgroundResource(R.drawable.gender_boy);
            }
            ageTv.setText(beans.get(0).t_age + "");
            ageTv1.setText(beans.get(1).t_age + "");
            income.setText(String.format("ID: %s", beans.get(0).t_idcard));
            income1.setText(String.format("ID: %s", beans.get(1).t_idcard));
            if (beans.get(0).isFollow == 0) {
                follow.setSelected(false);
                follow.setText("关注");
            } else if (beans.get(0).isFollow == 1) {
                follow.setSelected(true);
                if (beans.get(0).isCoverFollow == 0) {
                    follow.setText("已关注");
                } else if (beans.get(0).isCoverFollow == 1) {
                    follow.setText("互相关注");
                }
            }
            if (beans.get(1).isFollow == 0) {
                follow1.setSelected(false);
                follow1.setText("关注");
            } else if (beans.get(1).isFollow == 1) {
                follow1.setSelected(true);
                if (beans.get(1).isCoverFollow == 0) {
                    follow1.setText("已关注");
                } else if (beans.get(1).isCoverFollow == 1) {
                    follow1.setText("互相关注");
                }
            }
            nameTV.setText(beans.get(0).t_nickName);
            nameTV1.setText(beans.get(1).t_nickName);
            mContentRv.setVisibility(View.GONE);
        } else if (beans.size() == 3) {
            // 显示第一第二第三名
            firstLy.setVisibility(View.VISIBLE);
            secondLy.setVisibility(View.VISIBLE);
            thirdLy.setVisibility(View.VISIBLE);
            listNsv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(beans.get(0).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV);
            Glide.with(mContext)
                    .load(beans.get(1).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV1);
            Glide.with(mContext)
                    .load(beans.get(2).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV2);
            if (beans.get(0).t_sex == 0) {
                sexIv.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(0).t_sex == 1) {
                sexIv.setBackgroundResource(R.drawable.gender_boy);
            }
            if (beans.get(1).t_sex == 0) {
                sexIv1.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(1).t_sex == 1) {
                sexIv1.setBackgroundResource(R.drawable.gender_boy);
            }
            if (beans.get(2).t_sex == 0) {
                sexIv2.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(2).t_sex == 1) {
                sexIv2.setBackgroundResource(R.drawable.gender_boy);
            }
            ageTv.setText(beans.get(0).t_age + "");
            ageTv1.setText(beans.get(1).t_age + "");
            ageTv2.setText(beans.get(2).t_age + "");
            income.setText(String.format("ID: %s", beans.get(0).t_idcard));
            income1.setText(String.format("ID: %s", beans.get(1).t_idcard));
            income2.setText(String.format("ID: %s", beans.get(2).t_idcard));
            if (beans.get(0).isFollow == 0) {
                follow.setSelected(false);
                follow.setText("关注");
            } else if (beans.get(0).isFollow == 1) {
                follow.setSelected(true);
                if (beans.get(0).isCoverFollow == 0) {
                    follow.setText("已关注");
                } else if (beans.get(0).isCoverFollow == 1) {
                    follow.setText("互相关注");
                }
            }
            if (beans.get(1).isFollow == 0) {
                follow1.setSelected(false);
                follow1.setText("关注");
            } else if (beans.get(1).isFollow == 1) {
                follow1.setSelected(true);
                if (beans.get(1).isCoverFollow == 0) {
                    follow1.setText("已关注");
                } else if (beans.get(1).isCoverFollow == 1) {
                    follow1.setText("互相关注");
                }
            }
            if (beans.get(2).isFollow == 0) {
                follow2.setSelected(false);
                follow2.setText("关注");
            } else if (beans.get(2).isFollow == 1) {
                follow2.setSelected(true);
                if (beans.get(2).isCoverFollow == 0) {
                    follow2.setText("已关注");
                } else if (beans.get(2).isCoverFollow == 1) {
                    follow2.setText("互相关注");
                }
            }
            nameTV.setText(beans.get(0).t_nickName);
            nameTV1.setText(beans.get(1).t_nickName);
            nameTV2.setText(beans.get(2).t_nickName);
            mContentRv.setVisibility(View.GONE);
        } else if (beans.size() > 3) {
            //显示第一第二第三名 第4名以后的
            firstLy.setVisibility(View.VISIBLE);
            secondLy.setVisibility(View.VISIBLE);
            thirdLy.setVisibility(View.VISIBLE);
            listNsv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(beans.get(0).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV);
            Glide.with(mContext)
                    .load(beans.get(1).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV1);
            Glide.with(mContext)
                    .load(beans.get(2).t_handImg)
                    .placeholder(R.drawable.default_head_img)
                    .override(DensityUtil.dp2px(mContext, 42.0F))
                    .transform(new CircleTransform(mContext))
                    .into(avatarCIV2);
            if (beans.get(0).t_sex == 0) {
                sexIv.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(0).t_sex == 1) {
                sexIv.setBackgroundResource(R.drawable.gender_boy);
            }
            if (beans.get(1).t_sex == 0) {
                sexIv1.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(1).t_sex == 1) {
                sexIv1.setBackgroundResource(R.drawable.gender_boy);
            }
            if (beans.get(2).t_sex == 0) {
                sexIv2.setBackgroundResource(R.drawable.gender_girl);
            } else if (beans.get(2).t_sex == 1) {
                sexIv2.setBackgroundResource(R.drawable.gender_boy);
            }
            ageTv.setText(beans.get(0).t_age + "");
            ageTv1.setText(beans.get(1).t_age + "");
            ageTv2.setText(beans.get(2).t_age + "");
            income.setText(String.format("ID: %s", beans.get(0).t_idcard));
            income1.setText(String.format("ID: %s", beans.get(1).t_idcard));
            income2.setText(String.format("ID: %s", beans.get(2).t_idcard));
            if (beans.get(0).isFollow == 0) {
                follow.setSelected(false);
                follow.setText("关注");
            } else if (beans.get(0).isFollow == 1) {
                follow.setSelected(true);
                if (beans.get(0).isCoverFollow == 0) {
                    follow.setText("已关注");
                } else if (beans.get(0).isCoverFollow == 1) {
                    follow.setText("互相关注");
                }
            }
            if (beans.get(1).isFollow == 0) {
                follow1.setSelected(false);
                follow1.setText("关注");
            } else if (beans.get(1).isFollow == 1) {
                follow1.setSelected(true);
                if (beans.get(1).isCoverFollow == 0) {
                    follow1.setText("已关注");
                } else if (beans.get(1).isCoverFollow == 1) {
                    follow1.setText("互相关注");
                }
            }
            if (beans.get(2).isFollow == 0) {
                follow2.setSelected(false);
                follow2.setText("关注");
            } else if (beans.get(2).isFollow == 1) {
                follow2.setSelected(true);
                if (beans.get(2).isCoverFollow == 0) {
                    follow2.setText("已关注");
                } else if (beans.get(2).isCoverFollow == 1) {
                    follow2.setText("互相关注");
                }
            }
            nameTV.setText(beans.get(0).t_nickName);
            nameTV1.setText(beans.get(1).t_nickName);
            nameTV2.setText(beans.get(2).t_nickName);
            mContentRv.setVisibility(View.VISIBLE);
            // subList returns a view backed by rankBeans, not a copy. Example: 10 entries give
            // indexes 3 to 9, fourth to tenth place, in the adapter.
            List<RankBean> rest = beans.subList(3, beans.size());
            mAdapter.setData(rest);
            mNoMoreTv.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 获取明细
     *
     * @param bean
     */
    private void getDetail(int id, final RankBean bean) {
        // Flag guard so only one detail request runs at a time; it is cleared in both onResponse
        // and onError.
        if (isGetDetail) {
            return;
        }
        isGetDetail = true;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(id));
        // Sends mSelectType, the query type of the ranking request started most recently.
        params.put("queryType", String.valueOf(mSelectType));// 1:日榜 2:周榜 3:月榜 4：总榜
        HttpClient.post()
                .url("http://203.0.113.1:10082/app/getAnchorProfitDetail.html")
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<BeautyDetailBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<BeautyDetailBean> response, int id) {
                        // Returns before the flag is reset when the activity is gone, since no
                        // dialog can be shown then.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        isGetDetail = false;
                        // The dialog opens only for status 1 with a non-empty list; otherwise the
                        // response is dropped with no message.
                        if (response == null || response.m_istatus != 1 || response.m_object == null || response.m_object.size() <= 0) {
                            return;
                        }
                        List<BeautyDetailBean> data = response.m_object;
                        showBeautyDetailDialog(data, bean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isGetDetail = false;
                    }
                });

    }

    RecyclerView mContentRv;
    private RankAdapter mAdapter;

    private TextView mNoMoreTv;

    private int type = 0;

    /**
     * Layout that initView reads every view ID from.
     */
    @Override
    protected int initLayout() {
        return R.layout.fragment_rank_list_layout;
    }

    /**
     * Tab view IDs in query-type order: index 0 is the day tab, which sends 1, through index 3,
     * the total tab, which sends 4. onActivityCreated relies on index 3 being the last tab.
     */
    private int[] ids = new int[]{
            R.id.day_tv,
            R.id.week_tv,
            R.id.month_tv,
            R.id.total_tv};

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls onClick directly on the last tab, which selects it and loads query type 4. This
        // runs only once the fragment view exists.
        onClick(getView().findViewById(ids[3]));
    }


    /**
     * Query type of the most recent ranking request, set at its start; getDetail sends it.
     */
    private int mSelectType = 1;


    @Override
    protected void initView(View parent, Bundle savedBundle) {
        // Argument that picks both the endpoint in methods and the adapter mode (type == 1);
        // getArguments must not be null here.
        type = getArguments().getInt("type");
        mNoMoreTv = (TextView) parent.findViewById(R.id.no_more_tv);
        firstLy = (LinearLayout) parent.findViewById(R.id.first_ly);
        secondLy = (LinearLayout) parent.findViewById(R.id.second_ly);
        thirdLy = (LinearLayout) parent.findViewById(R.id.third_ly);
        avatarCIV = (CircleImageView) parent.findViewById(R.id.avatarCIV);
        avatarCIV1 = (CircleImageView) parent.findViewById(R.id.avatarCIV1);
        avatarCIV2 = (CircleImageView) parent.findViewById(R.id.avatarCIV2);
        sexIv = (LinearLayout) parent.findViewById(R.id.sexIv);
        sexIv1 = (LinearLayout) parent.findViewById(R.id.sexIv1);
        sexIv2 = (LinearLayout) parent.findViewById(R.id.sexIv2);
        ageTv = (TextView) parent.findViewById(R.id.ageTv);
        ageTv1 = (TextView) parent.findViewById(R.id.ageTv1);
        ageTv2 = (TextView) parent.findViewById(R.id.ageTv2);
        income = (TextView) parent.findViewById(R.id.income);
        income1 = (TextView) parent.findViewById(R.id.income1);
        income2 = (TextView) parent.findViewById(R.id.income2);
        follow = (TextView) parent.findViewById(R.id.follow);
        follow1 = (TextView) parent.findViewById(R.id.follow1);
        follow2 = (TextView) parent.findViewById(R.id.follow2);
        nameTV = (TextView) parent.findViewById(R.id.nameTV);
        nameTV1 = (TextView) parent.findViewById(R.id.nameTV1);
        nameTV2 = (TextView) parent.findViewById(R.id.nameTV2);
        listNsv = (NestedScrollView) parent.findViewById(R.id.listNsv);
        // The no-data view's layout ID is spelled noDate.
        noData = (RelativeLayout) parent.findViewById(R.id.noDate);
        // Registers this fragment as the click listener for all four tabs, so a tap on any of them
        // reaches onClick.
        for (int id : ids) {
            parent.findViewById(id).setOnClickListener(this);
        }

        mContentRv = (RecyclerView) parent.findViewById(R.id.content_rv);
        // Nested scrolling is off, so the RecyclerView scrolls as part of listNsv instead of on
        // its own.
        mContentRv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mContentRv.setLayoutManager(layoutManager);
        // Passes type == 1 as the adapter's flag; the adapter is built empty and filled only by
        // dealBean.
        mAdapter = new RankAdapter(mContext, type == 1);
        mContentRv.setAdapter(mAdapter);
        // Adapter row callbacks lead to the same follow toggle and profile screen that this
        // fragment uses.
        mAdapter.setOnFollowClickListener(new RankAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(RankBean bean) {
                goldClick(bean);
            }
        });
        mAdapter.setOnUserClickListener(new RankAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(RankBean bean) {
                userClick(bean);
            }
        });

    }

    /**
     * Opens the user's profile screen with the entry's t_id.
     */
    private void userClick(RankBean bean) {
        ActorUserInfoActivity.start(mContext, bean.t_id);
    }

    /**
     * Follow toggle for list rows from fourth place onward; it sends the opposite of the current
     * state and reloads the list with queryType, just as the podium buttons do.
     */
    private void goldClick(final RankBean bean) {
        boolean followed = bean.isFollow != 0;
        new FollowCallback() {
            @Override
            public void onResult(BaseResponse baseResponse, boolean followed) {
                ToastUtil.showToast(mContext, baseResponse.m_strMessage);
                getRankList(queryType);
            }
        }.follow(bean.t_id,!followed);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so no duplicate request is sent.
        if (v.isSelected()) {
            return;
        }
        //处理Tab的选中状态
        for (int id : ids) {
            // Marks only the tapped tab as selected; the selected state is also what the check
            // above reads.
            View view = getView().findViewById(id);
            view.setSelected(v.getId() == id);
        }
        //处理切换的点击事件
        switchRank(v.getId());
    }


    /**
     * Maps a tab view to query type 1 to 4 and starts the load before recording it in queryType.
     * An ID outside ids changes nothing.
     */
    private void switchRank(int viewId) {
        // 1:日榜 2:周榜 3:月榜 4：总榜

        if (viewId == R.id.day_tv) {
            getRankList(1);
            queryType = 1;
        } else if (viewId == R.id.week_tv) {
            getRankList(2);
            queryType = 2;
        } else if (viewId == R.id.month_tv) {
            getRankList(3);
            queryType = 3;
        } else if (viewId == R.id.total_tv) {
            getRankList(4);
            queryType = 4;
        }


    }

    /**
     * 获取排行榜
     *
     * @param selectType
     */
    private void getRankList(int selectType) {
        // 1:日榜 2:周榜 3:月榜 4：总榜
        mContext.showLoadingDialog();
        // Recorded before the request, so mSelectType changes even if this request later fails.
        mSelectType = selectType;
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("queryType", String.valueOf(selectType));
        // The endpoint depends only on type, which is fixed for the fragment's life; the tabs
        // change only queryType.
        HttpClient.post()
                .url(methods[type])
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<RankBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<RankBean> response, int id) {
                        //如果当前界面不做展示了  取消回调
                        mContext.dismissLoadingDialog();
                        // The loading dialog is dismissed above before this check, so it closes
                        // even when the activity is finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A status other than 1 leaves the screen showing the previous ranking
                        // untouched.
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }
                        rankBeans.clear();
                        // A null m_object counts as an empty list, so dealBean then shows the
                        // no-data view.
                        if (response.m_object != null) rankBeans.addAll(response.m_object);
                        if (rankBeans != null) {
                            dealBean(rankBeans);
                        }
                    }
                });
    }

    /**
     * 弹出明细
     *
     * @param list
     * @param bean
     */
    private void showBeautyDetailDialog(List<BeautyDetailBean> list, RankBean bean) {
        // Builds the detail dialog with the dark background style, fills it from the list and the
        // ranked user, then sizes it.
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_beauty_detail_layout, null);
        setDialogView(view, list, bean);
        dialog.setContentView(view);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the dialog to the full screen width measured from the default display, centered
            // on screen.
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // show is skipped when the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void setDialogView(View parent, List<BeautyDetailBean> list, RankBean bean) {
        ImageView headIv = (ImageView) parent.findViewById(R.id.head_iv);
        // A non-empty avatar URL loads at 40 by 40 dp; an empty or null one shows the default head
        // image.
        if (!TextUtils.isEmpty(bean.t_handImg)) {
            int width = DensityUtil.dp2px(mContext, 40.0F);
            int height = DensityUtil.dp2px(mContext, 40.0F);
            ImageLoader.load(mContext, bean.t_handImg, headIv, width, height);
        } else {
            headIv.setImageResource(R.drawable.default_head_img);
        }
        TextView nickTv = (TextView) parent.findViewById(R.id.nick_tv);
        nickTv.setText(bean.t_nickName);
        TextView chatTv = (TextView) parent.findViewById(R.id.chat_number_tv);
        // Appends t_idcard to the chat-number label string from resources.
        chatTv.setText(mContext.getResources().getString(R.string.chat_number_one) + bean.t_idcard);
        TextView textTv = (TextView) parent.findViewById(R.id.text_tv);
        TextView videoChatTv = (TextView) parent.findViewById(R.id.video_chat_tv);
        TextView pictureTv = (TextView) parent.findViewById(R.id.picture_tv);
        TextView videoTv = (TextView) parent.findViewById(R.id.video_tv);
        TextView phoneTv = (TextView) parent.findViewById(R.id.phone_tv);
        TextView weChatTv = (TextView) parent.findViewById(R.id.we_chat_tv);

        // Each item writes its gold value into the text view for its category. A category outside
        // 1 to 6 is ignored, a later item with the same category overwrites an earlier one, and a
        // category with no item keeps the layout's own text.
        for (BeautyDetailBean item : list) {
            int changeCategory = item.t_change_category;//1文字 2视频聊 3图片 4视频 5电话 6微信
            if (changeCategory == 1) {
                textTv.setText(String.valueOf(item.gold));
            } else if (changeCategory == 2) {
                videoChatTv.setText(String.valueOf(item.gold));
            } else if (changeCategory == 3) {
                pictureTv.setText(String.valueOf(item.gold));
            } else if (changeCategory == 4) {
                videoTv.setText(String.valueOf(item.gold));
            } else if (changeCategory == 5) {
                phoneTv.setText(String.valueOf(item.gold));
            } else if (changeCategory == 6) {
                weChatTv.setText(String.valueOf(item.gold));
            }
        }
    }
}

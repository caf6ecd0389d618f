/*
 * Binds rank entries from fourth place on. Each row shows its place, a circular avatar loaded with
 * Glide, the nickname, the ID, and a follow button whose label and selected look come from
 * isFollow and isCoverFollow. A follow tap and a row tap go to two separate listeners, each with
 * the bound bean. The adapter never changes follow state itself, so the caller must update the
 * bean and call setData to redraw.
 */
package com.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.glide.CircleTransform;
import com.bumptech.glide.Glide;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

/** Places from 4 on of a rank list: place, avatar, nick, ID and a follow button. */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {

    public interface OnFollowClickListener {
        void onFollowClick(RankBean bean);
    }

    public interface OnUserClickListener {
        void onUserClick(RankBean bean);
    }

    private final Context mContext;
    /**
     * setData may pass null; getItemCount then reports 0. onBindViewHolder is not called in that
     * case.
     */
    private List<RankBean> mBeans = new ArrayList<>();
    private OnFollowClickListener mOnFollowClickListener;
    private OnUserClickListener mOnUserClickListener;

    public RankAdapter(Context context, boolean isConsume) {
        mContext = context;
    }

    public void setData(List<RankBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        mOnFollowClickListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mOnUserClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_rank_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RankBean bean = mBeans.get(position);
        // The adapter holds the list from the 4th place on.
        holder.rankTv.setText(String.valueOf(position + 4));
        Glide.with(mContext).load(bean.t_handImg).placeholder(R.drawable.default_head_img)
                .transform(new CircleTransform(mContext)).into(holder.headIv);
        holder.nickTv.setText(bean.t_nickName);
        holder.idTv.setText(String.format("ID: %s", bean.t_idcard));
        // Only isFollow == 1 gives the selected look. isFollow 0 shows the follow label. Any other
        // value shows "互相关注" when isCoverFollow is 1, and "已关注" otherwise. So a nonzero isFollow
        // other than 1 is labelled as followed but is not drawn as selected.
        holder.followTv.setSelected(bean.isFollow == 1);
        holder.followTv.setText(bean.isFollow == 0 ? "关注" : bean.isCoverFollow == 1 ? "互相关注" : "已关注");
        holder.followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps without a rebind.
                if (mOnFollowClickListener != null) {
                    mOnFollowClickListener.onFollowClick(bean);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUserClickListener != null) {
                    mOnUserClickListener.onUserClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView rankTv, nickTv, idTv, followTv;
        final ImageView headIv;

        /**
         * The views are looked up once per inflated row and reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            rankTv = itemView.findViewById(R.id.rank_tv);
            headIv = itemView.findViewById(R.id.head_iv);
            nickTv = itemView.findViewById(R.id.nick_tv);
            idTv = itemView.findViewById(R.id.id_tv);
            followTv = itemView.findViewById(R.id.follow_tv);
        }
    }
}

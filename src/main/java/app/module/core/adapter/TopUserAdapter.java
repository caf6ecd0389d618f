/*
 * Shows a row of contributors' head images for a large room. Each row loads t_handImg through
 * ImageLoader, or sets a default drawable when there is no URL. A tap passes the whole bound bean
 * to an optional listener. The data comes from loadData, which keeps the caller's list and redraws
 * every row.
 */
package app.module.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.BigRoomUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大房间贡献榜头像
 */
public class TopUserAdapter extends RecyclerView.Adapter<TopUserAdapter.UserHolder> {
    private final Context mContext;
    private List<BigRoomUserBean> mBeans = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private TopUserClickListener mListener;

    public interface TopUserClickListener {
        void onUserClick(BigRoomUserBean bean);
    }

    public TopUserAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(TopUserClickListener listener) {
        mListener = listener;
    }

    public void loadData(List<BigRoomUserBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_top_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        final BigRoomUserBean bean = mBeans.get(position);
        // Setting the default image in the else branch matters for recycled holders: without it, a
        // row with no URL could keep showing the image of the user it was bound to before.
        if (!TextUtils.isEmpty(bean.t_handImg)) {
            ImageLoader.load(mContext, bean.t_handImg, holder.mHeadIv);
        } else {
            holder.mHeadIv.setImageResource(R.drawable.default_head_img);
        }
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The bean captured at bind time is passed, not a position, so the listener
                    // needs no lookup in the list.
                    mListener.onUserClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView mHeadIv;

        UserHolder(View itemView) {
            super(itemView);
            mHeadIv = itemView.findViewById(R.id.item_head_iv);
        }
    }
}

/*
 * Binds CallListBean rows into the call-log layout. Each holder finds its four views once. setData
 * swaps in a whole new list and refreshes. Binding loads the avatar through Glide with a
 * placeholder and then fills in the nick, the time and the formatted call length.
 */
package app.common.core.adapter;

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
import com.cytaren.jiaoyou.bean.CallListBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the call log: the other user's avatar and nick, the time and the length of the call. */
public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.Holder> {
    private final Context mContext;
    /**
     * Starts empty so getItemCount works before setData is called.
     */
    private List<CallListBean> mBeans = new ArrayList<>();

    public CallListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CallListBean> beans) {
        // The caller's list is kept rather than copied, and it must not be null because
        // getItemCount calls size on it.
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_call_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CallListBean bean = mBeans.get(position);
        // The placeholder shows until the image at t_handImg has loaded.
        Glide.with(mContext).load(bean.t_handImg).placeholder(R.drawable.default_head_img)
                .transform(new CircleTransform(mContext)).into(holder.headIv);
        holder.nickTv.setText(bean.t_nickName);
        holder.timeTv.setText(bean.t_create_time);
        // call_duration is a format string, filled with t_call_time as given.
        holder.durationTv.setText(mContext.getString(R.string.call_duration, bean.t_call_time));
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView headIv;
        final TextView nickTv, timeTv, durationTv;

        Holder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            headIv = itemView.findViewById(R.id.head_iv);
            nickTv = itemView.findViewById(R.id.nick_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);
        }
    }
}

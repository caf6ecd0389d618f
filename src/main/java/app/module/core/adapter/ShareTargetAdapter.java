/*
 * Lists share targets as icon-and-name rows and reports a tap to one listener as a position only.
 * The caller keeps the list it passed to loadData and maps the index back into it. Until a
 * listener is set, taps do nothing.
 */
package app.module.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标
 */
public class ShareTargetAdapter extends RecyclerView.Adapter<ShareTargetAdapter.ShareHolder> {
    private final Context mContext;
    /**
     * The list starts empty, so there are no rows before loadData. loadData keeps the caller's
     * list object and makes no copy.
     */
    private List<ShareLayoutBean> mBeans = new ArrayList<>();
    private ShareTargetListener mListener;

    public interface ShareTargetListener {
        void onShareTargetClick(int position);
    }

    public ShareTargetAdapter(Context context) {
        mContext = context;
    }

    public void setOnShareTargetClickListener(ShareTargetListener listener) {
        mListener = listener;
    }

    public void loadData(List<ShareLayoutBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_share, parent, false);
        return new ShareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShareHolder holder, int position) {
        ShareLayoutBean bean = mBeans.get(position);
        // resId must be a drawable resource id, since it goes straight to setImageResource.
        holder.mIconIv.setImageResource(bean.resId);
        holder.mNameTv.setText(bean.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // right after items move without a rebind. While a layout is pending it can be
                    // RecyclerView.NO_POSITION (-1), and the listener receives that value
                    // unchanged.
                    mListener.onShareTargetClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {
        final ImageView mIconIv;
        final TextView mNameTv;

        ShareHolder(View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.item_share_iv);
            mNameTv = itemView.findViewById(R.id.item_share_tv);
        }
    }
}

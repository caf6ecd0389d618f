/*
 * Pages gifts so that each page holds its own four-column grid, with one selection shared across
 * all pages. The selection lives on the GiftBean objects themselves through isSelected. select
 * clears every other bean, and getSelectedGift scans the pages for the first flagged one. Each
 * bind gives a page's grid a fresh inner GiftAdapter, so a full refresh of this adapter redraws
 * every grid.
 */
package app.module.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物分页, 每页4列网格; 所有页中只选中一个礼物
 */
public class GiftPageAdapter extends RecyclerView.Adapter<GiftPageAdapter.PageHolder> {
    private final Context mContext;
    /**
     * Replaced by loadData. The caller's lists are kept, not copied, and select writes the
     * isSelected flags of their beans.
     */
    private List<List<GiftBean>> mPages = new ArrayList<>();

    public GiftPageAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<List<GiftBean>> pages) {
        mPages = pages;
        notifyDataSetChanged();
    }

    /**
     * Scans the pages in order and returns the first bean with isSelected set, or null if none is
     * set. Flags already set before loadData count as well.
     */
    public GiftBean getSelectedGift() {
        for (List<GiftBean> page : mPages) {
            for (GiftBean bean : page) {
                if (bean.isSelected) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The comparison is by reference, so only this exact bean stays selected, even if an equal
     * bean sits on another page.
     */
    private void select(GiftBean selected) {
        for (List<GiftBean> page : mPages) {
            for (GiftBean bean : page) {
                bean.isSelected = bean == selected;
            }
        }
        // A full refresh rebinds every page, creating new grid adapters that read the updated
        // flags.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // A new layout manager and adapter are created on every bind. The inner adapter reads the
        // page list directly rather than a copy.
        holder.mGridRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.mGridRv.setAdapter(new GiftAdapter(mPages.get(position)));
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final RecyclerView mGridRv;

        PageHolder(View itemView) {
            super(itemView);
            mGridRv = itemView.findViewById(R.id.item_gift_grid_rv);
        }
    }

    /**
     * Non-static so it can reach mContext and call select on the outer adapter.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {
        private final List<GiftBean> mGifts;

        GiftAdapter(List<GiftBean> gifts) {
            mGifts = gifts;
        }

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gift, parent, false);
            return new GiftHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
            final GiftBean bean = mGifts.get(position);
            ImageLoader.load(mContext, bean.t_gift_still_url, holder.mGiftIv);
            holder.mNameTv.setText(bean.t_gift_name);
            holder.mGoldTv.setText(mContext.getString(R.string.live_gold_number, bean.t_gift_gold));
            // Set on every bind, so a recycled cell never keeps another gift's highlight.
            holder.itemView.setSelected(bean.isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to the outer adapter, so a tap on any page also clears the
                    // selection on every other page.
                    select(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGifts.size();
        }
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView mGiftIv;
        final TextView mNameTv;
        final TextView mGoldTv;

        GiftHolder(View itemView) {
            super(itemView);
            mGiftIv = itemView.findViewById(R.id.item_gift_iv);
            mNameTv = itemView.findViewById(R.id.item_gift_name_tv);
            mGoldTv = itemView.findViewById(R.id.item_gift_gold_tv);
        }
    }
}

/*
 * Shows gold amounts as single-choice items. The beans themselves hold the selection: each row
 * shows its own bean's isSelected state, and a tap rewrites the flag on every bean and redraws the
 * list. getSelectedGold reads the choice back by scanning the same list, so it always agrees with
 * what is drawn.
 */
package app.module.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.GoldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包金币数, 单选
 */
public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.GoldHolder> {
    private final Context mContext;
    /**
     * The list starts empty, so the count is 0 until loadData runs. loadData keeps the caller's
     * list object and makes no copy, so later changes to that list appear at the next redraw.
     */
    private List<GoldBean> mBeans = new ArrayList<>();

    public GoldAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<GoldBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected bean, or null when the list is empty or nothing is selected. A
     * tap leaves exactly one bean selected, but if the list was loaded with several flags set,
     * this returns the first of them.
     */
    public GoldBean getSelectedGold() {
        for (GoldBean bean : mBeans) {
            if (bean.isSelected) {
                return bean;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public GoldHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gold, parent, false);
        return new GoldHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoldHolder holder, int position) {
        final GoldBean bean = mBeans.get(position);
        holder.mGoldTv.setText(mContext.getString(R.string.live_gold_number, bean.goldNumber));
        holder.mGoldTv.setSelected(bean.isSelected);
        holder.mGoldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GoldBean gold : mBeans) {
                    // The check is by identity, so only the tapped bean is selected even when two
                    // beans have the same goldNumber. The full redraw afterwards clears the
                    // selected look from the row chosen before.
                    gold.isSelected = gold == bean;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class GoldHolder extends RecyclerView.ViewHolder {
        final TextView mGoldTv;

        GoldHolder(View itemView) {
            super(itemView);
            mGoldTv = itemView.findViewById(R.id.item_gold_tv);
        }
    }
}

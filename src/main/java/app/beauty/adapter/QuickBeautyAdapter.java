/*
 * Binds quick-beauty presets to label-and-icon rows, and marks the row at selectedIndex with
 * selected state and a visible cover. A tap makes that row the selection, saves its position in
 * BeautyConfig, posts the item's key as "ACTION_QUICK_BEAUTY" on RxBus and rebinds only the old
 * and new rows.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.utils.BeautyConfig;

import app.beauty.ui.R;
import app.beauty.ui.effect.QuickBeautyItem;

import java.util.List;

public class QuickBeautyAdapter extends RecyclerView.Adapter<TextImageViewHolder> {

    private final List<QuickBeautyItem> items;

    /**
     * The starting highlight comes from the caller, and only taps change it afterwards.
     */
    private int selectedIndex;

    public QuickBeautyAdapter(List<QuickBeautyItem> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public TextImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_filter, parent, false);
        return new TextImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextImageViewHolder holder, final int position) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            // The first row gets a 24 dp left margin rounded to pixels. At density 3.0, 24 × 3.0 +
            // 0.5 = 72.5, which the cast makes 72 px.
            lp.setMargins((int) (holder.itemView.getContext().getResources().getDisplayMetrics().density * 24.0F + 0.5F), 0, 0, 0);
        } else {
            // Other rows reset to zero because a recycled holder may still carry the first row's
            // margin.
            lp.setMargins(0, 0, 0, 0);
        }
        // The margin is changed on the existing params object, so a new layout pass is requested
        // for it to apply.
        holder.itemView.requestLayout();

        holder.textView.setText(this.items.get(position).getLabel(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(this.items.get(position).getIcon(holder.itemView.getContext()));
        if (selectedIndex == position) {
            holder.textView.setSelected(true);
            holder.imageView.setSelected(true);
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setSelected(false);
            holder.imageView.setSelected(false);
            holder.coverView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int oldIndex = selectedIndex;
                selectedIndex = holder.getAdapterPosition();
                BeautyConfig.getInstance().setQuickBeautyIndex(holder.getAdapterPosition());
                RxBus.get().post("ACTION_QUICK_BEAUTY", items.get(holder.getAdapterPosition()).getKey());
                // When the tapped row was already selected, both calls rebind that same row.
                notifyItemChanged(oldIndex);
                notifyItemChanged(selectedIndex);
            }
        });
    }

}

/*
 * Binds funny filters into rows with a label, an icon and a cover view that appears only on the
 * selected row. A tap writes the new index to both this adapter's field and the shared setting,
 * rebinds just the previous and new rows, and then switches the SDK filter.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovo.sdk.MtSDK;

import app.effect.FilterSettings;
import app.effect.FunnyFilter;
import app.beauty.ui.R;

import java.util.List;

/**
 * Funny filter list. The selection lives in the static FilterSettings.funnyFilterIndex, so it
 * outlives this adapter for the process. A tap applies the filter straight to MtSDK.
 */
public class FunnyFilterAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    private final List<FunnyFilter> items;
    /**
     * Seeded from the shared index when the adapter is built; afterwards each tap writes both
     * together.
     */
    private int selectedPosition = FilterSettings.funnyFilterIndex;

    public FunnyFilterAdapter(List<FunnyFilter> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TextImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_filter, parent, false);
        return new TextImageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final TextImageViewHolder holder, int position) {
        if (position == 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The first row gets a 24dp left inset in pixels, rounded by adding 0.5 before
            // truncation (density 2.0 gives 48px); other rows reset to zero because holders are
            // reused.
            marginLayoutParams.setMargins((int) (24 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f), 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        holder.textView.setText(items.get(position).getLabel(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(items.get(position).getIcon(holder.itemView.getContext()));
        if (selectedPosition == position) {
            holder.textView.setSelected(true);
            holder.imageView.setSelected(true);
            // The cover marks the selected filter and is set to GONE on every other row so a
            // recycled holder does not keep it.
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setSelected(false);
            holder.imageView.setSelected(false);
            holder.coverView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeping the old index lets only that row and the new one rebind instead of the
                // whole list.
                int prevSelected = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                FilterSettings.funnyFilterIndex = holder.getAdapterPosition();

                notifyItemChanged(prevSelected);
                notifyItemChanged(selectedPosition);
                MtSDK.get().setFunnyFilterType(items.get(selectedPosition).getFilter());

            }
        });
    }
}

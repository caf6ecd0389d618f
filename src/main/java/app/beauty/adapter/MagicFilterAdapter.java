/*
 * Lists MagicFilterType entries as title-and-icon rows with one highlighted index. Each bind
 * rewrites the margin, the label, the icon and the selection state. A tap moves the index, stores
 * it in FilterSettings.magicFilterIndex and rebinds the old and new rows. It then switches the
 * engine to the tapped item's filter through MtSDK. Unlike the other filter lists here, this one
 * posts nothing on RxBus.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovo.sdk.MtSDK;

import app.beauty.ui.R;
import app.effect.FilterSettings;
import app.effect.MagicFilterType;

import java.util.List;

/**
 * Magic filter list. The selection is kept in the static FilterSettings.magicFilterIndex, so a new
 * adapter starts from the last choice.
 */
public class MagicFilterAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    /**
     * Assigned only by the constructor. getItemCount treats null as empty.
     */
    private List<MagicFilterType> items;
    /**
     * Copied once from the static field, so later changes to that field do not reach an existing
     * adapter.
     */
    private int selectedIndex = FilterSettings.magicFilterIndex;


    public MagicFilterAdapter(List<MagicFilterType> items) {
        this.items = items;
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
        // The first item gets a 24dp left margin converted to pixels and rounded. For example,
        // density 1.5 gives 36 + 0.5, which truncates to 36px.
        if (position == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins((int) (holder.itemView.getContext().getResources().getDisplayMetrics().density * 24.0F + 0.5F), 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            // Margins are reset to zero because a recycled first-row holder would otherwise keep
            // its 24dp offset.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        // The label and the icon are resolved through the holder's context on every bind.
        holder.textView.setText(this.items.get(position).getLabel(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(this.items.get(position).getIcon(holder.itemView.getContext()));
        // Selection is shown by the selected state plus the cover overlay. Both are cleared for
        // every other row.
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
                // The position at click time, which follows any inserts or moves made after
                // binding.
                selectedIndex = holder.getAdapterPosition();
                // Storing it here makes the next MagicFilterAdapter start on this row.
                FilterSettings.magicFilterIndex = holder.getAdapterPosition();
                // The old row is rebound first, then the new one. Tapping the selected row only
                // rebinds it twice.
                notifyItemChanged(oldIndex);
                notifyItemChanged(selectedIndex);
                // This reads the new index after it has been stored. The engine filter changes
                // even when the same row is tapped again.
                MtSDK.get().setMagicFilterType(items.get(selectedIndex).getFilter());
            }
        });
    }
}

/*
 * Binds tone filter types to label-and-icon rows and keeps one selected row. The selection starts
 * from, and is written back to, the static FilterSettings.toneFilterIndex, so a rebuilt adapter
 * highlights the last tapped tone. A tap posts the ToneFilterType itself as "ACTION_TONE_FILTER"
 * on RxBus and rebinds only the old and new rows.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;

import app.beauty.ui.R;
import app.effect.FilterSettings;
import app.effect.ToneFilterType;

import java.util.List;

public class ToneAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    /**
     * Read once at construction, so a later external change to toneFilterIndex shows only in a new
     * adapter.
     */
    private int selectedIndex = FilterSettings.toneFilterIndex;

    private final List<ToneFilterType> items;

    public ToneAdapter(List<ToneFilterType> items) {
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
        // The first row is indented 24 dp, rounded to pixels: density 2.0 gives 48.5, cast to 48.
        // Other rows reset to 0 because holders are recycled.
        if (position == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins((int) (holder.itemView.getContext().getResources().getDisplayMetrics().density * 24.0F + 0.5F), 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        holder.textView.setText(this.items.get(position).getLabel(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(this.items.get(position).getIcon(holder.itemView.getContext()));
        // Text and image both take the selected state, and the cover overlay marks the chosen
        // tone.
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
                FilterSettings.toneFilterIndex = holder.getAdapterPosition();
                // Subscribers get the ToneFilterType object, not its index or label.
                RxBus.get().post("ACTION_TONE_FILTER", items.get(holder.getAdapterPosition()));
                // The old row is rebound first. Tapping the current tone rebinds that single row
                // twice.
                notifyItemChanged(oldIndex);
                notifyItemChanged(selectedIndex);
            }
        });
    }
}

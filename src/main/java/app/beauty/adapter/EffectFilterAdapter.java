/*
 * Shows EffectFilter items as title-and-icon rows with one highlighted index, kept in step with
 * the static FilterSettings.effectFilterIndex. The index is read once when the adapter is built
 * and written on every tap. The same tap posts the chosen filter under ACTION_EFFECT_FILTER and
 * rebinds the two affected rows. Each bind rewrites the margin, the text, the icon and the
 * selection state for its row.
 */
package app.beauty.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;

import app.beauty.ui.R;
import app.effect.EffectFilter;
import app.effect.FilterSettings;

import java.util.List;

/**
 * Filter picker. A tap selects the filter, stores its index and posts the EffectFilter object
 * itself on RxBus.
 */
public class EffectFilterAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    private final List<EffectFilter> items;
    /**
     * FilterSettings.effectFilterIndex is static, so the selection outlives this adapter and is shared
     * with any other code that reads it.
     */
    private int selectedIndex = FilterSettings.effectFilterIndex;

    public EffectFilterAdapter(List<EffectFilter> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a failure.
        return items == null ? 0 : items.size();
    }

    @Override
    public TextImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_filter, parent, false);
        return new TextImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextImageViewHolder holder, int position) {
        // The first row gets a 24dp left margin. For example, density 3.0 gives 72 + 0.5 = 72.5,
        // truncated to 72px. Other rows reset to 0 because views are recycled.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            Resources resources = holder.itemView.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int px = (int) (dm.density * 24 + 0.5f);
            params.setMargins(px, 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }

        // The label here comes from getName, while the other filter lists use getTitle or
        // getLabel.
        holder.textView.setText(items.get(position).getName(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(items.get(position).getIcon(holder.itemView.getContext()));
        // The selected row also shows the cover overlay.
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
                // The old index is kept so that only the two changed rows are rebound.
                int lastSelectedIndex = selectedIndex;
                // getAdapterPosition gives the row's position at click time, which follows any
                // inserts or moves made after binding.
                selectedIndex = holder.getAdapterPosition();
                // Written on every tap, so a later EffectFilterAdapter starts on this filter.
                FilterSettings.effectFilterIndex = holder.getAdapterPosition();
                // The EffectFilter is looked up in items at click time, using the same position
                // that was just stored.
                RxBus.get().post("ACTION_EFFECT_FILTER", items.get(holder.getAdapterPosition()));
                // Rebinding the old row hides its cover, and rebinding the new row shows it.
                notifyItemChanged(lastSelectedIndex);
                notifyItemChanged(selectedIndex);
            }
        });
    }
}

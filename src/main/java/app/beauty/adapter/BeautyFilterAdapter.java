/*
 * Binds each BeautyFilter to a row with a title, an icon and a cover overlay, and tracks a single
 * selected index. Every bind rewrites the margin, the text, the icon and the selection state, so a
 * recycled holder never keeps another row's look. A tap moves the index and saves it before
 * posting. It then rebinds only the previous row and the new one.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.utils.BeautyConfig;

import app.effect.BeautyFilter;
import app.beauty.ui.R;

import java.util.List;

/**
 * Filter list. The selection is stored in BeautyConfig and posted on RxBus as the filter's name.
 */
public class BeautyFilterAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    private final List<BeautyFilter> items;
    /**
     * Index into items of the highlighted row. The constructor and taps set it, and
     * onBindViewHolder compares it with each bound position.
     */
    private int selectedPosition = 0;

    /**
     * The caller supplies the starting index. A value outside the list highlights nothing.
     */
    public BeautyFilterAdapter(List<BeautyFilter> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows.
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
            // 24 dp left inset for the first row. At density 3: 24*3+0.5 = 72.5, cast to 72.
            marginLayoutParams.setMargins((int) (24 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f), 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // A recycled holder may have shown the first row, so the 24 dp inset must be cleared
            // here.
            marginLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        // The title and the icon are resolved from the holder's context on every bind.
        holder.textView.setText(items.get(position).getTitle(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(items.get(position).getIcon(holder.itemView.getContext()));
        if (selectedPosition == position) {
            holder.textView.setSelected(true);
            holder.imageView.setSelected(true);
            // The cover view marks the selected filter, alongside the selected state.
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setSelected(false);
            holder.imageView.setSelected(false);
            holder.coverView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is saved before it is overwritten, so that only the two affected
                // rows rebind.
                int prevSelected = selectedPosition;
                // The position is read at click time, so it accounts for inserts or moves made
                // after the row was bound.
                selectedPosition = holder.getAdapterPosition();
                BeautyConfig.getInstance().setFilterIndex(selectedPosition);
                // The payload is the filter's name from getName, not its index or the BeautyFilter
                // object.
                RxBus.get().post("ACTION_FILTER", items.get(holder.getAdapterPosition()).getName(holder.itemView.getContext()));

                // If the selected row is tapped again, both calls target the same position and
                // simply rebind it twice.
                notifyItemChanged(prevSelected);
                notifyItemChanged(selectedPosition);
            }
        });
    }
}

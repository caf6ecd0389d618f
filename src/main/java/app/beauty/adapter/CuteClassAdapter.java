/*
 * Shows a row of drawable resource ids as images and reports the tapped row's position over RxBus
 * under ACTION_CUTE_CLASS_SELECTED. It keeps no selection state of its own.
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

import java.util.List;

public class CuteClassAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private final List<Integer> items;

    public CuteClassAdapter(List<Integer> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The first row gets a 14 dp left margin; for example, density 2.0 gives 28.5, cast to 28.
        // Other rows are reset to 0 because holders are recycled.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            Resources resources = holder.itemView.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int px = (int) (dm.density * 14 + 0.5f);
            params.setMargins(px, 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();
        }
        holder.imageView.setImageResource(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it follows the
                // holder's current row.
                RxBus.get().post("ACTION_CUTE_CLASS_SELECTED", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_cute, parent, false));
    }
}

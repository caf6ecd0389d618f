/*
 * Lists skin effects with a label and icon, keeps one row highlighted, and on tap announces the
 * chosen effect over RxBus. The selection lives only in selectedIndex. A tap changes it and then
 * redraws every row, which moves the highlight.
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
import app.effect.SkinEffect;

import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<TextImageViewHolder> {
    private final List<SkinEffect> items;
    /**
     * Not persisted, so each new adapter highlights the first row again.
     */
    private int selectedIndex = 0;


    public BeautyAdapter(List<SkinEffect> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public TextImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_des, parent, false);
        return new TextImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextImageViewHolder holder, int position) {
        // The first row gets a 17 dp left margin converted to pixels with rounding. For example,
        // density 3.0 gives 51.5, which the cast makes 51. Other rows are reset to 0, because a
        // holder that showed row 0 may be recycled for another row.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            Resources resources = holder.itemView.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int px = (int) (dm.density * 17 + 0.5f);
            params.setMargins(px, 0, 0, 0);
            holder.itemView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.requestLayout();

        }

        holder.textView.setText(items.get(position).getLabel(holder.itemView.getContext()));
        holder.imageView.setImageDrawable(items.get(position).getIcon(holder.itemView.getContext()));
        // Text and icon both take the selected state, so their selectors can both show the
        // highlight.
        if (selectedIndex == position) {
            holder.textView.setSelected(true);
            holder.imageView.setSelected(true);
        } else {
            holder.textView.setSelected(false);
            holder.imageView.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a holder with no adapter position are ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selectedIndex = holder.getAdapterPosition();

                SkinEffect effect = items.get(holder.getAdapterPosition());
                // Each listed effect maps to its own event string with no payload. A constant not
                // listed here posts nothing but still becomes selected.
                switch (effect) {
                    case WHITENESS:
                        RxBus.get().post("ACTION_WHITENESS");
                        break;
                    case BLURRINESS:
                        RxBus.get().post("ACTION_BLURRINESS");
                        break;
                    case ROSINESS:
                        RxBus.get().post("ACTION_ROSINESS");
                        break;
                    case CLEARNESS:
                        RxBus.get().post("ACTION_CLEARNESS");
                        break;
                    case BRIGHTNESS:
                        RxBus.get().post("ACTION_BRIGHTNESS");
                        break;
                    case PRECISE_SKIN:
                        RxBus.get().post("ACTION_PRECISE_SKIN");
                        break;
                }
                // A full refresh is used because the previous index is not kept, and the old row
                // must lose its highlight.
                notifyDataSetChanged();
            }
        });
    }
}

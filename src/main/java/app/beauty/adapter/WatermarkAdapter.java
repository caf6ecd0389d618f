/*
 * Shows WatermarkType images in sticker-layout rows with the download badge always hidden, and
 * tracks one selected position. A tap applies the watermark through MtSDK with its name, position
 * and size. It then saves the watermark's string form and position in BeautyConfig, moves the
 * highlight and posts ACTION_ENABLE_CANCEL. clearSelection reverses each of these steps with empty
 * values.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;

import app.R;
import app.effect.WatermarkType;

import java.util.List;

/**
 * Shows watermarks with at most one row selected; selectedPosition -1 means no row is selected.
 */
public class WatermarkAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    /**
     * The list is never reassigned. getItemCount counts null as empty.
     */
    private final List<WatermarkType> watermarks;
    /**
     * Starts from the saved position, so the last choice is highlighted when the adapter is
     * created.
     */
    private int selectedPosition = BeautyConfig.getInstance().getWatermarkPosition();

    public WatermarkAdapter(List<WatermarkType> watermarks) {
        this.watermarks = watermarks;
    }

    @Override
    public int getItemCount() {
        return watermarks == null ? 0 : watermarks.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        // Captured for the click listener, which applies this bound watermark instead of looking
        // one up at click time.
        final WatermarkType watermark = watermarks.get(holder.getAdapterPosition());
        // Both branches are needed because recycled holders keep the selected state of the row
        // they showed before.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // The badge is hidden on every bind, and nothing in this adapter ever shows it.
        holder.downloadView.setVisibility(View.GONE);

        // The image is taken straight from the WatermarkType, with no image loader involved.
        holder.thumbView.setImageDrawable(watermarks.get(position).getImage(holder.itemView.getContext()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applied before the position is saved. A repeat tap on the same row reapplies the
                // watermark and saves it again.
                MtSDK.get().setWatermark(watermark.getName(), watermark.getPosX(), watermark.getPosY(), watermark.getSize());

                // Reads the position at click time, not bind time, so it stays right if rows moved
                // after binding.
                BeautyConfig.getInstance().saveWatermark(watermark.toString(), holder.getAdapterPosition());

                int oldSelectedPosition = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                // Rebinding only the new and the old row moves the highlight without refreshing
                // the whole list.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(oldSelectedPosition);
                // The payload is an empty string, whereas the sticker list posts "default".
                RxBus.get().post("ACTION_ENABLE_CANCEL", "");
            }
        });
    }

    /**
     * Clears the SDK watermark and saves -1, so no row matches; a full refresh is used because the
     * old row is no longer known.
     */
    public void clearSelection() {
        selectedPosition = -1;
        MtSDK.get().setWatermark("", 0, 0, 0);
        BeautyConfig.getInstance().saveWatermark("", selectedPosition);
        notifyDataSetChanged();
    }
}

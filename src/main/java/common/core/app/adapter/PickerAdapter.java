/*
 * Feeds a RecyclerView one text row per string. setData swaps in the caller's list and redraws
 * every row, and each bound row shows the string at its position.
 */
package common.core.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One label per row, for a PickerLayoutManager wheel.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.LabelHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData keeps the passed list object
     * itself, so later edits to that list appear only after another notify.
     */
    private List<String> data = new ArrayList<>();

    public PickerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_picker_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        holder.labelTv.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView labelTv;

        LabelHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with this id, or labelTv is null.
            labelTv = itemView.findViewById(R.id.label_tv);
        }
    }
}

/*
 * Caches child views by id and keeps the data from the last bind and the header offset. Taps
 * become listener calls carrying that data and the item's position in the list.
 */
package com.cytaren.jiaoyou.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one list item: caches its child views, keeps the item it shows and reports taps on it.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** Adapter positions before the first item of this holder's list (a header). */
    int offset;
    Object data;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks each id up once with findViewById and then reuses the found view.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** Position of the shown item in its list, as it is now. */
    public int getItemPosition() {
        // Read at tap time, so moves after binding are reflected: adapter position 5 with offset 1
        // gives 4.
        return getAdapterPosition() - offset;
    }

    /** Shows data; sections call it for each item. */
    public void bind(ItemViewHolder holder, Object data) {
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the data field as it is at tap time, which is the item from the latest
                // bind.
                listener.onItemClick(v, data, getItemPosition());
            }
        });
    }
}

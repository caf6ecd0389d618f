/*
 * Handles a tap on a payment row by making that option the only selected one. It clears the flag
 * on the dialog's previous choice, flags the tapped option, records it on the dialog and redraws
 * the list.
 */
package com.cytaren.jiaoyou.dialog;

import android.view.View;

import com.cytaren.jiaoyou.bean.PayOptionBean;
import com.cytaren.jiaoyou.view.recycle.ItemViewHolder;

class PayOptionClickListener implements View.OnClickListener {

    final PayOptionAdapter adapter;
    final ItemViewHolder holder;

    PayOptionClickListener(PayOptionAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up at tap time from the holder's position, not captured when the row
        // was bound.
        PayOptionBean bean = (PayOptionBean) adapter.getData().get(holder.getItemPosition());
        if (adapter.dialog.selectedOption != null && adapter.dialog.selectedOption != bean) {
            adapter.dialog.selectedOption.isSelected = false;
        }
        bean.isSelected = true;
        adapter.dialog.selectedOption = bean;
        // A full refresh redraws both affected rows: if A was ticked and B is tapped, A's tick
        // turns off and B's turns on. Tapping the ticked row again leaves it ticked.
        adapter.notifyDataSetChanged();
    }
}

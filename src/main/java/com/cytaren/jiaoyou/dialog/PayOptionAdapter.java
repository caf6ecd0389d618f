/*
 * Binds each payment option row in the chooser. Each row gets an icon loaded through ImageLoader,
 * its name, and a check view whose selected state follows the option's isSelected flag. Every row
 * also gets a click listener that moves the selection. The owning dialog is kept both for its
 * context and so the listener can reach the shared selectedOption.
 */
package com.cytaren.jiaoyou.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.PayOptionBean;
import com.cytaren.jiaoyou.view.recycle.ItemViewHolder;
import com.cytaren.jiaoyou.view.recycle.RecycleAdapter;

import com.app.core.helper.ImageLoader;

class PayOptionAdapter extends RecycleAdapter {

    final PayChooserDialog dialog;

    PayOptionAdapter(PayChooserDialog dialog, ItemConfig... configs) {
        super(configs);
        this.dialog = dialog;
    }

    @Override
    public void convert(ItemViewHolder holder, Object item) {
        PayOptionBean bean = (PayOptionBean) item;
        ImageLoader.load(dialog.getContext(), bean.payIcon,
                (ImageView) holder.getView(R.id.icon_iv));
        ((TextView) holder.getView(R.id.name_tv)).setText(bean.payName);
        // The check view's selected state is rebuilt from isSelected each time the row is bound,
        // so a data refresh updates every tick.
        holder.getView(R.id.check_iv).setSelected(bean.isSelected);
    }

    @Override
    public void setItemClickListener(ItemViewHolder holder) {
        // Each holder gets its own listener, which looks up the row position only when tapped.
        holder.itemView.setOnClickListener(new PayOptionClickListener(this, holder));
    }
}

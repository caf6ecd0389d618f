/*
 * Gives each item a view type from the first ItemConfig whose class matches it and inflates that
 * config's layout. Binding is handed to the subclass's convert, and click wiring to
 * setItemClickListener. The data list is held as given, not copied.
 */
package com.cytaren.jiaoyou.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose item layout is chosen by the item's class (one ItemConfig per class).
 */
public abstract class RecycleAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public static class ItemConfig {
        final int layoutRes;
        final Class<?> beanClass;

        public ItemConfig(int layoutRes, Class<?> beanClass) {
            this.layoutRes = layoutRes;
            this.beanClass = beanClass;
        }
    }

    /**
     * Order matters: a config's index is its view type, and the first matching config wins.
     */
    private final ItemConfig[] configs;
    private List data = new ArrayList();

    public RecycleAdapter(ItemConfig... configs) {
        this.configs = configs;
    }

    public abstract void convert(ItemViewHolder holder, Object item);

    /** Called for each bound holder. */
    public void setItemClickListener(ItemViewHolder holder) {
    }

    public List getData() {
        return data;
    }

    public void setData(List list) {
        // Null becomes an empty list, so getItemCount and position lookups never see null.
        data = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        // With configs for A and then Object, an A item gets type 0 and any other item type 1.
        for (int i = 0; i < configs.length; i++) {
            if (configs[i].beanClass.isInstance(item)) {
                return i;
            }
        }
        // Items that match no config fall back to the first config's layout.
        return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(configs[viewType].layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // data is stored on the holder before convert, so click handlers read the item of this
        // bind.
        holder.data = data.get(position);
        convert(holder, holder.data);
        setItemClickListener(holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Shows at most one header row followed by the items of a content section. Each section keeps a
 * reference to its adapter so that its setData can refresh the list. When a header exists it takes
 * position 0 and content positions shift by one. Holders record that shift as offset so they can
 * report positions within the content list.
 */
package com.cytaren.jiaoyou.view.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional header view followed by the items of a content section.
 */
public class HeaderContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * May be null, in which case there is no header row and content starts at position 0.
     */
    private final ContentSection header;
    private final ContentSection content;

    public HeaderContentAdapter(ContentSection header, ContentSection content) {
        this.header = header;
        this.content = content;
        if (header != null) {
            header.adapter = this;
        }
        // content must not be null, since the constructor dereferences it.
        content.adapter = this;
    }

    public static class ContentSection {
        private final int layoutRes;
        private final boolean withEntry;
        /**
         * When withEntry is set, the entry tile is stored here as a null at index 0.
         */
        private final List<Object> items = new ArrayList<>();
        /**
         * Set by the adapter constructor; until then setData changes items without notifying
         * anyone.
         */
        private HeaderContentAdapter adapter;

        /**
         * @param withEntry a null item leads the list: the section's entry tile
         */
        public ContentSection(int layoutRes, boolean withEntry) {
            this.layoutRes = layoutRes;
            this.withEntry = withEntry;
        }

        public ItemViewHolder createViewHolder(ViewGroup parent, int layoutId, int type) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        /**
         * @param more true: a further page, appended; false: the list starts again
         */
        public void setData(List list, boolean more, Activity activity) {
            // Drops data that arrives for a missing or finishing activity, so the list is left as
            // it was.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Starting over re-adds the leading null so the entry tile stays first: with withEntry
            // set, a first page of 3 gives 4 items.
            if (!more) {
                items.clear();
                if (withEntry) {
                    items.add(null);
                }
            }
            if (list != null) {
                items.addAll(list);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentSection section = viewType == TYPE_HEADER ? header : content;
        ItemViewHolder holder = section.createViewHolder(parent, section.layoutRes, viewType);
        // Content holders subtract 1 when a header exists, so the first content item reports
        // position 0.
        holder.offset = viewType == TYPE_HEADER ? 0 : headerCount();
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The header row is bound with null data; content positions are shifted by the header
        // count, so position 3 with a header reads item 2.
        holder.data = position < headerCount() ? null : content.items.get(position - headerCount());
        holder.bind(holder, holder.data);
    }

    @Override
    public int getItemCount() {
        // With a header and 4 content items this returns 5.
        return headerCount() + content.items.size();
    }
}

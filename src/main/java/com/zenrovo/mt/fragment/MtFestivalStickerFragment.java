/*
 * Shows, in a five-column grid, the stickers from ResourceCache whose name is "jieri". When the
 * cache already holds stickers, the grid is built at once. Otherwise loadStickers is asked for
 * them and the grid is built in its callback. The adapter field is set only between building the
 * grid and onDestroyViewLazy, so releaseAdapter does nothing outside that window.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.StickerAdapter;
import app.effect.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 节日贴纸
 */
public class MtFestivalStickerFragment extends LazyFragment {
    private StickerAdapter adapter;

    private final List<StickerItem> festivalStickers = new ArrayList<>();

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new StickerAdapter(festivalStickers);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);
        // The layout is already set, so with no context the view stays empty and no load starts.
        if (getContext() == null) {
            return;
        }

        // The list outlives the view, so clearing it keeps stickers from doubling when the view is
        // created again.
        festivalStickers.clear();

        List<StickerItem> list = ResourceCache.getInstance().getStickers();
        if (list == null || list.size() == 0) {
            ResourceCache.getInstance().loadStickers(new ResultCallback<List<StickerItem>>() {
                @Override
                public void onResult(List<StickerItem> items) {
                    // A null result leaves the grid unbuilt and adapter null.
                    if (items != null) {
                        addFestivalStickers(items);
                        setupRecyclerView();
                    }
                }
            });
        } else {
            addFestivalStickers(list);
            setupRecyclerView();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        adapter = null;
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void addFestivalStickers(List<StickerItem> list) {
        for (StickerItem item : list) {
            // Null items are skipped and only an exact "jieri" name is kept, so the grid keeps the
            // source list's order.
            if (item != null && "jieri".equals(item.getName())) {
                festivalStickers.add(item);
            }
        }
    }
}

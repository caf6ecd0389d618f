/*
 * Shows, in a five-column grid, only those stickers from ResourceCache whose name is "default".
 * Cached stickers are used directly; when the cache is null or empty, they are loaded
 * asynchronously and the grid is built in the callback. The adapter field is cleared when the view
 * is destroyed, so releaseAdapter then does nothing.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.HotStickerAdapter;
import app.effect.StickerItem;

import java.util.ArrayList;
import java.util.List;

public class MtHotStickerFragment extends LazyFragment {
    private HotStickerAdapter adapter;

    private final List<StickerItem> hotStickers = new ArrayList<>();

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new HotStickerAdapter(hotStickers );
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);
        // Returns before touching the cache when no context is attached, which leaves the grid
        // unbuilt.
        if (getContext() == null) {
            return;
        }

        // Cleared so that recreating the view does not duplicate stickers.
        hotStickers.clear();

        List<StickerItem> stickerList = ResourceCache.getInstance().getStickers();
        if (stickerList == null || stickerList.size() == 0) {
            ResourceCache.getInstance().loadStickers(new ResultCallback<List<StickerItem>>() {
                @Override
                public void onResult(List<StickerItem> stickers) {
                    // A null result leaves the grid unbuilt.
                    if (stickers != null) {
                        addHotStickers(stickers);
                        setupRecyclerView();
                    }
                }
            });
        } else {
            addHotStickers(stickerList);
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

    /**
     * Null items are skipped. For example, a list with names default, default and other adds two
     * entries.
     */
    private void addHotStickers(List<StickerItem> list) {
        for (StickerItem item : list) {
            if (item != null && item.getName().equals("default")) {
                hotStickers.add(item);
            }
        }
    }
}

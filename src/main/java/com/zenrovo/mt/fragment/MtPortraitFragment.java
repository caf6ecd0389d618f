/*
 * Fills a five-column grid with portrait items from ResourceCache, using cached items directly or
 * loading them asynchronously when the cache is null or empty. setupRecyclerView builds the grid
 * only after items exist, and releaseAdapter clears the adapter's selection once the adapter has
 * been created.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.PortraitAdapter;
import app.effect.PortraitItem;

import java.util.ArrayList;
import java.util.List;

public class MtPortraitFragment extends LazyFragment {
    PortraitAdapter adapter;

    private List<PortraitItem> portraits = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);

        // stop when the fragment is no longer attached to a context
        try {
            // requireContext throws IllegalStateException when the fragment is detached, which
            // ends creation here before any cache access.
            requireContext();
        } catch (IllegalStateException e) {
            return;
        }

        // Cleared so that a recreated view does not list items twice.
        portraits.clear();
        List<PortraitItem> portraitItems = ResourceCache.getInstance().getPortraits();
        if (portraitItems == null || portraitItems.size() == 0) {
            ResourceCache.getInstance().loadPortraits(new ResultCallback<List<PortraitItem>>() {
                @Override
                public void onResult(List<PortraitItem> portraits) {
                    // The parameter shadows the portraits field, hence the qualified
                    // MtPortraitFragment.this. A null result leaves the grid unbuilt.
                    if (portraits != null) {
                        MtPortraitFragment.this.portraits.addAll(portraits);
                        MtPortraitFragment.this.setupRecyclerView();
                    }
                }
            });
        } else {
            this.portraits.addAll(portraitItems);
            setupRecyclerView();
        }




    }

    /**
     * Does nothing until setupRecyclerView has assigned adapter.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    public void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new PortraitAdapter(portraits);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}

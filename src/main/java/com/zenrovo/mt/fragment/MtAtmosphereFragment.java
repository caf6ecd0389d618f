/*
 * Shows atmosphere effects in a five-column grid once its view is lazily created. Items come from
 * the shared ResourceCache if it already holds them; otherwise an asynchronous load runs and its
 * result builds the grid. releaseAdapter lets a parent clear the adapter's selection while the
 * view exists.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.AtmosphereAdapter;
import app.effect.AtmosphereItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 氛围
 */
public class MtAtmosphereFragment extends LazyFragment {
    private AtmosphereAdapter adapter;

    /**
     * Kept across view recreations and cleared at each creation, so items are not duplicated.
     */
    private final List<AtmosphereItem> atmospheres = new ArrayList<>();

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new AtmosphereAdapter(atmospheres);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);
        // Stops when the fragment has no context, leaving the layout without a grid.
        if (getContext() == null) {
            return;
        }

        atmospheres.clear();

        List<AtmosphereItem> list = ResourceCache.getInstance().getAtmospheres();
        // A null or empty cache triggers a load; a null result leaves the grid unset.
        if (list == null || list.size() == 0) {
            ResourceCache.getInstance().loadAtmospheres(new ResultCallback<List<AtmosphereItem>>() {
                @Override
                public void onResult(List<AtmosphereItem> items) {
                    if (items != null) {
                        addAtmospheres(items);
                        setupRecyclerView();
                    }
                }
            });
        } else {
            addAtmospheres(list);
            setupRecyclerView();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        // Dropping the adapter makes releaseAdapter do nothing once the view is gone.
        adapter = null;
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void addAtmospheres(List<AtmosphereItem> list) {
        atmospheres.addAll(list);
    }
}

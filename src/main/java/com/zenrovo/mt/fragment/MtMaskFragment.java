/*
 * Fills a five-column grid with mask items from ResourceCache, loading them asynchronously when
 * the cache is null or empty. The grid is built only once items are available. The adapter is kept
 * in a field so that releaseAdapter can clear its selection from outside.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.MaskAdapter;
import app.effect.MaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 人像蒙版
 */
public class MtMaskFragment extends LazyFragment {

    private List<MaskItem> masks = new ArrayList<>();

    private MaskAdapter adapter;

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MaskAdapter(masks);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);
        // Without an attached context, the method returns after setting the layout, so the list
        // stays empty and no grid is built.
        if (getContext() == null) {
            return;
        }
        masks.clear();
        List<MaskItem> maskItems = ResourceCache.getInstance().getMasks();  //人像蒙版的来源
        if (maskItems == null || maskItems.size() == 0) {
            ResourceCache.getInstance().loadMasks(new ResultCallback<List<MaskItem>>() {
                @Override
                public void onResult(List<MaskItem> masks) {
                    // MtMaskFragment.this is needed because the callback parameter masks shadows
                    // the field of the same name. A null result builds nothing.
                    if (masks != null) {
                        MtMaskFragment.this.masks.addAll(masks);
                        MtMaskFragment.this.setupRecyclerView();
                    }
                }
            });
        } else {
            this.masks.addAll(maskItems);
            setupRecyclerView();
        }


    }

}

/*
 * Shows every WatermarkType value in a five-column grid. The adapter is kept in a field so that
 * releaseAdapter can clear the current selection from outside the fragment.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.WatermarkAdapter;
import app.effect.WatermarkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 添加水印
 */
public class MtWatermarkFragment extends LazyFragment {

    private final List<WatermarkType> watermarks = new ArrayList<>();
    private WatermarkAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);
        // Cleared first so that a recreated view lists each type once.
        watermarks.clear();
        watermarks.addAll(Arrays.asList(WatermarkType.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
         adapter = new WatermarkAdapter( watermarks);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Has no effect before the view is first created, since adapter is assigned only in
     * onCreateViewLazy.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }
}

/*
 * Lists every ToneFilterType value in a horizontal row through ToneAdapter, with no initial
 * selection, scroll or bus event. The adapter is kept only as a local variable, so the fragment
 * cannot reach it afterwards.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.ToneAdapter;
import app.effect.ToneFilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 色调滤镜
 */
public class MtToneFilterFragment extends LazyFragment {
    private final List<ToneFilterType> toneFilters = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);

        // Clearing before refilling keeps a recreated view from showing each tone twice.
        toneFilters.clear();
        toneFilters.addAll(Arrays.asList(ToneFilterType.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ToneAdapter adapter = new ToneAdapter(toneFilters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}

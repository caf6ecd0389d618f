/*
 * Lists every MagicFilterType value in a horizontal row through MagicFilterAdapter, with no
 * initial selection, scroll or event. The adapter is held only locally, so this fragment keeps no
 * handle for clearing its selection.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.MagicFilterAdapter;
import app.effect.MagicFilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 酷炫滤镜
 */
public class MtMagicFilterFragment extends LazyFragment {

    private List<MagicFilterType> magicFilters = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);
        // Clearing first keeps a recreated view from listing each type twice.
        magicFilters.clear();
        magicFilters.addAll(Arrays.asList(MagicFilterType.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        MagicFilterAdapter adapter = new MagicFilterAdapter(magicFilters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Lists every FunnyFilter value in a single horizontal row through FunnyFilterAdapter. Unlike the
 * other filter pages, it passes no starting selection, does no scrolling and posts no bus event.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.FunnyFilterAdapter;
import app.effect.FunnyFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 趣味滤镜
 */
public class MtFunnyFilterFragment extends LazyFragment {
    private final List<FunnyFilter> funnyFilters = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);

        // Cleared before refilling so that a second view creation does not append the enum values
        // again.
        funnyFilters.clear();
        funnyFilters.addAll(Arrays.asList(FunnyFilter.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FunnyFilterAdapter adapter = new FunnyFilterAdapter(funnyFilters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }
}

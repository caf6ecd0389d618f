/*
 * Shows every BeautyFilter value in a horizontal row and highlights the entry at the index stored
 * in BeautyConfig. It scrolls to that entry and posts its name on RxBus under the
 * ACTION_FILTER_SELECTION tag, so subscribers learn the current filter as soon as the page is
 * built.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.BeautyConfig;

import app.beauty.ui.R;
import app.beauty.adapter.BeautyFilterAdapter;
import app.effect.BeautyFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 滤镜支持
 */
public class MtFilterFragment extends LazyFragment {

    private final List<BeautyFilter> filters = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);

        // Cleared first so that a recreated view does not list each filter twice.
        filters.clear();
        filters.addAll(Arrays.asList(BeautyFilter.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        BeautyFilterAdapter adapter = new BeautyFilterAdapter(filters, BeautyConfig.getInstance().getFilterIndex());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(BeautyConfig.getInstance().getFilterIndex());

        // The stored index must lie between 0 and values().length - 1. With five filters, an index
        // of 5 makes get throw IndexOutOfBoundsException before anything is posted.
        RxBus.get().post("ACTION_FILTER_SELECTION", filters.get(BeautyConfig.getInstance().getFilterIndex()).getName(getContext()));
    }
}

/*
 * Lists every QuickBeautyItem in a horizontal row and highlights the entry at BeautyConfig's
 * stored quick-beauty index. It posts that entry's key on RxBus under
 * ACTION_QUICK_BEAUTY_SELECTION, so listeners learn the starting choice.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.BeautyConfig;

import app.beauty.ui.R;
import app.beauty.adapter.QuickBeautyAdapter;
import app.beauty.ui.effect.QuickBeautyItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 图像美型
 */
public class MtQuickBeautyFragment extends LazyFragment {

    private final List<QuickBeautyItem> beautyItems = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);
        // Cleared first so that a recreated view does not add the items twice.
        beautyItems.clear();
        beautyItems.addAll(Arrays.asList(QuickBeautyItem.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        QuickBeautyAdapter adapter = new QuickBeautyAdapter(beautyItems , BeautyConfig.getInstance().getQuickBeautyIndex());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The stored index must lie between 0 and values().length - 1. With three items, an index
        // of 3 makes get throw IndexOutOfBoundsException.
        RxBus.get().post("ACTION_QUICK_BEAUTY_SELECTION", beautyItems.get(BeautyConfig.getInstance().getQuickBeautyIndex()).getKey());
    }
}

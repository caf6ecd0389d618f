/*
 * Lists every SkinEffect constant, in declaration order, in a horizontal row when the view is
 * lazily created.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.BeautyAdapter;
import app.effect.SkinEffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 美颜
 */
public class MtBeautyFragment extends LazyFragment {
    private final List<SkinEffect> skinEffects = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);

        // Cleared first so that a recreated view doesn't repeat the effects.
        skinEffects.clear();
        skinEffects.addAll(Arrays.asList(SkinEffect.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is only a local, so this fragment keeps no handle to it after setup.
        BeautyAdapter adapter = new BeautyAdapter(skinEffects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}

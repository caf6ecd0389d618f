/*
 * Shows every FaceReshape constant as one horizontal row in a RecyclerView. The row is built when
 * LazyFragment first creates the view, and the adapter works on the fragment's own list.
 */
package com.zenrovo.mt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shizhefei.fragment.LazyFragment;

import app.beauty.ui.R;
import app.beauty.adapter.FaceAdjustAdapter;
import app.effect.FaceReshape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 美型
 */
public class MtFaceShapeFragment extends LazyFragment {
    private final List<FaceReshape> faceReshapes = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_recyclerview);

        // The list is a field that outlives the view, so clearing it first keeps exactly one copy
        // of each constant when the view is created again.
        faceReshapes.clear();
        faceReshapes.addAll(Arrays.asList(FaceReshape.values()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FaceAdjustAdapter adapter = new FaceAdjustAdapter(faceReshapes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}

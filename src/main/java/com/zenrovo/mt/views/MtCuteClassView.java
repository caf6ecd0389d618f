/*
 * Shows a horizontal strip of category icons. setUp must be called once after construction: it
 * inflates the layout into this frame, then fills a list of seven drawable ids and hands it to a
 * CuteClassAdapter on a horizontal LinearLayoutManager.
 */
package com.zenrovo.mt.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.beauty.adapter.CuteClassAdapter;

import app.beauty.ui.R;

import java.util.ArrayList;
import java.util.List;

public class MtCuteClassView extends FrameLayout {

    private RecyclerView recyclerView;

    /**
     * Null until initViews runs, so loadClassIcons must follow it, as setUp does.
     */
    private List<Integer> classIcons;

    public MtCuteClassView(Context context) {
        super(context);
    }

    public MtCuteClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtCuteClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MtCuteClassView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setUp() {
        initViews();
        loadClassIcons();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cute, this);

        recyclerView = findViewById(R.id.cute_recyclerview);
        classIcons = new ArrayList<>();
    }

    /**
     * Clearing first keeps the list from doubling on reload. The add order sets the icon order
     * from left to right.
     */
    private void loadClassIcons() {
        classIcons.clear();
        classIcons.add(R.drawable.icon_class_sticker);
        classIcons.add(R.drawable.icon_class_expression);
        classIcons.add(R.drawable.icon_class_mask);
        classIcons.add(R.drawable.icon_class_atmosphere);
        classIcons.add(R.drawable.icon_class_watermark);
        classIcons.add(R.drawable.icon_class_portrait);
        classIcons.add(R.drawable.icon_green_screen);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        // The adapter is given this list, so its positions follow the order added above.
        CuteClassAdapter adapter = new CuteClassAdapter(classIcons);
        recyclerView.setAdapter(adapter);
    }
}

// Stand-in for zhy FlowLayout's TagFlowLayout (com.zhy:flowlayout-lib, not served): a FlowLayout
// whose children come from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adds views bare: no TagView wrapper or selection, unlike the library.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}

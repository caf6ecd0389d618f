/*
 * Callback for a tapped item, giving its view, its bound data and its list position.
 */
package com.cytaren.jiaoyou.view.recycle;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object data, int position);
}

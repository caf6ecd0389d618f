/*
 * Holds the single ImageView found by id imageIV, which CuteClassAdapter fills with each row's
 * drawable.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.beauty.ui.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageIV);
    }
}

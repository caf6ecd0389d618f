package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.beauty.ui.R;

/**
 * Shared by the skin effect and filter lists. Only EffectFilterAdapter shows coverView, and only on the
 * selected row.
 */
public class TextImageViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public ImageView coverView;

    public TextImageViewHolder(View itemView) {
        super(itemView);
        textView = (TextView)itemView.findViewById(R.id.textTV);
        imageView = (ImageView)itemView.findViewById(R.id.imageIV);
        coverView = (ImageView)itemView.findViewById(R.id.coverIV);
    }
}

package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.beauty.ui.R;

/**
 * Shared by the skin effect, face reshape and filter lists. Only the filter lists show coverView,
 * and only on the selected row.
 */
public class TextImageViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public ImageView coverView;

    public TextImageViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textTV);
        imageView = itemView.findViewById(R.id.imageIV);
        coverView = itemView.findViewById(R.id.coverIV);
    }
}

/*
 * Caches the thumbnail, download badge and loading badge of a sticker-layout row, and starts or
 * stops the loading animation on the loading badge.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.beauty.ui.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbView;
    public ImageView downloadView;
    public ImageView loadingView;

    public StickerViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.thumbIV);
        downloadView = itemView.findViewById(R.id.downloadIV);
        loadingView = itemView.findViewById(R.id.loadingIV);
    }

    /**
     * A fresh Animation is loaded on each call, so every start runs it from the beginning.
     */
    public void startLoading() {
        Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.loading_animation);
        loadingView.startAnimation(animation);
    }

    public void stopLoading() {
        loadingView.clearAnimation();
    }
}

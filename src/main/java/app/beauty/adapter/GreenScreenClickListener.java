/*
 * Handles a tap on a green screen row that is not from disk. Row 0 hands off to the add-image
 * callback. An item not yet downloaded starts one OkDownload task, guarded by downloadingMap so
 * repeated taps don't queue duplicates. A downloaded item becomes the selection, updating MtSDK,
 * BeautyConfig, the two affected rows and RxBus.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.mt.utils.BeautyConfig;

import app.effect.GreenScreen;

import java.io.File;

// Click Event Listener
class GreenScreenClickListener implements View.OnClickListener {
    final GreenScreenAdapter adapter;
    final GreenScreenAdapter.ThumbHolder holder;
    final GreenScreen item;

    GreenScreenClickListener(GreenScreenAdapter adapter, GreenScreenAdapter.ThumbHolder holder, GreenScreen item){
        this.adapter=adapter;
        this.holder=holder;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        // Checked before the download state, so row 0 never starts a download.
        if (holder.getAdapterPosition() == 0) {
            this.adapter.callback.onAddImage();
            return;
        }

        if (!this.item.isDownloaded()) {
            if (this.adapter.downloadingMap.containsKey(this.item.getName())) return;
            // Marked here, before enqueueing, so a second tap during the wait already returns at
            // the check above.
            this.adapter.downloadingMap.put(this.item.getName(), this.item.getImageUrl());
            // The target is the green screen directory; GreenScreenDownloadListener renames the
            // finished file to the item name plus .png.
            DownloadTask.Builder builder = new DownloadTask.Builder(this.item.getImageUrl(), new File(MtSDK.get().getGreenScreenPath()));
            builder.setMinIntervalMillisCallbackProcess(30);
            builder.setConnectionCount(1);
            builder.build().enqueue(new GreenScreenDownloadListener(this));
        } else {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Log.e("选中：", item.toString());
            MtSDK.get().setGreenScreenName(this.item.getName());
            BeautyConfig.getInstance().setGreenScreen(this.item.getName(), holder.getAdapterPosition());
            int prevSelected = this.adapter.selectedPosition;
            this.adapter.selectedPosition = holder.getAdapterPosition();
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            this.adapter.notifyItemChanged(prevSelected);
            RxBus.get().post("ACTION_ENABLE_CANCEL", "");
            RxBus.get().post("ACTION_QUICK_BEAUTY", "");

        }
    }
}

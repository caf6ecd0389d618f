/*
 * Lists portrait effects with the same flow as the mask list, but it uses the SDK's portrait
 * directory and its own inner view holder. At bind time each row's badge comes from the item's
 * downloaded flag and from whether its name is in the downloading map. A tap either queues one
 * download task per name or applies a downloaded portrait. Download callbacks run the map updates,
 * unzipping and flagging, then post refreshes to the handler. Applying a portrait sets it in
 * MtSDK, saves name and position in BeautyConfig, moves selectedIndex, rebinds the two changed
 * rows and posts "ACTION_ENABLE_CANCEL" on RxBus.
 */
package app.beauty.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.hwangjr.rxbus.RxBus;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.mt.utils.FileCopier;
import com.zenrovo.sdk.MtSDK;

import app.beauty.ui.R;
import app.effect.PortraitItem;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Portrait effect list. It follows the same download-then-apply flow as masks, keyed by portrait
 * name. isDownloaded marks a portrait as downloaded and usable.
 */
public class PortraitAdapter extends RecyclerView.Adapter<PortraitAdapter.PortraitViewHolder> {
    private final List<PortraitItem> items;
    // 当前选中的特效
    private int selectedIndex = BeautyConfig.getInstance().getPortraitPosition();
    /**
     * No-argument Handler uses the constructing thread's looper, so posted refreshes reach the UI
     * only if the adapter is built on the UI thread.
     */
    private final Handler handler = new Handler();


    /**
     * Tracks portrait names with a download in flight, keyed by name. Values hold the zip URL but
     * are never read. A concurrent map is used because taps and download callbacks both write it.
     */
    private final Map<String, String> downloading = new ConcurrentHashMap<>();
    public PortraitAdapter(List<PortraitItem> items) {
        this.items = items;
        // This changes a process-wide okdownload limit, so building this adapter resets it to 5
        // for every download.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public PortraitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new PortraitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PortraitViewHolder holder, final int position) {
        // The final item is what the listener and callbacks act on, so a download that ends after
        // this holder was rebound still flags the right PortraitItem.
        final PortraitItem item = this.items.get(holder.getAdapterPosition());
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // 加载缩略图
        Glide.with(holder.itemView.getContext())
                .load(this.items.get(position).getUrl())
                .into(holder.thumbView);
        // Three badge states: downloaded hides both, in-flight shows the loading animation, and
        // otherwise the download badge shows. Recycled holders are explicitly stopped so a stale
        // animation does not keep running.
        if (item.isDownloaded()) {
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        } else {
            if (downloading.containsKey(item.getName())) {
                holder.downloadView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.startLoading();
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                holder.stopLoading();
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isDownloaded()) {
                    // A name already in the map means a task exists, so further taps are ignored
                    // until taskEnd removes it.
                    if (downloading.containsKey(item.getName())) return;
                    // The entry is put before enqueue so that a tap arriving before taskStart is
                    // also ignored.
                    downloading.put(item.getName(), item.getZipUrl());

                    // The download goes into the portrait directory, the same directory the
                    // archive is unzipped into.
                    DownloadTask.Builder builder = new DownloadTask
                            .Builder(item.getZipUrl(), new File(MtSDK.get().getPortraitPath()));
                    // Progress is reported no more often than every 30 ms, and a single connection
                    // is used per task.
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            // Putting the entry again is harmless. The posted refresh rebinds the
                            // row to show the loading animation.
                            downloading.put(item.getName(), item.getZipUrl());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                            // Only a completed task is unpacked. Either branch removes the name,
                            // so the row becomes tappable again.
                            if (cause == EndCause.COMPLETED) {
                                downloading.remove(item.getName());
                                File targetFile = new File(MtSDK.get().getPortraitPath());
                                File sourceFile = task.getFile();
                                try {
                                    // When the task has no file, unzipping is skipped and the item
                                    // is still flagged as downloaded.
                                    if (sourceFile != null) {
                                        FileCopier.unzip(sourceFile, targetFile);
                                        sourceFile.delete();
                                    }
                                    // onBindViewHolder and onClick read only this flag.
                                    // markDownloaded is handed the holder's context.
                                    item.setDownloaded(true);
                                    item.markDownloaded(holder.itemView.getContext());
                                    // 更新状态显示
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    // The temporary download is removed. The item stays
                                    // unavailable and the refresh brings back its badge.
                                    if (sourceFile != null) {
                                        sourceFile.delete();
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                            Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                // On cancel or error the refresh shows the download badge again,
                                // and the message of realCause is toasted only if it is not null.
                                downloading.remove(item.getName());
                                // 更新状态显示
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        if (realCause != null) {
                                            Toast.makeText(holder.itemView.getContext(), realCause.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // A removed holder reports NO_POSITION (-1), so the tap is dropped instead of
                    // saving -1 as the chosen portrait.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MtSDK.get().setPortraitName(item.getName());
                    // The saved position is what selectedIndex starts from in a new adapter.
                    BeautyConfig.getInstance().setPortrait(item.getName(), holder.getAdapterPosition());
                    final int oldIndex = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    // The new row is rebound before the old one. Tapping the row already selected
                    // rebinds that one row twice.
                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(oldIndex);
                    RxBus.get().post("ACTION_ENABLE_CANCEL", "");
                }
            }
        });
    }

    public void clearSelection() {
        // -1 matches no row, so after the full refresh nothing is highlighted. BeautyConfig stores
        // -1 together with an empty name.
        selectedIndex = -1;
        MtSDK.get().setPortraitName("");
        BeautyConfig.getInstance().setPortrait("", selectedIndex);
        notifyDataSetChanged();
    }

    /**
     * Inner class that looks up the thumbnail, download badge and loading badge once per inflated
     * row.
     */
    class PortraitViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView downloadView;
        public ImageView loadingView;

        public PortraitViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumbIV);
            downloadView = itemView.findViewById(R.id.downloadIV);
            loadingView = itemView.findViewById(R.id.loadingIV);
        }

        /**
         * The animation is loaded again on each call, so every start begins it from the start.
         */
        public void startLoading() {
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.loading_animation);
            loadingView.startAnimation(animation);
        }

        /**
         * Clearing the animation on the loading badge is what stops the loading animation when a
         * row is bound as idle or downloaded.
         */
        public void stopLoading() {
            loadingView.clearAnimation();
        }
    }
}

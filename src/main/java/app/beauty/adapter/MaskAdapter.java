/*
 * Binds mask items to rows that show a Glide-loaded thumbnail and one of three badge states,
 * chosen from the item's downloaded flag and the in-flight map. Tapping a row that is not
 * downloaded queues an okdownload task, at most one per mask name. Its callbacks keep the map in
 * step, unzip the archive into the SDK's mask directory, flag the item and post list refreshes
 * through the handler. Tapping a downloaded row applies the mask through MtSDK, stores its name
 * and position in BeautyConfig, moves the highlight and posts "ACTION_ENABLE_CANCEL" on RxBus.
 * selectedIndex is shared by binding, clicks and clearSelection.
 */
package app.beauty.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.effect.MaskItem;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mask picker list. Here isDownloaded decides whether a mask can be applied; it becomes true only
 * after a completed download. Rows are keyed by mask name.
 */
public class MaskAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private List<MaskItem> items;
    // 当前选中的特效
    private int selectedIndex = BeautyConfig.getInstance().getMaskPosition();
    /**
     * Handler() binds to the looper of the thread that builds the adapter, so the adapter has to
     * be created on the UI thread for the posted notifyDataSetChanged calls to run there.
     */
    private Handler handler = new Handler();

    /**
     * Names of masks whose download is queued or running. The zip URL is stored as the value, but
     * only key presence is ever read. It is a concurrent map because both click handling and
     * download callbacks change it.
     */
    private Map<String, String> downloading = new ConcurrentHashMap<>();
    public MaskAdapter(List<MaskItem> items) {
        this.items = items;
        // This is a global dispatcher setting, so each construction of the adapter sets the
        // parallel download limit back to 5.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // The item is captured as final and used by the click listener and the download callbacks.
        // A finished download therefore updates this MaskItem even if the holder has since been
        // rebound to another row.
        final MaskItem item = this.items.get(holder.getAdapterPosition());
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // 加载缩略图
        Glide.with(holder.itemView.getContext())
                .load(this.items.get(position).getUrl())
                .into(holder.thumbView);
        // Downloaded items hide both badges, and an item in the downloading map shows the loading
        // badge. Any other item shows the download badge. stopLoading is needed for recycled
        // holders whose animation was still running.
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
                    // Repeated taps while the name is in the map return here, so the same mask is
                    // not queued twice.
                    if (downloading.containsKey(item.getName())) return;
                    // Marking the name before enqueue covers the gap until taskStart, which puts
                    // the same entry again.
                    downloading.put(item.getName(), item.getZipUrl());

                    // The archive is fetched into the SDK's mask directory, which is also where it
                    // is unzipped later.
                    DownloadTask.Builder builder = new DownloadTask
                            .Builder(item.getZipUrl(), new File(MtSDK.get().getMaskPath()));
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            // The posted refresh rebinds the row so it switches from the download
                            // badge to the loading animation.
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
                            // Both branches remove the name from the map, so after any end cause
                            // the row can be tapped again.
                            if (cause == EndCause.COMPLETED) {
                                downloading.remove(item.getName());
                                File targetFile = new File(MtSDK.get().getMaskPath());
                                File sourceFile = task.getFile();
                                try {
                                    if (sourceFile != null) {
                                        FileCopier.unzip(sourceFile, targetFile);
                                        sourceFile.delete();
                                    }
                                    // This in-memory flag is what onBindViewHolder and the click
                                    // listener read. markDownloaded also receives the holder's
                                    // context.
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
                                    // The downloaded file is removed and the mask stays
                                    // unavailable. The refresh brings back its download badge.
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
                                // For a cancelled or failed task, the refresh puts the download
                                // badge back, and a toast shows realCause's message when there is
                                // one.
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
                    // A holder no longer in the adapter reports NO_POSITION (-1), which must not
                    // be applied or saved as the selection.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MtSDK.get().setMaskName(item.getName());
                    // selectedIndex is read from BeautyConfig at construction, so the saved
                    // position becomes the next adapter's highlight.
                    BeautyConfig.getInstance().setMask(item.getName(), holder.getAdapterPosition());
                    final int oldIndex = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    // Only the two affected rows rebind. For example, moving from row 2 to row 5
                    // redraws row 5 as selected and row 2 as plain.
                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(oldIndex);
                    RxBus.get().post("ACTION_ENABLE_CANCEL", "");
                }
            }
        });
    }

    public void clearSelection() {
        // -1 matches no position in onBindViewHolder, so no row is highlighted after the full
        // refresh. The same -1 is stored with an empty name in BeautyConfig.
        selectedIndex = -1;
        MtSDK.get().setMaskName("");
        BeautyConfig.getInstance().setMask("", selectedIndex);
        notifyDataSetChanged();
    }
}

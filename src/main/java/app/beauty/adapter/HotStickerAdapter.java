/*
 * Drives a sticker grid in which each row is in one of three states: not downloaded, downloading,
 * or downloaded. Binding reads only the downloading map and each StickerItem's downloaded flag.
 * Every change to either is therefore followed by a notifyDataSetChanged posted through handler. A
 * tap on a sticker that is not downloaded records its id and enqueues a task into the SDK sticker
 * path, and the listener unzips the result there and marks the item. A tap on a downloaded sticker
 * applies it through MtSDK, saves its id and position in BeautyConfig and moves the highlight.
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
import app.effect.StickerItem;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sticker picker list. Each row is downloaded, downloading or not yet downloaded. Only a
 * downloaded sticker can be applied; tapping any other row starts its download.
 */
public class HotStickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    /**
     * Items are changed in place when their download completes, and this class never replaces the
     * list.
     */
    private List<StickerItem> items;
    // 当前选中的特效
    private int selectedIndex = BeautyConfig.getInstance().getHotStickerPosition();
    /**
     * Bound to the looper of the thread that creates the adapter. Download callbacks post list
     * refreshes through it so notify calls run on that thread.
     */
    private Handler handler = new Handler();


    /**
     * Ids of stickers whose download has started, mapped to their zip URL. An entry exists from
     * taskStart until taskEnd. It is written from download callbacks and read while binding, hence
     * the concurrent map.
     */
    private Map<String, String> downloading = new ConcurrentHashMap<>();
    public HotStickerAdapter(List<StickerItem> items) {
        this.items = items;
        // This limit is set on the shared download dispatcher, so it covers every download in the
        // process, not just this list.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // The click listener below captures this item, so a tap acts on the item as it was bound.
        final StickerItem item = this.items.get(holder.getAdapterPosition());
        // The index is compared with the bound position, so the -1 left by clearSelection matches
        // no row.
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // 加载缩略图
        Glide.with(holder.itemView.getContext())
                .load(this.items.get(position).getThumbUrl())
                .into(holder.thumbView);
        // Every branch sets both overlays and the animation because holders are recycled. A row
        // that last showed a spinner must be reset.
        if (item.isDownloaded()) {
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        } else {
            if (downloading.containsKey(item.getId())) {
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
                    // This sticker is already downloading, so the tap is ignored.
                    if (downloading.containsKey(item.getId())) return;
                    // The id is marked before the task is built, so a second tap that arrives
                    // before taskStart is already ignored.
                    downloading.put(item.getId(), item.getZipUrl());

                    // The sticker path is both the download destination given here and the unzip
                    // target used in taskEnd.
                    DownloadTask.Builder builder = new DownloadTask
                            .Builder(item.getZipUrl(), new File(MtSDK.get().getStickerPath()));
                    // Progress callbacks come at most every 30 ms, and each file is fetched over a
                    // single connection.
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    // Every UI change in these callbacks goes through handler, so the notify calls
                    // always run on the adapter's thread.
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            // The row is marked when it is enqueued; the rebind shows the spinner
                            // once the task actually starts.
                            downloading.put(item.getId(), item.getZipUrl());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                            if (cause == EndCause.COMPLETED) {
                                // The id is freed before copying, so a later tap can start a new
                                // download even if the copy fails.
                                downloading.remove(item.getId());
                                // The archive is unpacked into the same directory it was
                                // downloaded to.
                                File targetFile = new File(MtSDK.get().getStickerPath());
                                File sourceFile = task.getFile();
                                try {
                                    if (sourceFile != null) {
                                        // The zip is deleted only after unzip returns without
                                        // throwing.
                                        FileCopier.unzip(sourceFile, targetFile);
                                        sourceFile.delete();
                                    }
                                    // Reached only if the copy did not throw. Any exception skips
                                    // this and leaves the item not downloaded.
                                    item.setDownloaded(true);
                                    // Only the captured holder's context is used, so it does not
                                    // matter which row that holder shows by now.
                                    item.markDownloaded(holder.itemView.getContext());
                                    // 更新状态显示
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    // On failure the downloaded file is removed and the
                                    // refresh brings back the download badge.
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
                                // Any end other than COMPLETED frees the id, so a later tap
                                // retries.
                                downloading.remove(item.getId());
                                // 更新状态显示
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        // The toast appears only when an underlying exception was
                                        // supplied.
                                        if (realCause != null) {
                                            Toast.makeText(holder.itemView.getContext(), realCause.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // NO_POSITION means the row is being removed or the adapter is mid-update.
                    // Storing that index would be meaningless.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The sticker is applied by its id, and the same id is saved as the sticker
                    // name in BeautyConfig.
                    MtSDK.get().setDynamicStickerName(item.getId());
                    BeautyConfig.getInstance().setStickerName(item.getId());
                    // Both the old and the new row are refreshed. Tapping the selected row again
                    // refreshes the same position twice.
                    final int oldIndex = selectedIndex;
                    selectedIndex = holder.getAdapterPosition();
                    // 保存为选中列表序号
                    BeautyConfig.getInstance().setHotStickerPosition(selectedIndex);
                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(oldIndex);
                    // Posted after the highlight moves. The payload is the fixed string "default".
                    RxBus.get().post("ACTION_ENABLE_CANCEL", "default");
                }
            }
        });
    }

    /**
     * -1 matches no position, so no row is highlighted. The persisted index is reset too. A full
     * refresh is used because the previous index is discarded.
     */
    public void clearSelection() {
        // Only the highlight and the saved position are reset. The sticker set in MtSDK and the
        // sticker name in BeautyConfig stay as they are.
        selectedIndex = -1;
        BeautyConfig.getInstance().setHotStickerPosition(selectedIndex);
        notifyDataSetChanged();
    }
}

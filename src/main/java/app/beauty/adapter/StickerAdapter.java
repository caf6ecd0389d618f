/*
 * Shows festival stickers as thumbnail rows; each must be downloaded as a zip before use. Tapping
 * one not yet downloaded enqueues an OkDownload task whose inline listener passes the archive to
 * FileCopier.unzip with the sticker directory, marks the item downloaded and posts list refreshes
 * through handler. Tapping a downloaded one applies its id to MtSDK, saves it in BeautyConfig and
 * posts an RxBus action. downloadingMap, keyed by sticker id, picks which rows show the loader and
 * blocks duplicate downloads.
 */
package app.beauty.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.mt.utils.FileCopier;
import com.zenrovo.sdk.MtSDK;

import app.effect.StickerItem;
import app.beauty.ui.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private List<StickerItem> items;
    /**
     * Restored from the saved festival sticker position; -1 matches no row.
     */
    private int selectedPosition = BeautyConfig.getInstance().getFestivalStickerPosition();
    /**
     * Bound to the looper of the thread that builds the adapter; every refresh from the download
     * callbacks goes through it.
     */
    private Handler handler = new Handler();
    private Map<String, String> downloadingMap = new ConcurrentHashMap<>();

    public StickerAdapter(List<StickerItem> items) {
        this.items = items;
        // Sets OkDownload's process-wide limit on tasks running in parallel to 5, again on each
        // new adapter.
        DownloadDispatcher.setMaxParallelRunningCount(5);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new StickerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        final StickerItem item = items.get(holder.getAdapterPosition());

        if (selectedPosition == position){
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        // The thumbnail always comes from its remote URL, even once the sticker is downloaded.
        Glide.with(holder.itemView.getContext()).load(items.get(position).getThumbUrl()).into(holder.thumbView);

        // Downloaded shows no overlay, an id in downloadingMap shows the spinning loader, anything
        // else shows the download icon.
        if (item.isDownloaded()){
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        } else if (downloadingMap.containsKey(item.getId())){
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.startLoading();
        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.stopLoading();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isDownloaded()) {
                    // A tap while a download is pending is ignored; the id goes into the map
                    // before enqueueing, so even a quick second tap sees it.
                    if (downloadingMap.containsKey(item.getId())) return;
                    downloadingMap.put(item.getId(), item.getZipUrl());
                    // Downloads into the sticker directory over one connection, with progress
                    // callbacks at least 30 ms apart.
                    DownloadTask.Builder builder = new DownloadTask.Builder(item.getZipUrl(), new File(MtSDK.get().getStickerPath()));
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            downloadingMap.put(item.getId(), item.getZipUrl());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, final Exception e) {
                            if (cause == EndCause.COMPLETED){
                                // The id is freed before unpacking, so the row leaves the loading
                                // state whether or not the unpack succeeds.
                                downloadingMap.remove(item.getId());
                                    File downloadDir = new File(MtSDK.get().getStickerPath());
                                    File downloadFile = task.getFile();
                                    try {
                                        if (downloadFile != null) {
                                            FileCopier.unzip(downloadFile, downloadDir);
                                            downloadFile.delete();
                                        }
                                        // The flag and markDownloaded are set only after the
                                        // unpack call returns without throwing.
                                        item.setDownloaded(true);
                                        item.markDownloaded(holder.itemView.getContext());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } catch (Exception error) {
                                        // Any failure while unpacking deletes the zip so a later
                                        // tap downloads afresh, then refreshes the list and toasts
                                        // the message.
                                        if (downloadFile != null) {
                                            downloadFile.delete();
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                                Toast.makeText(holder.itemView.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                            } else {
                                // A cause other than COMPLETED frees the id so the download icon
                                // returns; the toast shows only when OkDownload supplied an
                                // exception.
                                downloadingMap.remove(item.getId());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        if (e != null) {
                                            Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });


                } else {
                    // A holder that no longer maps to a row ignores the tap.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The sticker id is used both as the SDK sticker name and as the saved name.
                    MtSDK.get().setDynamicStickerName(item.getId());
                    BeautyConfig.getInstance().setStickerName(item.getId());
                    int prevSelected = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();
                    BeautyConfig.getInstance().setFestivalStickerPosition(selectedPosition);
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(prevSelected);
                    // ACTION_ENABLE_CANCEL is the RxBus tag and "jieri" the event passed to its
                    // subscribers.
                    RxBus.get().post("ACTION_ENABLE_CANCEL", "jieri");

                }
            }
        });
    }

    /**
     * Clears the highlight and the saved position only; unlike the green screen list, the sticker
     * stays set on MtSDK and its saved name is kept.
     */
    public void clearSelection() {
        selectedPosition = -1;
        BeautyConfig.getInstance().setFestivalStickerPosition(selectedPosition);

        notifyDataSetChanged();
    }

}

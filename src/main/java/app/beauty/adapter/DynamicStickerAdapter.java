/*
 * Lists dynamic stickers keyed by id. A tap downloads a sticker's zip into the SDK sticker folder,
 * or applies the sticker once it is downloaded. Downloads run as okdownload tasks tracked in the
 * downloading map, and their callbacks unzip, mark the item and post refreshes through the
 * handler. Selecting gives the id to MtSDK and stores id and position in BeautyConfig through two
 * separate calls. clearSelection resets only the highlight and the stored position.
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

import app.beauty.ui.R;
import app.effect.StickerItem;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DynamicStickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private final List<StickerItem> items;
    /**
     * Restored from BeautyConfig's stored sticker position. clearSelection stores -1, which
     * matches no row.
     */
    private int selectedIndex = BeautyConfig.getInstance().getCuteStickerPosition();
    private final Handler handler = new Handler();
    /**
     * Ids of stickers with a download in flight, mapped to their zip URL. The click handler and
     * the download callbacks write it, and binding reads it.
     */
    private final Map<String, String> downloading = new ConcurrentHashMap<>();

    public DynamicStickerAdapter(List<StickerItem> items) {
        this.items = items;
        // Static okdownload setting capping parallel tasks at 5 for every task; each adapter built
        // here sets it again.
        DownloadDispatcher.setMaxParallelRunningCount(5);
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        final StickerItem item = items.get(holder.getAdapterPosition());
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        Glide.with(holder.itemView.getContext()).load(items.get(position).getThumbUrl()).into(holder.thumbView);
        // Same three cases as elsewhere, keyed by id: downloaded shows nothing, in flight shows
        // the spinner, and otherwise the download badge shows.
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
                // A repeat tap during a download returns at once. The id is put before enqueue, so
                // one sticker never gets two tasks.
                if (!item.isDownloaded()) {
                    if (downloading.containsKey(item.getId())) return;
                    downloading.put(item.getId(), item.getZipUrl());
                    // 下载
                    DownloadTask.Builder builder = new DownloadTask.Builder(item.getZipUrl(), new File(MtSDK.get().getStickerPath()));
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            // Added at the tap already. The rebind swaps the badge for the
                            // spinner.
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
                            // The id leaves the map first, so the following refresh stops the
                            // spinner on this row.
                            if (cause == EndCause.COMPLETED) {
                                downloading.remove(item.getId());

                                File out = new File(MtSDK.get().getStickerPath());
                                File file = task.getFile();
                                try {
                                    // Unpacks into the sticker folder and deletes the zip. With no
                                    // file reported, unzipping is skipped and the item is still
                                    // marked downloaded.
                                    if (file != null) {
                                        FileCopier.unzip(file, out);
                                        file.delete();
                                    }
                                    item.setDownloaded(true);
                                    item.markDownloaded(holder.itemView.getContext());

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    // On failure the zip is removed and the item stays not
                                    // downloaded. The refresh shows the badge again, and a toast
                                    // shows the message.
                                    if (file != null) {
                                        file.delete();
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
                                // Error, cancel or any other cause drops the id so the badge
                                // returns. A toast appears only when a cause exception exists.
                                downloading.remove(item.getId());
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

                    return;
                }
                // Taps on a detached holder are dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The SDK and BeautyConfig both receive the sticker's id, not a display name.
                MtSDK.get().setDynamicStickerName(item.getId());

                BeautyConfig.getInstance().setStickerName(item.getId());
                // The old index is kept so both rows can be redrawn. For example, with row 1
                // selected and row 4 tapped, rows 4 and 1 rebind.
                int lastSelectedIndex = selectedIndex;
                selectedIndex = holder.getAdapterPosition();
                // The position is stored apart from the id, so a new adapter restores the
                // highlight through selectedIndex.
                BeautyConfig.getInstance().setCuteStickerPosition(selectedIndex);
                notifyItemChanged(selectedIndex);
                notifyItemChanged(lastSelectedIndex);

                // Announces the selection over RxBus; unlike the other lists, the payload is a
                // non-empty string.
                RxBus.get().post("ACTION_ENABLE_CANCEL", "mengxi");
            }
        });
    }

    /**
     * Only the highlight and stored position are reset. The sticker id already given to MtSDK and
     * BeautyConfig is left unchanged.
     */
    public void clearSelection() {
        selectedIndex = -1;
        BeautyConfig.getInstance().setCuteStickerPosition(selectedIndex);
        notifyDataSetChanged();
    }
}

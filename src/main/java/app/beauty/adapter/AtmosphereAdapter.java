/*
 * Shows atmosphere effects in a RecyclerView list, with thumbnails loaded by Glide, and on tap
 * either downloads the entry's zip or applies the entry. A tap on an entry not yet downloaded
 * queues an okdownload task. The task's callbacks track it in the downloading map, unzip the
 * archive into the SDK atmosphere folder and mark the item downloaded. A tap on a downloaded entry
 * passes its name to MtSDK, persists name and position in BeautyConfig and moves the highlight.
 * clearSelection undoes the choice in those same three places.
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
import app.effect.AtmosphereItem;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AtmosphereAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private List<AtmosphereItem> items;
    /**
     * Starts from the position BeautyConfig has stored, so an earlier choice stays highlighted.
     * After clearSelection the stored value is -1, which matches no row.
     */
    private int selectedIndex = BeautyConfig.getInstance().getAtmospherePosition();

    /**
     * Built with no Looper argument, so it posts to the thread that created the adapter. The
     * download callbacks use it to run notifyDataSetChanged there.
     */
    private Handler handler = new Handler();
    /**
     * Names of entries with a download in flight, each mapped to its zip URL. Binding reads it to
     * choose spinner or badge, and both the click handler and the download callbacks write it,
     * hence the concurrent map.
     */
    private Map<String, String> downloading = new ConcurrentHashMap<>();


    public AtmosphereAdapter(List<AtmosphereItem> items) {
        this.items = items;
        // Static okdownload setting: at most 5 tasks run at once. It applies to every task, not
        // only this adapter's, and each adapter built here sets it again.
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
        AtmosphereItem item = items.get(holder.getAdapterPosition());
        // Each row's selected flag is set either way, because a recycled holder may still carry
        // the flag from another row.
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        Glide.with(holder.itemView.getContext()).load(items.get(position).getThumbUrl()).into(holder.thumbView);

        // Three display cases. A downloaded item shows neither badge nor spinner, an item in the
        // map shows the spinner, and any other item shows the download badge.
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


        // The listener closes over this bind's item and holder, so each rebind replaces it with
        // one for the new row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!item.isDownloaded()) {
                    // A second tap while the name is in the map returns at once, so one entry
                    // never gets two tasks. The entry is put before enqueue, so the guard holds
                    // from the tap on.
                    if (downloading.containsKey(item.getName())) return;
                    downloading.put(item.getName(), item.getZipUrl());
                    // 下载
                    DownloadTask.Builder builder = new DownloadTask.Builder(item.getZipUrl(), new File(MtSDK.get().getAtmospherePath()));
                    // Progress callbacks come at most every 30 ms, and the file is fetched over a
                    // single connection.
                    builder.setMinIntervalMillisCallbackProcess(30);
                    builder.setConnectionCount(1);
                    builder.build().enqueue(new DownloadListener2() {
                        @Override
                        public void taskStart(DownloadTask task) {
                            // The entry is added at the tap, before the task starts. The rebind
                            // then swaps this row's badge for the spinner.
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
                            // The entry leaves the map first, so whichever refresh follows no
                            // longer shows the spinner for it.
                            if (cause == EndCause.COMPLETED) {
                                downloading.remove(item.getName());

                                File out = new File(MtSDK.get().getAtmospherePath());
                                File file = task.getFile();
                                try {
                                    // The archive is unpacked into the same folder it landed in
                                    // and then deleted. If okdownload reports no file, unzipping
                                    // is skipped and the item is still marked downloaded.
                                    if (file != null) {
                                        FileCopier.unzip(file, out);
                                        file.delete();
                                    }
                                    // setDownloaded changes the in-memory item that the next bind
                                    // reads, and markDownloaded is given the row's Context.
                                    item.setDownloaded(true);
                                    item.markDownloaded(holder.itemView.getContext());

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    // On an exception the zip is removed and the item stays not
                                    // downloaded. The refresh therefore brings back the download
                                    // badge, and a toast shows the exception message.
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
                                // Any other end cause also drops the entry so the badge returns. A
                                // toast appears only when a cause exception is supplied.
                                downloading.remove(item.getName());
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
                // The holder no longer maps to a row, so the tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;

                // The SDK receives the name, and BeautyConfig stores name and position together,
                // which the next adapter reads back into selectedIndex.
                MtSDK.get().setAtmosphereItemName(item.getName());

                BeautyConfig.getInstance().setAtmosphere(item.getName(), holder.getAdapterPosition());

                // Rebinding both rows moves the highlight. For example, with row 2 selected and
                // row 5 tapped, rows 5 and 2 are redrawn.
                int lastSelectedIndex = selectedIndex;
                selectedIndex = holder.getAdapterPosition();
                notifyItemChanged(selectedIndex);
                notifyItemChanged(lastSelectedIndex);

                // Announces over RxBus that a selection now exists, with an empty payload.
                RxBus.get().post("ACTION_ENABLE_CANCEL", "");
            }
        });
    }

    /**
     * Sets -1 so no row matches, clears the SDK name with an empty string, stores the empty choice
     * with -1, and redraws every row.
     */
    public void clearSelection() {
        selectedIndex = -1;
        MtSDK.get().setAtmosphereItemName("");
        BeautyConfig.getInstance().setAtmosphere("", selectedIndex);
        notifyDataSetChanged();
    }

}

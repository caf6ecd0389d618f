/*
 * Follows one green screen download started by GreenScreenClickListener and reaches the adapter,
 * holder and item through it. Both start and end update downloadingMap and post a Runnable to the
 * adapter's handler to redraw the list.
 */
package app.beauty.adapter;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import com.zenrovo.sdk.MtSDK;

import java.io.File;

/*
 * Download listener for a green screen item.
*/
class GreenScreenDownloadListener extends DownloadListener2 {
    final GreenScreenClickListener clickListener;
    GreenScreenDownloadListener(GreenScreenClickListener clickListener){
        super();
        this.clickListener=clickListener;
    }

    @Override
    public void taskStart(DownloadTask task) {
        // The click already put this entry; putting the same key again just replaces it.
        clickListener.adapter.downloadingMap.put(clickListener.item.getName(), clickListener.item.getImageUrl());
        clickListener.adapter.handler.post(new DownloadStartNotifier(this));

    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception e) {
        if (cause == EndCause.COMPLETED) {
            clickListener.adapter.downloadingMap.remove(clickListener.item.getName());

            File downloadFile = new File(MtSDK.get().getGreenScreenPath(), clickListener.item.getName() + ".png");
            task.getFile().renameTo(downloadFile);
            clickListener.item.setDownloaded(true);
            clickListener.item.markDownloaded(clickListener.holder.itemView.getContext());
            clickListener.adapter.handler.post(new DownloadCompleteNotifier(this));

        } else {
            // Any other end cause drops the entry so the row offers its download icon again, and
            // the toast Runnable gets the exception, which may be null.
            clickListener.adapter.downloadingMap.remove(clickListener.item.getName());
            clickListener.adapter.handler.post(new DownloadErrorToast(this,e));
        }
    }
}

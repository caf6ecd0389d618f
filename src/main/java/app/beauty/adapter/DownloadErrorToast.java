/*
 * Run on the adapter's handler when a green screen download ends without completing: redraws every
 * row, so the item shows its download icon again, and toasts the exception message when present.
 */
package app.beauty.adapter;

import android.widget.Toast;

// A Runnable() that is used after unsuccessful complete download task.
class DownloadErrorToast implements Runnable{
    final GreenScreenDownloadListener listener;
    final Exception ex;

    DownloadErrorToast(GreenScreenDownloadListener listener, Exception ex){
        this.listener=listener;
        this.ex=ex;
    }

    @Override
    public void run() {
        this.listener.clickListener.adapter.notifyDataSetChanged();

        if (this.ex != null) {
            Toast.makeText(this.listener.clickListener.holder.itemView.getContext(), this.ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

package app.beauty.adapter;

// A Runnable() that refreshes the list once a download has started.
class DownloadStartNotifier implements Runnable{
    final GreenScreenDownloadListener listener;

    DownloadStartNotifier(GreenScreenDownloadListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        // Rebinds every row because the downloading item's position is not tracked.
        this.listener.clickListener.adapter.notifyDataSetChanged();
    }
}

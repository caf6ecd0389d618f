package app.beauty.adapter;

// A Runnable() that refreshes the list once a download has started.
class DownloadSuccessNotifier implements Runnable{
    final GreenScreenDownloadListener listener;

    DownloadSuccessNotifier(GreenScreenDownloadListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        // Rebinds every row because the downloading item's position is not tracked.
        this.listener.clickListener.adapter.notifyDataSetChanged();
    }
}

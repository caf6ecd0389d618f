package app.beauty.adapter;

// A Runnable() that is used after successful complete download task.
class DownloadCompleteNotifier implements Runnable{
    final GreenScreenDownloadListener listener;

    DownloadCompleteNotifier(GreenScreenDownloadListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        // A full rebind drops the finished item's download and loading icons.
        this.listener.clickListener.adapter.notifyDataSetChanged();
    }
}

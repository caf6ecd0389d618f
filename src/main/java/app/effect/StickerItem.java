/*
 * Describes one downloadable sticker with thumbnail and zip URLs built from the SDK's sticker base
 * URL, and records a finished download in the list cached by ResourceCache.
 */
package app.effect;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

public class StickerItem {
    private String id;
    private String name;
    private String thumbFile;
    private String dir;
    private boolean downloaded;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Base URL and thumbFile are joined with no separator, so any separator must already be part
     * of one of them.
     */
    public String getThumbUrl() {
        return MtSDK.get().getStickerUrl() + thumbFile;
    }

    public String getZipUrl() {
        return MtSDK.get().getStickerUrl() + dir + ".zip";
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Flags the cached entry found by id rather than this object, then saves the whole list as
     * Gson JSON; when the cache holds no list, nothing is saved.
     */
    public void markDownloaded(Context context) {
        StickerList list = ResourceCache.getInstance().getStickerData();
        if (list != null) {
            StickerItem item = list.findById(id);
            item.setDownloaded(true);
            ResourceCache.getInstance().saveStickers(new Gson().toJson(list));
        }
    }
}

package app.effect;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

/**
 * Gson fills these fields from cached JSON. path and zipName are relative to the SDK's mask base
 * URL. The downloaded flag is stored under the key "selected".
 */
public class MaskItem {

    private String name;
    private String path;
    private String zipName;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return MtSDK.get().getMaskUrl() + path;
    }

    /**
     * For example, zipName "a" gives the mask base URL followed by "a.zip".
     */
    public String getZipUrl() {
        return MtSDK.get().getMaskUrl() + zipName + ".zip";
    }

    public boolean isDownloaded() {
        return selected;
    }

    public void setDownloaded(boolean downloaded) {
        this.selected = downloaded;
    }

    /**
     * Marks the entry with this name as downloaded and writes the whole list back as JSON. Nothing
     * happens when no list is cached.
     */
    public void markDownloaded(Context context) {
        MaskList list = ResourceCache.getInstance().getMaskData();
        if (list != null) {
            MaskItem item = list.findItem(name);
            item.setDownloaded(true);
            ResourceCache.getInstance().saveMasks(new Gson().toJson(list));
        }
    }

}

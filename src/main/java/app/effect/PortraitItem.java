package app.effect;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

/**
 * Gson fills these fields from cached JSON. path and zipName are relative to the SDK's portrait
 * base URL. The downloaded flag is stored under the key "selected".
 */
public class PortraitItem {
    private String name;
    private String path;
    private String zipName;
    private boolean selected;

    public void setDownloaded(boolean downloaded) {
        this.selected = downloaded;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return MtSDK.get().getPortraitUrl() + path;
    }

    /**
     * For example, zipName "a" gives the portrait base URL followed by "a.zip".
     */
    public String getZipUrl() {
        return MtSDK.get().getPortraitUrl() + zipName + ".zip";
    }

    public boolean isDownloaded() {
        return selected;
    }

    /**
     * Marks the entry with this name as downloaded and saves the whole list as JSON. Nothing happens
     * when no list is cached.
     */
    public void markDownloaded(Context context) {
        PortraitList list = ResourceCache.getInstance().getPortraitData();
        if (list != null) {
            PortraitItem item = list.findItem(name);
            item.setDownloaded(true);
            ResourceCache.getInstance().savePortraits(new Gson().toJson(list));
        }
    }

}

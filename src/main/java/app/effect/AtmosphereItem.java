/*
 * Describes one downloadable atmosphere entry with thumbnail and zip URLs built from the SDK's
 * atmosphere base URL, and records a finished download in the cached list.
 */
package app.effect;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

public class AtmosphereItem {
    private String name;
    private String thumbFile;
    private String dir;
    private boolean downloaded;

    public String getName() {
        return name;
    }


    public String getThumbUrl() {
        return MtSDK.get().getAtmosphereUrl() + thumbFile;
    }

    public String getZipUrl() {
        return MtSDK.get().getAtmosphereUrl() + dir + ".zip";
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Flags the cached list's entry with the same name, which need not be this object, then saves
     * the whole list as Gson JSON; with no cached list nothing changes.
     */
    public void markDownloaded(Context context) {
        AtmosphereList list = ResourceCache.getInstance().getAtmosphereData();
        if (list != null) {
            AtmosphereItem item = list.findByName(name);
            item.setDownloaded(true);
            ResourceCache.getInstance().saveAtmospheres(new Gson().toJson(list));
        }
    }
}

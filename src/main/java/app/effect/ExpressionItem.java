/*
 * Describes one downloadable expression entry with thumbnail and zip URLs built from the SDK's
 * expression base URL, and records a finished download by flagging the cached list's matching
 * entry and saving that list as JSON.
 */
package app.effect;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

public class ExpressionItem {
    private String id;
    private String name;
    private String thumbFile;
    private String dir;
    private boolean downloaded;

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return MtSDK.get().getExpressionUrl() + thumbFile;
    }

    /**
     * Joins base URL, dir and ".zip" with no separator, so a dir of "smile" gives base +
     * "smile.zip".
     */
    public String getZipUrl() {
        return MtSDK.get().getExpressionUrl() + dir + ".zip";
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches by id, unlike AtmosphereItem, which matches by name; with no cached list nothing is
     * saved.
     */
    public void markDownloaded(Context context) {
        ExpressionList list = ResourceCache.getInstance().getExpressionData();
        if (list != null) {
            ExpressionItem item = list.findById(id);
            item.setDownloaded(true);
            ResourceCache.getInstance().saveExpressions(new Gson().toJson(list));
        }
    }
}

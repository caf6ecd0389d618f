/*
 * Represents one green screen background: either a listed item whose URLs come from the SDK's
 * green screen base URL, or one made by saving a bitmap to local storage. saveBitmap,
 * markDownloaded and removeFromList each read the GreenScreenList cached in ResourceCache, change
 * it, and write the whole list back as Gson JSON. Because of that, the field names below are the
 * JSON keys that get written.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GreenScreen {
    private String name;
    private String dir;
    private String category;
    private String thumbFile;
    private boolean voiced;
    private boolean downloaded;
    /**
     * Set by saveBitmap and, like the other fields, written into the cached JSON.
     */
    private boolean isFromDisk = false;
    /**
     * Shared static instance with downloaded already true and voiced false; calling setName or
     * saveBitmap on it changes it for every user.
     */
    public static final GreenScreen EMPTY = new GreenScreen("", "", "", "", false, true);

    public GreenScreen(String name, String dir, String category, String thumb, boolean voiced, boolean downloaded) {
        this.name = name;
        this.dir = dir;
        this.category = category;
        this.thumbFile = thumb;
        this.voiced = voiced;
        this.downloaded = downloaded;
    }

    // Stores the bitmap as a PNG in the green screen folder and adds this item to the cached list
    public void saveBitmap(boolean fromDisk, Context context, Bitmap bitmap) throws IOException {
        // The flag is recorded even when fromDisk is false; only a true value writes the file and adds
        // the item.
        isFromDisk = fromDisk;
        if (fromDisk) {
            GreenScreenList list = ResourceCache.getInstance().getGreenScreenData();
            if (list != null) {
                FileOutputStream out = null;

                // The name is the current time in whole seconds, so 12345678 ms gives "12345"; two
                // saves in the same second get the same name and the same file.
                String filename = "" + System.currentTimeMillis() / 1000;
                try {
                    File file = new File(MtSDK.get().getGreenScreenPath(), filename + ".png");
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    // Set only after a successful write; if writing fails, the error goes to the
                    // caller and the item is not added below.
                    dir = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including one from opening the file or from compress, is
                    // rethrown as an IOException that keeps the cause, so name stays unchanged and
                    // the list is left untouched.
                    throw new IOException(e.getMessage(), e);
                } finally {
                    try {
                        if (out != null) {
                            // Errors on close are only logged, so a file that was already flushed
                            // still counts as saved.
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                name = filename;
                Log.d("setFromDisk: ", toString());
                // Adds this instance itself and then writes the whole list; an existing entry with
                // the same name is not replaced.
                list.getItems().add(this);
                ResourceCache.getInstance().saveGreenScreens(new Gson().toJson(list));
            }
        }
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getName() {
        return name;
    }


    public String getThumbUrl() {
        return MtSDK.get().getGreenScreenUrl() + thumbFile;
    }

    public String getImageUrl() {
        // Joins base URL, dir and ".png" with no separator, so a dir of "beach" gives base +
        // "beach.png".
        return MtSDK.get().getGreenScreenUrl() + dir + ".png";
    }

    public boolean isFromDisk() {
        return isFromDisk;
    }

    @Override
    public String toString() {
        return "MtGreenScreen{" +
                "name='" + name + '\'' +
                ", dir='" + dir + '\'' +
                ", category='" + category + '\'' +
                ", thumb='" + thumbFile + '\'' +
                ", voiced=" + voiced +
                ", downloaded=" + downloaded +
                ", isFromDisk=" + isFromDisk +
                '}';
    }

    public void markDownloaded(Context context) {
        GreenScreenList list = ResourceCache.getInstance().getGreenScreenData();
        if (list != null) {
            // Flags the cached entry found by name, which need not be this object; with no cached
            // list nothing happens.
            GreenScreen item = list.findByName(name);
            item.setDownloaded(true);
            ResourceCache.getInstance().saveGreenScreens(new Gson().toJson(list));
        }
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Removes the first entry whose name matches, then saves the shortened list.
     */
    public void removeFromList(Context context) {
        GreenScreenList list = ResourceCache.getInstance().getGreenScreenData();
        list.getItems().remove(list.findByName(name));
        ResourceCache.getInstance().saveGreenScreens(new Gson().toJson(list));
    }
}

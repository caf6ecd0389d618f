/*
 * Wraps the cached sticker entries and finds one by id for StickerItem.markDownloaded.
 */
package app.effect;

import java.util.List;

public class StickerList {
    private List<StickerItem> items;

    public List<StickerItem> getItems() {
        return items;
    }

    /**
     * Linear scan that returns the first entry with an equal id, or null; the id argument must be
     * non-null.
     */
    StickerItem findById(String id) {
        for (StickerItem item :
                items) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

}

/*
 * Holds the atmosphere entries and finds one by name for AtmosphereItem.markDownloaded.
 */
package app.effect;

import java.util.List;

public class AtmosphereList {
    private List<AtmosphereItem> items;

    public List<AtmosphereItem> getItems() {
        return items;
    }

    /**
     * Linear scan that returns the first entry with an equal name, or null; the argument must be
     * non-null.
     */
    AtmosphereItem findByName(String name) {
        for (AtmosphereItem item :
                items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

}

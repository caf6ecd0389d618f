/*
 * Holds portrait entries Gson reads from cached JSON; findItem scans them and returns the first
 * name match, else null.
 */
package app.effect;

import java.util.List;

public class PortraitList {
    private List<PortraitItem> items;

    public List<PortraitItem> getItems() {
        return items;
    }

    public PortraitItem findItem(String name) {
        for (PortraitItem item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}

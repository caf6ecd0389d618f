/*
 * Holds mask entries Gson reads from cached JSON; findItem returns the first entry whose name
 * matches, else null.
 */
package app.effect;

import java.util.List;

public class MaskList {
    private List<MaskItem> items;

    public List<MaskItem> getItems() {
        return items;
    }

    MaskItem findItem(String name) {
        for (MaskItem item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}

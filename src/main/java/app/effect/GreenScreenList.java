/*
 * Holds the cached green screen entries and finds one by name for GreenScreen's update and removal
 * methods.
 */
package app.effect;

import java.util.List;

public class GreenScreenList {
    private List<GreenScreen> items;

    public List<GreenScreen> getItems() {
        return items;
    }

    /**
     * Calls equals on each stored name, so stored names must be non-null; returns the first match
     * or null.
     */
    public GreenScreen findByName(String name) {
        for (GreenScreen greenScreen : items) {
            if (greenScreen.getName().equals(name))
                return greenScreen;
        }

        return null;
    }
}

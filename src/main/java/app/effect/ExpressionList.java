/*
 * Wraps the cached expression entries and finds one by id for ExpressionItem.markDownloaded.
 */
package app.effect;

import java.util.List;

public class ExpressionList {
    private List<ExpressionItem> items;

    public List<ExpressionItem> getItems() {
        return items;
    }

    /**
     * Returns the first entry with an equal id, or null if none has one; the argument must not be
     * null.
     */
    ExpressionItem findById(String id) {
        for (ExpressionItem item :
                items) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

}

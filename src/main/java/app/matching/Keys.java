package app.matching;

import app.model.StoredItem;

public final class Keys {
    // The item's second key: its alias.
    public static String alternateKey(StoredItem item) {
        return item.alias;
    }
}

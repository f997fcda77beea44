package app.matching;

import app.model.StoredItem;

// Rule keyed by an item identifier; a null value matches any item, else the values must agree
// (ignoring case unless strict).
public class MatchRule {
    public String key;
    public String value;

    public MatchRule(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public boolean matches(StoredItem item, boolean strict) {
        if (value == null) {
            return true;
        }
        return strict ? value.equals(item.value) : value.equalsIgnoreCase(item.value);
    }
}

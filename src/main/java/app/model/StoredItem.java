/*
 * Mutable three-string record; MatchRule compares against value, and Keys.alternateKey returns
 * alias as it is.
 */
package app.model;

// Stored item: identifier, optional alias, value.
public class StoredItem {
    public String identifier;
    public String alias;
    public String value;

    public StoredItem(String identifier, String alias, String value) {
        this.identifier = identifier;
        this.alias = alias;
        this.value = value;
    }
}

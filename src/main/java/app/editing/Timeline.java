package app.editing;

import app.mapping.ItemList;
import java.util.List;

// Composition: groups = its sequences (TrackGroup). copy() gives a builder-like copy.
public class Timeline {
    public ItemList groups;

    public Timeline(List<?> groups) {
        this.groups = ItemList.copyOf(groups);
    }

    public Timeline copy() { return new Timeline(groups); }

    public Timeline setGroups(List<?> groups) {
        this.groups = ItemList.copyOf(groups);
        return this;
    }

    public Timeline build() { return new Timeline(groups); }
}

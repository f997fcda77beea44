package app.mapping;

// Collects events; getEvents() gives a snapshot.
public class EventSource {
    public final EventList events = new EventList();

    public void add(Object event) { events.add(event); }

    // Cue events are published by appending them.
    public void publish(Object event) { add(event); }

    public void addEvents(java.util.Collection<?> more) { events.addAll(more); }

    public EventList getEvents() { return new EventList(events); }
}

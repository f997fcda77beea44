package app.player;

/** A timeline period (index within the timeline). */
public class PeriodState {
    public int index;
    public Object uid;
}

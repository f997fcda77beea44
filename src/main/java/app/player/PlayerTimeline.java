package app.player;

/** The player's timeline: the uid of each period. */
public class PlayerTimeline {
    public final Object[] periodUids;

    public PlayerTimeline(Object... periodUids) {
        this.periodUids = periodUids;
    }

    public PeriodState getPeriod(int index, PeriodState period) {
        period.index = index;
        period.uid = periodUids[index];
        return period;
    }
}

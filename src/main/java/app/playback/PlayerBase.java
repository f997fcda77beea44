package app.playback;

/** Base of players: the index of the period that plays now. */
public class PlayerBase {
    public int currentPeriodIndex;
}

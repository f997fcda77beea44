package app.player;

import app.playback.PlayerBase;

/** Player that holds its current timeline. */
public class PlayerImpl extends PlayerBase {
    public PlayerTimeline timeline;

    public PlayerTimeline getTimeline() {
        return timeline;
    }
}

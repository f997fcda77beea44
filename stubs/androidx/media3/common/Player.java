// Stand-in for androidx.media3.common.Player.
package androidx.media3.common;

import android.os.Bundle;

import java.util.ArrayList;

public interface Player {
    interface Listener {
        default void onRenderedFirstFrame() {
        }

        default void onCues(androidx.media3.common.text.CueGroup cueGroup) {
        }

        default void onMetadata(Metadata metadata) {
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
        }

        // End of a round of events: the flags of the events the listener received.
        default void onEvents(Player player, Events events) {
        }
    }

    final class Events {
        public final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }
    }

    final class Commands {
        public final FlagSet flags;

        public Commands(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int command) {
            return flags.contains(command);
        }

        public Bundle toBundle() {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = flags.flags.nextSetBit(0); i >= 0; i = flags.flags.nextSetBit(i + 1)) {
                list.add(i);
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("0", list);
            return bundle;
        }

        public static final class Builder {
            // Every supported player command.
            public static final int[] SUPPORTED_COMMANDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
            public final FlagSet.Builder flagsBuilder = new FlagSet.Builder();

            public Commands build() {
                return new Commands(flagsBuilder.build());
            }
        }
    }
}

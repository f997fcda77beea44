// Stand-in for androidx.media3.common.FlagSet.
package androidx.media3.common;

import java.util.BitSet;

public final class FlagSet {
    public final BitSet flags;

    public FlagSet(BitSet flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public static final class Builder {
        public final BitSet flags = new BitSet();

        public Builder add(int flag) {
            flags.set(flag);
            return this;
        }

        public Builder addAll(int[] all) {
            for (int f : all) {
                flags.set(f);
            }
            return this;
        }

        /**
         * This stub lets a builder build again and again, while media3's FlagSet builder may be
         * built only once.
         */
        public FlagSet build() {
            return new FlagSet((BitSet) flags.clone());
        }
    }
}

/*
 * Builds one value for an integer kind each time invoke is called, so the value is only created
 * when a caller asks for it. Kinds 0 to 4 construct holder, registry and settings objects. Kind 5
 * draws a random number, 6 tests the device brand, and 7 turns a system property into a set of bit
 * indices. Kind 8 and every other kind build lists of stream combinations. Nothing is cached, so
 * each call returns a new value.
 */
package app.dispatch

import android.os.Build
import camera.StreamCombination
import camera.StreamFormat
import camera.StreamSettings
import camera.StreamSize
import capture.Combinations
import compat.CompatSettings
import device.DeviceInfo
import options.IndexedOption
import streams.StreamConfigs
import unnamed.ModeHolder
import java.util.BitSet
import kotlin.random.Random

/**
 * Supplies a lazily created value chosen by [kind].
 */
class ProfileFactory(@JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> DispatchRegistry()
        1 -> ModeHolder(0)
        2 -> CompatSettings()
        3 -> ModeHolder(1)
        4 -> IndexedOption(1)
        // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up to
        // Int.MAX_VALUE (2147483647) without overflowing.
        5 -> Random.nextInt(2147418112) + 65536
        6 -> Build.BRAND == "google"
        7 -> {
            // Reads the backported-fix ids from the system properties as a bit set.
            var bitList = ""
            // The property is read by reflection, and any exception from the lookup or the cast is
            // swallowed, so bitList keeps its initial value.
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                bitList = systemProperties.getMethod("get", String::class.java, String::class.java)
                    .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
            } catch (e: Exception) {
            }
            // Each comma-separated part becomes one 64-bit word. Parsing stops at the first part
            // that is not a valid long, so all later parts are dropped; for example, "5,1" gives
            // the words [5, 1].
            val words = buildList {
                for (part in bitList.split(',')) {
                    try {
                        add(part.toLong())
                    } catch (e: NumberFormatException) {
                        break
                    }
                }
            }.toLongArray()
            // BitSet.valueOf maps bit i of word j to index 64*j+i, so [5, 1] sets the indices 0, 2
            // and 64. size() is the bit capacity and serves only as the set's size hint and the
            // empty check.
            val bits = BitSet.valueOf(words)
            val size = bits.size()
            if (size != 0) {
                buildSet(size) {
                    var index = 0
                    // Bit 0 is tested directly because nextSetBit always searches from index + 1.
                    // nextSetBit returns -1 once no set bit remains, which ends the loop; for [5,
                    // 1] the loop visits 0, 2 and 64.
                    while (index >= 0) {
                        if (bits.get(index)) {
                            add(index)
                        }
                        // Stops before index + 1 would overflow past Int.MAX_VALUE.
                        if (index == Int.MAX_VALUE) {
                            break
                        }
                        index = bits.nextSetBit(index + 1)
                    }
                }
            } else {
                emptySet<Int>()
            }
        }
        8 -> {
            val list = ArrayList<Any?>()
            val defaultUse = StreamSettings.DEFAULT_USE
            val fullHd = StreamCombination()
            // Two single-stream combinations come first: one PRIV stream at 1080p 16:9, then one
            // at 720p 16:9.
            fullHd.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            list.add(fullHd)
            val hd = StreamCombination()
            hd.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S720P_16_9, defaultUse))
            list.add(hd)
            // Each call appends whatever combinations forSizes returns for one pair of sizes,
            // keeping the pair order shown.
            list.addAll(Combinations.forSizes(StreamSize.S1080P_16_9, StreamSize.MAXIMUM_16_9))
            list.addAll(Combinations.forSizes(StreamSize.S1080P_16_9, StreamSize.UHD))
            list.addAll(Combinations.forSizes(StreamSize.S1080P_16_9, StreamSize.S1440P_16_9))
            list.addAll(Combinations.forSizes(StreamSize.S1080P_16_9, StreamSize.S1080P_16_9))
            list.addAll(Combinations.forSizes(StreamSize.S720P_16_9, StreamSize.MAXIMUM_16_9))
            list.addAll(Combinations.forSizes(StreamSize.S720P_16_9, StreamSize.UHD))
            list.addAll(Combinations.forSizes(StreamSize.S720P_16_9, StreamSize.S1080P_16_9))
            list.addAll(Combinations.forSizes(StreamSize.X_VGA, StreamSize.MAXIMUM_4_3))
            list.addAll(Combinations.forSizes(StreamSize.S1080P_4_3, StreamSize.MAXIMUM_4_3))
            list
        }
        else -> {
            // Every kind outside 0 to 8, including negative kinds, builds this list of four
            // combinations, with 2, 2, 2 and 3 streams.
            val list = ArrayList<Any?>()
            val defaultUse = StreamSettings.DEFAULT_USE
            val first = StreamCombination()
            first.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            first.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            list.add(first)
            val second = StreamCombination()
            second.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            second.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1440P_16_9, defaultUse))
            list.add(second)
            val third = StreamCombination()
            third.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            third.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.UHD, defaultUse))
            list.add(third)
            val fourth = StreamCombination()
            fourth.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            fourth.addConfig(StreamConfigs.create(StreamFormat.YUV, StreamSize.S1080P_16_9, defaultUse))
            fourth.addConfig(StreamConfigs.create(StreamFormat.PRIV, StreamSize.S1080P_16_9, defaultUse))
            list.add(fourth)
            list
        }
    }

    /**
     * Selects kind 7, so invoke returns the set of indices parsed from the system property.
     */
    constructor(deviceInfo: DeviceInfo) : this(7)
}

/*
 * Room type converters in which null always maps to null. Dates are stored as epoch milliseconds,
 * and BitSets as the little-endian bytes of toByteArray.
 */
package threads.core.api;

import android.arch.persistence.room.TypeConverter;

import java.util.BitSet;
import java.util.Date;

/**
 * Room converters for dates (epoch milliseconds) and piece sets (BitSet bytes).
 */
public class Converter {

    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static BitSet toBitSet(byte[] bytes) {
        return bytes == null ? null : BitSet.valueOf(bytes);
    }

    /**
     * Trailing clear bits are dropped, so a set holding only bit 9 stores as two bytes, {0, 2},
     * and an empty set stores as an empty array.
     */
    @TypeConverter
    public static byte[] toBytes(BitSet bitSet) {
        return bitSet == null ? null : bitSet.toByteArray();
    }
}

/*
 * Stores a time span in one long: the lowest bit names the unit, the other bits hold a signed
 * count in that unit, and two reserved values stand for positive and negative infinity. compare
 * and equals work on this raw long, and convertUnit turns it into any DurationUnit through
 * TimeUnit. toString splits it into day, hour, minute and second parts, with appendDecimalPart
 * writing the fractions.
 */
package app.time;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public final class Duration implements Comparable {
    public static final int ZERO;
    /**
     * Equals Long.MAX_VALUE, a millisecond count of 4611686018427387903; NEG_INFINITE below is its
     * negation, Long.MIN_VALUE + 3.
     */
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    /**
     * Example: 1500 ms is stored as (1500 << 1) + 1 = 3001, and 7 ns as 7 << 1 = 14.
     */
    public final long rawValue;

    static {
        ZERO = 0;
        int defaultsMode = DurationDefaults.mode;
        INFINITE = (4611686018427387903L << 1) + 1;
        NEG_INFINITE = (-4611686018427387903L << 1) + 1;
    }

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Prints whole, then the fraction zero-padded to width with its trailing zeros cut. For whole
     * 1, width 9, fraction 500000000 pads to "500000000", which has one significant digit, giving
     * "1.5". Fraction 120000 pads to "000120000", five significant digits rounded up to six,
     * giving "1.000120".
     */
    public static final void appendDecimalPart(StringBuilder builder, int whole, int fraction, int width, String unit, boolean grouped) {
        builder.append(whole);
        if (fraction != 0) {
            builder.append('.');
            String padded = StringsKt.padStart(String.valueOf(fraction), width, '0');
            int lastNonZero = padded.length();
            while (true) {
                lastNonZero--;
                if (lastNonZero < 0) {
                    lastNonZero = -1;
                    break;
                } else if (padded.charAt(lastNonZero) != '0') {
                    break;
                }
            }
            int significant = lastNonZero + 1;
            // With grouped set or three or more significant digits, the digits kept are rounded up
            // to a multiple of three; otherwise only the significant ones are kept.
            if (grouped || significant >= 3) {
                builder.append(padded, 0, ((significant + 2) / 3) * 3);
            } else {
                builder.append(padded, 0, significant);
            }
        }
        builder.append(unit);
    }

    public static int compare(long first, long second) {
        long mixed = first ^ second;
        // Same sign but different unit bits: the unit bit decides the order.
        if (mixed >= 0L && ((int) mixed & 1) != 0) {
            int difference = ((int) first & 1) - ((int) second & 1);
            if (first < 0L) {
                return -difference;
            }
            return difference;
        }
        // Same unit or opposite signs: with equal unit bits the raw longs order like the counts,
        // and with opposite signs the raw sign is the value's sign.
        return Intrinsics.compare(first, second);
    }

    public static final boolean isInfinite(long value) {
        return value == INFINITE || value == NEG_INFINITE;
    }

    // The lowest bit selects the stored unit: 0 = nanoseconds, 1 = milliseconds.
    public static final long convertUnit(long value, DurationUnit targetUnit) {
        long convert;
        Intrinsics.checkNotNullExpressionValue(targetUnit, "unit");
        if (value == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (value == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long shifted = value >> 1;
        if ((((int) value) & 1) != 0) {
            DurationUnit sourceUnit = DurationUnit.MILLISECONDS;
            Intrinsics.checkNotNullExpressionValue(sourceUnit, "sourceUnit");
            // TimeUnit.convert truncates toward zero and clamps at the long range, so 90000 ms to
            // MINUTES gives 1.
            convert = DurationUnitKt.toTimeUnit(targetUnit).convert(shifted, DurationUnitKt.toTimeUnit(sourceUnit));
        } else {
            DurationUnit sourceUnit = DurationUnit.NANOSECONDS;
            Intrinsics.checkNotNullExpressionValue(sourceUnit, "sourceUnit");
            convert = DurationUnitKt.toTimeUnit(targetUnit).convert(shifted, DurationUnitKt.toTimeUnit(sourceUnit));
        }
        return convert;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        long otherValue = ((Duration) other).rawValue;
        return compare(this.rawValue, otherValue);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Compares raw longs only, so the same span stored in different units, such as 1000 ms and
        // 1000000000 ns, is not equal.
        return (obj instanceof Duration) && this.rawValue == ((Duration) obj).rawValue;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.rawValue);
    }

    @Override // java.lang.Object
    public final String toString() {
        int nanoseconds;
        int seconds;
        int minutes;
        int hours;
        long value = this.rawValue;
        if (value == 0) {
            return "0s";
        }
        if (value == INFINITE) {
            return "Infinity";
        }
        if (value == NEG_INFINITE) {
            return "-Infinity";
        }
        boolean isNegative = value < 0;
        StringBuilder sb = new StringBuilder();
        if (isNegative) {
            sb.append('-');
        }
        if (value < 0) {
            // Negates the count while keeping the unit bit: raw -6 (-3 ns) becomes 6. The parts
            // below are then computed from the magnitude, and the sign comes only from the '-'
            // already written.
            value = (((int) value) & 1) + (-(value >> 1) << 1);
            int defaultsMode = DurationDefaults.mode;
        }
        long days = convertUnit(value, DurationUnit.DAYS);
        if (isInfinite(value)) {
            hours = 0;
        } else {
            hours = (int) (convertUnit(value, DurationUnit.HOURS) % 24);
        }
        if (isInfinite(value)) {
            minutes = 0;
        } else {
            minutes = (int) (convertUnit(value, DurationUnit.MINUTES) % 60);
        }
        if (isInfinite(value)) {
            seconds = 0;
        } else {
            seconds = (int) (convertUnit(value, DurationUnit.SECONDS) % 60);
        }
        if (isInfinite(value)) {
            nanoseconds = 0;
        } else {
            // Sub-second part in nanoseconds: a millisecond count keeps its last three digits
            // times 1000000, a nanosecond count its last nine digits.
            nanoseconds = (int) ((((int) value) & 1) == 1 ? (value >> 1) % 1000 * 1000000 : (value >> 1) % 1000000000);
        }
        boolean hasDays = days != 0;
        boolean hasHours = hours != 0;
        boolean hasMinutes = minutes != 0;
        boolean hasSeconds = (seconds == 0 && nanoseconds == 0) ? false : true;
        int parts = 0;
        if (hasDays) {
            sb.append(days);
            sb.append('d');
            parts = 1;
        }
        // A middle unit is printed even when zero if a larger unit and a smaller one are both
        // present, e.g. "1d 0h 5m".
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            int nextParts = parts + 1;
            if (parts > 0) {
                sb.append(' ');
            }
            sb.append(hours);
            sb.append('h');
            parts = nextParts;
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            int nextParts = parts + 1;
            if (parts > 0) {
                sb.append(' ');
            }
            sb.append(minutes);
            sb.append('m');
            parts = nextParts;
        }
        if (hasSeconds) {
            int nextParts = parts + 1;
            if (parts > 0) {
                sb.append(' ');
            }
            // Below one second with no larger part, the unit drops to ms, us or ns: 1500000 ns
            // prints as "1.5ms" and 2500 ns as "2.5us".
            if (seconds == 0 && !hasDays && !hasHours && !hasMinutes) {
                if (nanoseconds >= 1000000) {
                    appendDecimalPart(sb, nanoseconds / 1000000, nanoseconds % 1000000, 6, "ms", false);
                } else if (nanoseconds >= 1000) {
                    appendDecimalPart(sb, nanoseconds / 1000, nanoseconds % 1000, 3, "us", false);
                } else {
                    sb.append(nanoseconds);
                    sb.append("ns");
                }
            } else {
                appendDecimalPart(sb, seconds, nanoseconds, 9, "s", false);
            }
            parts = nextParts;
        }
        if (isNegative && parts > 1) {
            // Several parts of a negative span are wrapped after the sign, e.g. "-(1h 30m)", while
            // a single part stays "-5s".
            sb.insert(1, '(').append(')');
        }
        return sb.toString();
    }
}

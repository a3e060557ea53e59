@file:JvmName("RangesKt")

package unnamed.kotlin.ranges

import kotlin.time.Duration

/**
 * Ensures that this value is not negative.
 *
 * @return this value if it's greater than or equal to zero, or zero otherwise.
 */
public fun Float.a(): Float = coerceAtLeast(0.0f)

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
public fun <T : Duration> T.b(
    maximumValue: T
): Comparable<Duration> = coerceAtMost(maximumValue)

/**
 * Ensures that this value lies in the specified [range].
 *
 * @return this value if it's in the [range], or the [range] start value if this value is less than the start value, or the [range] end value if this value is greater than the end value.
 */
public fun Long.c(
    range: LongRange
): Long = coerceIn(range)

/**
 * Returns a progression over this range with the given [step].
 */
public fun IntRange.d(
    step: Int
): IntProgression = this.step(step)

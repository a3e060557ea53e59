@file:JvmName("ArraysKt")

package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

/**
 * Joins the elements with "," between them, enclosed in square brackets.
 */
@Throws(IOException::class)
public fun DoubleArray.A(): String
    = joinToString(",", "[", "]")

/**
 * Joins the elements with "," between them, enclosed in square brackets.
 */
@Throws(IOException::class)
public fun FloatArray.B(): String
    = joinToString(",", "[", "]")

/**
 * Joins the elements with "," between them, enclosed in square brackets.
 */
@Throws(IOException::class)
public fun IntArray.C(): String
    = joinToString(",", "[", "]")

/**
 * Joins the elements with "," between them, enclosed in square brackets.
 */
@Throws(IOException::class)
public fun LongArray.D(): String
    = joinToString(",", "[", "]")

/**
 * Joins the elements into a string.
 *
 * Bits 1, 2 and 4 of [defaultsMask] replace [separator], [prefix] and [postfix] with their defaults;
 * limit, truncation and transform always keep their defaults.
 */
public fun Array<out Any?>.E(separator: String?, prefix: String?, postfix: String?, defaultsMask: Int): String
    = joinToString(
        if ((defaultsMask and 1) != 0 || separator == null) ", " else separator,
        if ((defaultsMask and 2) != 0 || prefix == null) "" else prefix,
        if ((defaultsMask and 4) != 0 || postfix == null) "" else postfix
    )

/**
 * Joins the elements with "," between them, enclosed in square brackets.
 */
@Throws(IOException::class)
public fun ShortArray.F(): String
    = joinToString(",", "[", "]")

/**
 * Sorts the elements before [toIndex] (exclusive) in ascending order.
 */
public fun FloatArray.G(toIndex: Int)
    = sort(0, toIndex)

/**
 * Sorts the elements before [toIndex] (exclusive) in ascending order.
 */
public fun IntArray.H(toIndex: Int)
    = sort(0, toIndex)

/**
 * Sorts the elements before [toIndex] (exclusive) in ascending order.
 */
public fun LongArray.I(toIndex: Int)
    = sort(0, toIndex)

/**
 * Sorts the elements before [toIndex] (exclusive) in descending order.
 */
public fun FloatArray.J(toIndex: Int)
    = sortDescending(0, toIndex)

/**
 * Sorts the elements before [toIndex] (exclusive) in descending order.
 */
public fun IntArray.K(toIndex: Int)
    = sortDescending(0, toIndex)

/**
 * Sorts the elements before [toIndex] (exclusive) in descending order.
 */
public fun LongArray.L(toIndex: Int)
    = sortDescending(0, toIndex)

/**
 * Copies the subrange [startIndex] (inclusive) to [endIndex] (exclusive) to the start of the [destination] array.
 */
public fun CharArray.j(
    destination: CharArray,
    startIndex: Int,
    endIndex: Int
) {
    // The destination offset is fixed at 0. destination must hold at least endIndex - startIndex
    // elements, or copyInto throws IndexOutOfBoundsException before anything is written.
    copyInto(destination, 0, startIndex, endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * @param destinationOffset the position in the [destination] array to copy elements to.
 * @param startIndex the beginning (inclusive) of the subrange to copy.
 * @param endIndex the end (exclusive) of the subrange to copy.
 */
public fun FloatArray.k(
    destination: FloatArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    // copyInto throws IndexOutOfBoundsException when startIndex > endIndex, either index lies
    // outside this array, or the range does not fit at destinationOffset. Source and destination
    // may be the same array.
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * @param destinationOffset the position in the [destination] array to copy elements to.
 * @param startIndex the beginning (inclusive) of the subrange to copy.
 * @param endIndex the end (exclusive) of the subrange to copy.
 */
public fun IntArray.l(
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    // The same bounds rules as the FloatArray variant apply. An empty range (startIndex ==
    // endIndex) copies nothing but still checks the bounds.
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * @param destinationOffset the position in the [destination] array to copy elements to.
 * @param startIndex the beginning (inclusive) of the subrange to copy.
 * @param endIndex the end (exclusive) of the subrange to copy.
 */
public fun LongArray.m(
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    // The same bounds rules apply. For example, copying 2..5 to offset 1 writes three elements to
    // destination[1..3].
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * @param destinationOffset the position in the [destination] array to copy elements to.
 * @param startIndex the beginning (inclusive) of the subrange to copy.
 * @param endIndex the end (exclusive) of the subrange to copy.
 */
public fun Array<out Any?>.n(
    destinationOffset: Int,
    destination: Array<Any?>,
    startIndex: Int,
    endIndex: Int
) {
    // destinationOffset is the first parameter here, unlike the sibling functions. Callers that
    // pass arguments by position must keep that order.
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * @param destinationOffset the position in the [destination] array to copy elements to.
 * @param startIndex the beginning (inclusive) of the subrange to copy.
 * @param endIndex the end (exclusive) of the subrange to copy.
 */
public fun ShortArray.o(
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    // The same bounds rules apply. The destination must have room for endIndex - startIndex
    // elements from destinationOffset.
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies the subrange [startIndex] (inclusive) to [endIndex] (exclusive) to the start of the [destination] array.
 */
public fun ByteArray.p(
    destination: ByteArray,
    startIndex: Int,
    endIndex: Int
) {
    // Named arguments leave destinationOffset at its default of 0, so this copies the same way as
    // the CharArray variant.
    copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies elements of this array into the [destination] array.
 *
 * Bit 2 of [defaultsMask] copies to offset 0 instead of [destinationOffset];
 * bit 8 copies up to the end of this array, otherwise the copied range ends at 0.
 */
public fun FloatArray.q(
    destination: FloatArray,
    destinationOffset: Int,
    defaultsMask: Int
) {
    // Without bit 8 the range is 0 until 0, so nothing is copied; only the offset is still checked
    // against destination. Bit 8 copies the whole array, for example size 5 with bit 2 set writes
    // destination[0..4]. Other mask bits are ignored.
    copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) size else 0
    )
}

/**
 * Copies elements of this array, starting at index 0, into the [destination] array.
 *
 * Bit 2 of [defaultsMask] copies to offset 0 instead of [destinationOffset];
 * bit 8 copies up to the end of this array instead of [endIndex].
 */
public fun IntArray.r(
    destination: IntArray,
    destinationOffset: Int,
    endIndex: Int,
    defaultsMask: Int
) {
    // The source range always starts at 0. With bit 8 set, endIndex is ignored and size is used.
    // For example, mask 10 (bits 2 and 8) on a 3-element array copies all 3 to destination[0..2].
    copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) size else endIndex
    )
}

/**
 * Copies the whole array into the [destination] array at [destinationOffset].
 */
public fun LongArray.s(
    destination: LongArray,
    destinationOffset: Int
) {
    // This copies the whole source, so destination.size - destinationOffset must be at least size,
    // or the call throws.
    copyInto(destination, destinationOffset)
}

/**
 * Copies elements of this array, starting at index 0, into the [destination] array.
 *
 * Bit 2 of [defaultsMask] copies to offset 0 instead of [destinationOffset];
 * bit 8 copies up to the end of this array instead of [endIndex].
 */
public fun Array<out Any?>.t(
    destinationOffset: Int,
    destination: Array<Any?>,
    endIndex: Int,
    defaultsMask: Int
) {
    // Note the parameter order: destinationOffset comes before destination, unlike the primitive
    // variants. The mask rules match the IntArray version: bit 2 forces offset 0 and bit 8 copies
    // up to size.
    copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) size else endIndex
    )
}

/**
 * Fills the whole array with the given [element].
 */
public fun IntArray.u(element: Int) {
    // This overwrites every slot, including on an empty array, where it does nothing.
    fill(element)
}

/**
 * Fills the whole array with 0x8080808080808080.
 */
public fun LongArray.v() {
    // Every element is set to the same constant; any earlier contents are overwritten. An empty
    // array is left unchanged.
    fill(-9187201950435737472L)
}

/**
 * Fills the whole array with the given [element].
 */
public fun Array<Any?>.w(element: Symbol) {
    // The array is declared Array<Any?>, but only a Symbol is accepted here, so every slot holds
    // that same Symbol instance.
    fill(element)
}

/**
 * Fills the whole array with `false`.
 */
public fun BooleanArray.x() {
    // This resets every flag; the size of the array stays the same.
    fill(false)
}

/**
 * Appends the elements to [buffer] with the default separator, enclosed in angle brackets.
 *
 * @param transform is an optional function which can map objects to Strings if they
 * are not already Strings.
 */
public fun Array<out Any?>.y(buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    joinTo(buffer = buffer, prefix = "\u003C", postfix = ">", transform = transform)
}

/**
 * Joins the bytes into a string.
 *
 * Bits 1, 2, 4, 8 and 32 of [defaultsMask] replace [separator], [prefix], [postfix], [limit] and [transform]
 * with their defaults; the truncation string always keeps its default.
 */
public fun ByteArray.z(
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    transform: ((Byte) -> CharSequence)?,
    defaultsMask: Int
): String
    = joinToString(
        separator = if ((defaultsMask and 1) != 0 || separator == null) ", " else separator,
        prefix = if ((defaultsMask and 2) != 0 || prefix == null) "" else prefix,
        postfix = if ((defaultsMask and 4) != 0 || postfix == null) "" else postfix,
        limit = if ((defaultsMask and 8) != 0) -1 else limit,
        transform = if ((defaultsMask and 32) != 0) null else transform
    )

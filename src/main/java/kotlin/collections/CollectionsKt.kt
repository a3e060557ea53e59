@file:JvmName("CollectionsKt")

package kotlin.collections

import ads_mobile_sdk.j20
import com.google.gson.JsonArray
import kotlin.sequences.Sequence
import okio.ByteString

/**
 * Appends all elements of the given [elements] iterable to this [MutableCollection].
 */
public fun <T> MutableCollection<in T>.c(elements: Iterable<T>) {
    // This appends to the receiver in place. Whether duplicates are kept depends on the receiver,
    // for example a set drops them.
    addAll(elements)
}

/**
 * Appends all elements of the given [elements] sequence to this [MutableCollection].
 */
public fun <T> MutableCollection<in T>.d(elements: Sequence<T>) {
    // The sequence is consumed once, so a sequence that can only be iterated once cannot be reused
    // afterwards.
    addAll(elements)
}

/**
 * Appends all elements of the given [elements] array to this [MutableCollection].
 */
public fun <T> MutableCollection<in T>.e(elements: Array<out T>) {
    // The array contents are added in order. The receiver may reject additions, for example a
    // read-only view throws.
    addAll(elements)
}

/**
 * Binary-searches this sorted list of byte strings for the specified [element].
 *
 * @return index of the [element] if it is found, otherwise a negative value derived from the insertion point.
 */
public fun List<ByteString>.f(element: ByteString): Int
    = binarySearch(element)

/**
 * Returns a list containing only distinct elements from the given list.
 *
 * The elements in the resulting list are in the same order as they were in the source list.
 */
public fun <T> List<T>.g(): List<T>
    = distinct()

/**
 * Returns a list containing all elements except the last one.
 */
public fun <T> List<T>.h(): List<T>
    = dropLast(1)

/**
 * Returns an element at the given [index] or throws an [IndexOutOfBoundsException] if the [index] is out of bounds of this collection.
 */
public fun <T> Collection<T>.i(index: Int): T
    = elementAt(index)

/**
 * Returns the first element of this JsonArray.
 *
 * @throws NoSuchElementException if the JsonArray is empty.
 */
public fun JsonArray.j(): Any?
    = first()

/**
 * Returns a single list of all elements from all collections in the given list.
 */
public fun <T> ArrayList<Iterable<T>>.k(): List<T>
    = flatten()

/**
 * Returns a set containing all elements that are contained both in this set and the specified collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.l(other: Iterable<T>): Set<T>
    = intersect(other)

/**
 * Appends the string from all the elements separated using the [separator] to [buffer].
 */
public fun <T> Iterable<T>.m(buffer: StringBuilder, separator: String): Appendable
    = joinTo(buffer, separator)

/**
 * Creates a string from all the elements.
 *
 * Bits 1, 2, 4, 8, 16 and 32 of [defaultsMask] replace [separator], [prefix], [postfix], [limit],
 * [truncated] and [transform] with their defaults.
 */
public fun <T> Iterable<T>.n(
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    truncated: String?,
    transform: ((T) -> CharSequence)?,
    defaultsMask: Int
): String
    = joinToString(
        if ((defaultsMask and 1) != 0 || separator == null) ", " else separator,
        if ((defaultsMask and 2) != 0 || prefix == null) "" else prefix,
        if ((defaultsMask and 4) != 0 || postfix == null) "" else postfix,
        if ((defaultsMask and 8) != 0) -1 else limit,
        if ((defaultsMask and 16) != 0 || truncated == null) "..." else truncated,
        if ((defaultsMask and 32) != 0) null else transform
    )

/**
 * Returns the smallest element or `null` if there are no elements.
 */
public fun <T : Comparable<T>> ArrayList<T>.o(): T?
    = minOrNull()

/**
 * Removes all elements from this list that match the given [predicate].
 */
public fun MutableList<Any?>.p(predicate: j20) {
    // Every matching element is removed, not just the first. The list changes in place.
    removeAll(predicate)
}

/**
 * Removes the first element from the deque.
 *
 * @throws NoSuchElementException when the deque is empty.
 */
public fun <T> ArrayDeque<T>.q() {
    // This throws on an empty deque, so callers must check that it is non-empty first. The removed
    // value is discarded.
    removeFirst()
}

/**
 * Removes the last element from a mutable list if it isn't empty.
 *
 * @throws UnsupportedOperationException when [this] list doesn't support removal operations
 */
public fun <T> MutableList<T>.r() {
    // On an empty list this does nothing. The removed element, or null, is discarded, so callers
    // cannot tell whether anything was removed.
    removeLastOrNull()
}

/**
 * Retains only elements specified by the [predicate] function
 * and removes all other elements.
 */
public fun <T> MutableIterable<T>.s(predicate: (T) -> Boolean) {
    // Elements for which predicate returns false are removed through the iterator, so the
    // receiver's iterator must support remove.
    retainAll(predicate)
}

/**
 * Returns a new [List] with elements in a random order.
 */
public fun <T> ArrayList<T>.t(): List<T>
    = shuffled()

/**
 * Returns the single element, or throws an exception if the collection is empty or has more than one element.
 */
public fun <T> Collection<T>.u(): T
    = single()

/**
 * Returns a byte array containing all of the elements of this list.
 */
public fun ArrayList<Byte>.v(): ByteArray
    = toByteArray()

/**
 * Returns a set containing all distinct elements from both sets.
 *
 * The returned set preserves the element iteration order of the original set.
 * Those elements of the [other] set that are unique are iterated in the end
 * in the order of the [other] set.
 */
public infix fun <T> Set<T>.w(other: Set<T>): Set<T>
    = union(other)

/**
 * Splits the elements into consecutive lists of 20, keeping a shorter last list.
 */
public fun <T> Iterable<T>.x(): List<List<T>>
    = windowed(20, 20, true)

/**
 * Returns a list of pairs of each element of this iterable and the corresponding element in the [other] list with the same index.
 * The resulting list has length of the shortest input; extra elements are dropped.
 */
public infix fun <T, R> Iterable<T>.y(other: ArrayList<R>): List<Pair<T, R>>
    = zip(other)

@file:JvmName("StringsKt")

package unnamed.kotlin.text

import kotlin.random.Random

/**
 * Returns the index of the last occurrence of [char] at or before [startIndex], or `-1` if it is not found.
 *
 * Bit 2 of [defaultsMask] searches from the last index instead of [startIndex].
 */
public fun String.A(
    char: Char,
    startIndex: Int,
    defaultsMask: Int
): Int = lastIndexOf(char, if ((defaultsMask and 2) != 0) lastIndex else startIndex)

/**
 * Returns the index within this string of the last occurrence of the specified substring,
 * or -1 if there is no such index.
 */
public fun String.B(
    string: String
): Int = lastIndexOf(string)

/**
 * Splits this string into a list of lines delimited by any of the following character sequences: CRLF, LF or CR.
 * A line terminator is not included into the resulting strings.
 */
public fun String.C(): List<String> = lines()

/**
 * Returns [string] padded at the end to the specified [length] with the default padding character.
 */
public fun D(length: Int, string: String): String = string.padEnd(length)

/**
 * Returns [string] padded at the start to the specified [length] with the character `0`.
 */
public fun E(
    length: Int,
    string: String
): String = string.padStart(length, '0')

/**
 * Prepends the default indent to every line of this string.
 */
public fun String.F(): String = prependIndent()

/**
 * Returns a random character from a fixed character set using the given [random] instance.
 */
public fun G(
    random: Random
): Char = "23456789abcdefghjkmnpqrstvwxyz".random(random)

/**
 * Returns `true` if the region of [string] starting at [thisOffset] matches the start of `"Infinity"`
 * for [length] characters, ignoring case.
 */
public fun H(
    thisOffset: Int,
    length: Int,
    string: String
): Boolean = string.regionMatches(thisOffset, "Infinity", 0, length, true)

/**
 * Returns `true` if the substring in [string] starting at [thisOffset] is equal to the substring
 * in [other] starting at [otherOffset] for [length] characters.
 */
public fun I(
    thisOffset: Int,
    otherOffset: Int,
    length: Int,
    string: String,
    other: String
): Boolean = string.regionMatches(thisOffset, other, otherOffset, length)

/**
 * Returns this string with the [prefix] removed if this string starts with the prefix
 * or returns this string as it is if it doesn't start with the prefix.
 */
public fun String.J(prefix: String): String = removePrefix(prefix)

/**
 * Returns this string with the [suffix] removed if this string ends with the suffix
 * or returns this string as it is if it doesn't end with the suffix.
 */
public fun String.K(suffix: String): String = removeSuffix(suffix)

/**
 * Removes one leading and one trailing quotation mark from this string if both are present.
 */
public fun String.L(): String = removeSurrounding("\"")

/**
 * Returns a string containing this string repeated [count] times.
 *
 * @throws IllegalArgumentException if [count] is negative.
 */
public fun String.M(
    count: Int
): String = repeat(count)

/**
 * Returns a new string with all occurrences of [oldChar] substituted for [newChar].
 */
public fun String.N(
    oldChar: Char,
    newChar: Char
): String = replace(oldChar, newChar)

/**
 * Returns a new string with occurrences of the [oldValue] substring substituted for the [newValue] string.
 */
public fun String.O(
    oldValue: String,
    newValue: String
): String = replace(oldValue, newValue)

/**
 * Returns the single character from this string or throws an exception.
 *
 * @throws [NoSuchElementException] if this string is empty.
 * @throws [IllegalArgumentException] if this string has more than one character.
 */
public fun String.P(): Char = single()

/**
 * Splits this char sequence into parts by the specified strings.
 *
 * Bit 4 of [defaultsMask] sets no limit instead of [limit].
 */
public fun CharSequence.Q(
    delimiters: Array<out String>,
    limit: Int,
    defaultsMask: Int
): List<String> = split(*delimiters, ignoreCase = false, limit = if ((defaultsMask and 4) != 0) 0 else limit)

/**
 * Splits this string into parts by the specified characters.
 */
public fun String.R(
    delimiters: CharArray
): List<String> = split(*delimiters)

/**
 * Returns `true` if the substring of [string] starting at [startIndex] starts with [prefix], ignoring case.
 */
public fun S(
    startIndex: Int,
    string: String,
    prefix: String
): Boolean = string.startsWith(prefix, startIndex, true)

/**
 * Returns `true` if this string starts with [prefix], ignoring case.
 */
public fun String.T(
    prefix: String
): Boolean = startsWith(prefix, true)

/**
 * Returns `true` if the substring of [string] starting at [startIndex] starts with [prefix].
 */
public fun U(
    startIndex: Int,
    string: String,
    prefix: String
): Boolean = string.startsWith(prefix, startIndex)

/**
 * Returns `true` if this string starts with [prefix].
 */
public fun String.V(
    prefix: String
): Boolean = startsWith(prefix)

/**
 * Returns the part of this string after the first line break,
 * or an empty string if there is none.
 */
public fun String.W(): String = substringAfter('\n', "")

/**
 * Returns the part of this string after the first `$`,
 * or the whole string if there is none.
 */
public fun String.X(): String = substringAfter('$')

/**
 * Returns a substring of this string beginning after the first occurrence of the specified [delimiter],
 * or the whole string if it does not contain the delimiter.
 */
public fun String.Y(
    delimiter: String
): String = substringAfter(delimiter)

/**
 * Returns the part of this string after the last `.`,
 * or an empty string if there is none.
 */
public fun String.Z(): String = substringAfterLast('.', "")

/**
 * Returns the substring before the first occurrence of the specified [delimiter] or the whole string
 * if [delimiter] is not present in this string.
 */
public fun String.a0(
    delimiter: Char
): String = substringBefore(delimiter)

/**
 * Returns the substring before the first occurrence of the specified [delimiter] or the whole string
 * if [delimiter] is not present in this string.
 */
public fun String.b0(
    delimiter: String
): String = substringBefore(delimiter)

/**
 * Returns the part of this string before the last `.`,
 * or the whole string if there is none.
 */
public fun String.c0(): String = substringBeforeLast(".")

/**
 * Returns the last 4 characters of this string.
 */
public fun String.d0(): String = takeLast(4)

/**
 * Returns this string without leading and trailing whitespace.
 */
// The cast selects the CharSequence overload, so the result stays a CharSequence.
public fun String.e0(): CharSequence = (this as CharSequence).trim()

/**
 * Trims the default margin prefix from every line of this string.
 */
public fun String.f0(): String = trimMargin()

/**
 * Splits this string into strings of 16384 characters each; the last one may be shorter.
 */
public fun String.m(): List<String> = chunked(16384)

/**
 * Compares two strings lexicographically, ignoring case differences.
 */
public fun String.n(
    other: String
): Int = compareTo(other, ignoreCase = true)

/**
 * Returns `true` if this string contains `"unique"`, ignoring case.
 */
public fun String.o(): Boolean = contains("unique", true)

/**
 * Returns `true` if this char sequence contains [other] as a substring.
 */
public fun CharSequence.p(
    other: String
): Boolean = contains(other)

/**
 * Returns `true` if this string contains the specified [char].
 */
public fun String.q(
    char: Char
): Boolean = contains(char)

/**
 * Returns `true` if this string ends with the specified [suffix], ignoring case.
 */
public fun String.r(
    suffix: String
): Boolean = endsWith(suffix, true)

/**
 * Returns `true` if this string ends with the specified character.
 */
public fun String.s(
    char: Char
): Boolean = endsWith(char)

/**
 * Returns `true` if this string ends with the specified [suffix].
 */
public fun String.t(
    suffix: String
): Boolean = endsWith(suffix)

/**
 * Returns `true` if this string is equal to [other], ignoring character case.
 */
public fun String?.u(
    other: String?
): Boolean = equals(other, ignoreCase = true)

/**
 * Returns `true` if this string is equal to [other].
 */
public fun String?.v(
    other: String?
): Boolean = equals(other, ignoreCase = false)

/**
 * Returns the index of the last character in the string or -1 if the string is empty.
 */
public fun String.w(): Int = lastIndex

/**
 * Returns the index of the first occurrence of [char] at or after [startIndex], or `-1` if it is not found.
 *
 * Bit 2 of [defaultsMask] searches from index 0 instead of [startIndex].
 */
public fun CharSequence.x(
    char: Char,
    startIndex: Int,
    defaultsMask: Int
): Int = indexOf(char, if ((defaultsMask and 2) != 0) 0 else startIndex)

/**
 * Returns the index within [sequence] of the first occurrence of [string] at or after [startIndex],
 * or `-1` if it is not found.
 *
 * Bit 2 of [defaultsMask] searches from index 0 instead of [startIndex].
 */
public fun y(
    string: String,
    startIndex: Int,
    defaultsMask: Int,
    sequence: CharSequence
): Int = sequence.indexOf(string, if ((defaultsMask and 2) != 0) 0 else startIndex)

/**
 * Returns the last character, throwing [NoSuchElementException] if the builder is empty.
 */
public fun StringBuilder.z(): Char = last()

@file:JvmName("StaticHelpers")

package unnamed

import android.util.Log
import androidx.fragment.app.Fragment
import com.dropbox.core.DbxWrappedException
import com.dropbox.core.stone.StoneSerializer
import com.dropbox.core.stone.StoneSerializers
import com.dropbox.core.v2.teamlog.EventDetails
import com.dropbox.core.v2.teamlog.EventType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.protobuf.CodedOutputStream
import java.io.File
import okio.Path

/**
 * Return if [string1] + [string2] is equal to [targetString]
 *
 * @param string1 the first string
 * @param string2 the second string
 * @param targetString the target string to compare to
 */
fun concatEquals(string1: String?, string2: String?, targetString: String?): Boolean = targetString == string1 + string2

/**
 * Deserialize to [List] of nullable [Long]
 *
 * @param parser the input json
 */
fun deserializeToLongList(parser: JsonParser): Any? = StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())).deserialize(parser)

/**
 * Subtract [sourceLow] from [target], multiply the result by [sourceHigh] and add [offset]
 *
 * @param target the target value
 * @param sourceLow the value to subtract
 * @param sourceHigh the factor to multiply by
 * @param offset the offset to add
 */
fun scaleAndOffset(
    target: Float,
    sourceLow: Float,
    sourceHigh: Float,
    offset: Float,
): Float = (target - sourceLow) * sourceHigh + offset

/**
 * @return the sum of the following:
 *  - the varint size of [compressedInt]
 *  - [unknownSize]
 *  - [a]
 *  - [b]
 *
 * @param compressedInt int whose varint size will be added
 * @param unknownSize the size of stuff to add to the result
 * @param a value to add
 * @param b value to add
 */
fun sumUncompressedSizes(compressedInt: Int, unknownSize: Int, a: Int, b: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(compressedInt) + unknownSize + a + b

/**
 * Add [element] to [list] and return [i0] + [i1]
 *
 * @param element the element to add
 * @param list the list to add to
 * @param i0 the first int
 * @param i1 the second int
 */
fun addIntAndSum(
    element: Int,
    list: ArrayList<Int>,
    i0: Int,
    i1: Int,
): Int {
    // Adds before computing the sum, so the list changes even if the caller ignores the result.
    list.add(element)
    return i0 + i1
}

/**
 * Deserialize to [List] of [String]
 *
 * @param parser the input json
 */
fun deserializeToStringList(parser: JsonParser): Any? = StoneSerializers.list(StoneSerializers.string()).deserialize(parser)

/**
 * Serialize [values] with [serializer], write [fieldName] and return a serializer for a list of
 * nullable [Long]
 *
 * @param serializer the serializer for the values
 * @param values the values to write
 * @param generator the output generator
 * @param fieldName the field name
 */
fun serializeFromLongList(
    serializer: StoneSerializer<Any?>,
    values: List<Any?>,
    generator: JsonGenerator,
    fieldName: String,
): StoneSerializer<Any> {
    // Writes the previous value before naming the next field, so calls must follow the JSON field
    // order.
    serializer.serialize(values, generator)
    generator.writeFieldName(fieldName)
    // The returned serializer is for the value that follows fieldName; the caller writes it.
    return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())) as StoneSerializer<Any>
}

/**
 * Serialize [values] with [serializer], write [fieldName] and return a serializer for a [Boolean]
 *
 * @param serializer the serializer for the values
 * @param values the values to write
 * @param generator the output generator
 * @param fieldName the field name
 */
fun serializeFromBooleanList(
    serializer: StoneSerializer<Any?>,
    values: List<Any?>,
    generator: JsonGenerator,
    fieldName: String,
): StoneSerializer<Any> {
    serializer.serialize(values, generator)
    generator.writeFieldName(fieldName)
    return StoneSerializers.boolean_() as StoneSerializer<Any>
}

/**
 * Write [fieldName] and return a serializer for a list of [String]
 *
 * @param fieldName the field name
 * @param generator the output generator
 */
fun serializeFromStringList(fieldName: String, generator: JsonGenerator): StoneSerializer<Any> {
    // Only the name is written; the value is left for the caller to serialize with the returned
    // serializer.
    generator.writeFieldName(fieldName)
    return StoneSerializers.list(StoneSerializers.string()) as StoneSerializer<Any>
}

/**
 * Write [fieldName] and return a serializer for a nullable string
 *
 * @param fieldName the field name
 * @param generator the output generator
 */
fun serializeFromString(fieldName: String, generator: JsonGenerator): StoneSerializer<Any> {
    generator.writeFieldName(fieldName)
    return StoneSerializers.nullable(StoneSerializers.string()) as StoneSerializer<Any>
}

/**
 * @return a mutable copy of [list] with a capacity of its size times [factor]
 *
 * @param list the list to copy
 * @param factor the factor for the capacity
 */
fun <E> mutableList(list: Internal.ProtobufList<E>, factor: Int): Internal.ProtobufList<E> =
    list.mutableCopyWithCapacity(list.size * factor)

/**
 * @return [String] of [builder] after appending the error value of [errorProperty]
 *
 * @param errorProperty the exception whose error value is appended
 * @param builder the builder to append to
 */
fun createMessage(errorProperty: DbxWrappedException, builder: StringBuilder): String {
    builder.append(errorProperty.errorValue)
    return builder.toString()
}

/**
 * @return [String] of [builder] after appending the name of [tag]
 *
 * @param tag the tag whose name is appended
 * @param builder the builder to append to
 */
fun hashCode(tag: EventDetails.Tag, builder: StringBuilder): String {
    builder.append(tag.name)
    return builder.toString()
}

/**
 * @return [String] of [builder] after appending the name of [tag]
 *
 * @param tag the tag whose name is appended
 * @param builder the builder to append to
 */
fun eventField(tag: EventType.Tag, builder: StringBuilder): String {
    builder.append(tag.name)
    return builder.toString()
}

/**
 * @return [String] of [builder] after appending the type URL of [serialization]
 *
 * @param serialization the key serialization
 * @param builder the builder to append to
 */
fun value(serialization: ProtoKeySerialization, builder: StringBuilder): String {
    builder.append(serialization.typeUrl)
    return builder.toString()
}

/**
 * @return [String] of [builder] after appending the type URL of the key template of [serialization]
 *
 * @param serialization the parameters serialization
 * @param builder the builder to append to
 */
fun context(
    serialization: ProtoParametersSerialization,
    builder: StringBuilder,
): String {
    builder.append(serialization.keyTemplate.typeUrl)
    return builder.toString()
}

/**
 * @return [prefix] followed by [operation]
 *
 * @param operation the file to append
 * @param prefix the leading text
 */
fun prepareCall(operation: File?, prefix: String): String {
    // A null operation appends the text "null", as StringBuilder does.
    val stringBuilder = StringBuilder(prefix)
    stringBuilder.append(operation)
    return stringBuilder.toString()
}

/**
 * @return [prefix] followed by [connection] and [method]
 *
 * @param prefix the leading text
 * @param connection the fragment to append
 * @param method the trailing text
 */
fun method(prefix: String, connection: Fragment?, method: String?): String {
    val stringBuilder = StringBuilder(prefix)
    // Null connection or method each append "null".
    stringBuilder.append(connection)
    stringBuilder.append(method)
    return stringBuilder.toString()
}

/**
 * @return [prefix] followed by [path]
 *
 * @param path the path to append
 * @param prefix the leading text
 */
fun message(path: Path?, prefix: String): String {
    val stringBuilder = StringBuilder(prefix)
    stringBuilder.append(path)
    return stringBuilder.toString()
}

/**
 * @return [String] of [builder] after appending [text] and [suffix]
 *
 * @param builder the builder to append to
 * @param text the text to append
 * @param suffix the character appended last
 */
fun appendAndBuild(
    builder: StringBuilder,
    text: String?,
    suffix: Char,
): String {
    // A null text appends "null" before the suffix.
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Create a [StringBuilder] holding [bufferSize]; the first four arguments must not be null
 */
fun plus(
    bufferedReader: CharSequence,
    pipedOutputStream1: CharSequence,
    thirdSequence: CharSequence,
    byteArr: CharSequence,
    bufferSize: CharSequence?,
): StringBuilder {
    // The first four arguments are unused; Kotlin's non-null parameter checks still reject null
    // for them.
    val stringBuilder = StringBuilder()
    stringBuilder.append(bufferSize)
    return stringBuilder
}

/**
 * Create an empty [StringBuilder]; none of the arguments may be null
 */
fun plus(
    bufferedReader: CharSequence,
    pipedOutputStream1: CharSequence,
    thirdSequence: CharSequence,
    byteArr: CharSequence,
    combine: Function2<*, *, *>,
): StringBuilder {
    // All arguments are unused apart from the null checks on the non-null ones.
    val sb = StringBuilder()
    return sb
}

/**
 * Create a [StringBuilder] holding [byteArr]; the first four arguments must not be null
 */
fun plus(
    bufferedReader: CharSequence,
    pipedOutputStream1: CharSequence,
    thirdSequence: CharSequence,
    combine: Function2<*, *, *>,
    byteArr: CharSequence?,
): StringBuilder {
    val sb = StringBuilder()
    sb.append(byteArr)
    return sb
}

/**
 * Create a [StringBuilder] from two [String]
 *
 * @param str1 the first string
 * @param str2 the second string
 */
fun plus(str1: String?, str2: String?): StringBuilder {
    val sb = StringBuilder()
    sb.append(str1)
    sb.append(str2)
    return sb
}

/**
 * Invoke [op] with the sum of [first] and [second]
 *
 * @param first the first int
 * @param second the second int
 * @param op result operation
 */
fun resultOp(
    first: Int,
    second: Int,
    op: Function1<Int, *>,
) {
    // Int addition wraps on overflow: Int.MAX_VALUE + 1 passes Int.MIN_VALUE to op.
    op.invoke(first + second)
}

/**
 * Only checks that none of the arguments is null
 */
fun ID_TYPE_G1(
    firstSequence: CharSequence,
    mTag: CharSequence,
    credentialEntries: CharSequence,
) {
}

/**
 * Log [prefix] followed by [message] at info level
 *
 * @param prefix the leading text of the message
 * @param message the rest of the message
 * @param tag the tag to identify this log
 */
fun logConcat(
    prefix: String,
    message: String?,
    tag: String?,
) {
    Log.i(tag, StringBuilder(prefix).append(message).toString())
}

/**
 * @return [Boolean] whether the type URL of the key template of [serialization] equals [output]
 *
 * @param serialization the parameters serialization
 * @param output the type URL to compare with
 */
fun equals(serialization: ProtoParametersSerialization, output: String?): Boolean = serialization.keyTemplate.typeUrl == output

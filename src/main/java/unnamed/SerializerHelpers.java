/*
 * Static helpers for serialization, hashing, string building and logging. The Stone helpers read
 * or write one JSON field through Dropbox StoneSerializers. Those that return a serializer hand
 * back the one the caller must use for the next field's value. The hash helpers each perform one
 * add-then-multiply combining step.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;

import androidx.savedstate.SavedStateReaderKt;

import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public abstract class SerializerHelpers {
    /**
     * Reads the current field name before advancing, so the parser is left on the field's value
     * whether or not the name matched.
     */
    public static boolean isCurrentFieldNamed(JsonParser jsonParser, String str) throws IOException {
        String currentName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        return str.equals(currentName);
    }

    /**
     * Writes value with the given serializer, then the next field name, and returns the string
     * serializer for that field. The caller must serialize a value next, or the JSON is left with
     * a dangling name.
     */
    public static StoneSerializer writeNamedStringField(StoneSerializer serializer, String value, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        serializer.serialize(value, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.string();
    }

    /**
     * The nullable wrapper yields null for a JSON null token instead of failing; the same holds
     * for the boolean and string readers below.
     */
    public static Object deserializeNullableStringList(JsonParser jsonParser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.list(StoneSerializers.string())).deserialize(jsonParser);
    }

    public static Object deserializeNullableBoolean(JsonParser jsonParser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.boolean_()).deserialize(jsonParser);
    }

    /**
     * One combining step, where overflow wraps silently: with hash 1, multiplier 31 and value 2,
     * Long.hashCode gives 2, so the result is (2 + 1) * 31 = 93.
     */
    public static int combineLongHash(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * Same step for strings; a null str throws NullPointerException.
     */
    public static int combineStringHash(int hash, int multiplier, String str) {
        return (str.hashCode() + hash) * multiplier;
    }

    /**
     * The getClass calls serve only as null checks that throw NullPointerException. function1 is
     * never invoked, and the result is just the length.
     */
    public static int lengthOf(CharSequence charSequence, Function1 function1) {
        charSequence.getClass();
        function1.getClass();
        return charSequence.length();
    }

    /**
     * Same field ordering as writeNamedStringField, but it returns the boolean serializer for the
     * next value.
     */
    public static StoneSerializer writeNamedBooleanField(StoneSerializer serializer, String value, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        serializer.serialize(value, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }

    /**
     * Opens a JSON object, writes one string field, then names the next field and returns the
     * string serializer for its value. The object stays open, and the caller must end it.
     */
    public static StoneSerializer writeStartObjectWithStringField(JsonGenerator jsonGenerator, String name, String value, String nextFieldName) throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeStringField(name, value);
        jsonGenerator.writeFieldName(nextFieldName);
        return StoneSerializers.string();
    }

    /**
     * Offset counts back from the end, so 1 is the last element. Offset 2 on a list of 5 returns
     * index 3, while 0 or more than the size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }

    public static Object deserializeNullableString(JsonParser jsonParser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.string()).deserialize(jsonParser);
    }

    /**
     * Boxes the character before invoking function1 and returns whatever it returns; the index
     * must be in range.
     */
    public static Object applyToCharAt(CharSequence charSequence, int index, Function1 function1) {
        return function1.invoke(Character.valueOf(charSequence.charAt(index)));
    }

                    /**
                     * Appends value first and then suffix, so ("a", ';', 5) yields "a5;".
                     */
                    public static String concatWithCharAndInt(String str, char suffix, int value) {
        return new StringBuilder(str).append(value).append(suffix).toString();
    }

    /**
     * Same order as the int form: ("a", '.', "b") yields "ab.".
     */
    public static String concatWithCharAndString(String str, char suffix, String value) {
        return new StringBuilder(str).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Mutates sb and returns its whole contents, not just the two parts appended here.
     */
    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Null-checks both arguments, then returns the plain iterator; function1 is not applied to any
     * element.
     */
    public static Iterator sequenceIterator(Sequence sequence, Function1 function1) {
        sequence.getClass();
        function1.getClass();
        return sequence.iterator();
    }

    /**
     * The result is meant to be thrown by callers. If keyOrValueNotFoundError returns, a fresh
     * KotlinNothingValueException is handed back.
     */
    public static KotlinNothingValueException throwKeyNotFound(String str) {
        SavedStateReaderKt.keyOrValueNotFoundError(str);
        return new KotlinNothingValueException();
    }

    /**
     * Packs the four 0 to 255 channels into one ARGB int and adds it to the list, boxed.
     */
    public static void addArgbColor(int alpha, int red, int green, int blue, ArrayList arrayList) {
        arrayList.add(Integer.valueOf(Color.argb(alpha, red, green, blue)));
    }

    /**
     * The name goes to jsonGenerator and the value to valueGenerator, so both must write to the
     * same output for the name and value to stay paired.
     */
    public static void writeNullableBooleanField(JsonGenerator jsonGenerator, String fieldName, Boolean bool, JsonGenerator valueGenerator) throws IOException {
        jsonGenerator.writeFieldName(fieldName);
        StoneSerializers.nullable(StoneSerializers.boolean_()).serialize(bool, valueGenerator);
    }

    public static void writeNullableStringField(JsonGenerator jsonGenerator, String fieldName, String value, JsonGenerator valueGenerator) throws IOException {
        jsonGenerator.writeFieldName(fieldName);
        StoneSerializers.nullable(StoneSerializers.string()).serialize(value, valueGenerator);
    }

    /**
     * Logs prefix followed by message at error level, under tag.
     */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Appends the four parts in order and returns nothing; the caller reads the result from sb.
     */
    public static void appendAllFour(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
    }
}

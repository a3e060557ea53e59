/*
 * Stateless helpers that join strings and ints in a fixed order and do small integer arithmetic.
 * The methods that return a StringBuilder leave it open for more appends. The methods that take a
 * StringBuilder write into the caller's builder and then return its whole content, not just the
 * appended part.
 */
package unnamed;

import java.util.HashMap;

public abstract class TextBuilders {
    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String concat3(String a, String b, String c) {
        // new StringBuilder(a) throws NullPointerException when a is null, while a null b or c is
        // appended as the text null; concat3Plain instead turns a null a into that text too.
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concat4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static int hashMix(int a, int b, int c) {
        // Integer.hashCode(a) is a itself, so this is (a + b) * c, and int overflow wraps; for
        // example, a=3, b=4, c=5 gives 35.
        return (Integer.hashCode(a) + b) * c;
    }

    public static int divideMultiplyAdd(int a, int divisor, int multiplier, int add) {
        // Division truncates toward zero before multiplying: a=7, divisor=2, multiplier=3, add=1
        // gives 3*3+1=10. A divisor of 0 throws ArithmeticException.
        return (a / divisor) * multiplier + add;
    }

    public static int clampScaled(int a, int b, int divisor, int offset, int min) {
        // a*b is computed in int and may overflow before the division. For example, a=5, b=3,
        // divisor=2, offset=1, min=10 gives 15/2+1=8, which is raised to 10.
        return Math.max((a * b) / divisor + offset, min);
    }

    public static Integer putTwoEntries(HashMap<Integer, String> map, Integer key, String value, int key2, String value2) {
        map.put(key, value);
        // If key2 equals key, the second put replaces value; the returned key is the boxed key2.
        Integer key2Obj = Integer.valueOf(key2);
        map.put(key2Obj, value2);
        return key2Obj;
    }

    public static String substringTrim(int trimEnd, int start, String str) {
        // Skips start characters and drops trimEnd characters from the end: "abcdef" with start 1
        // and trimEnd 2 gives "bcd". If start exceeds length minus trimEnd, this throws
        // StringIndexOutOfBoundsException.
        return str.substring(start, str.length() - trimEnd);
    }

    public static String appendIntSuffix(int a, String prefix) {
        return new StringBuilder(prefix).append(a).toString();
    }

    public static String appendIntAndString(int a, String b, String c) {
        // The int goes between the two strings: a=5, b="x", c="y" gives "x5y".
        return new StringBuilder(b).append(a).append(c).toString();
    }

    public static String appendIntStrings3(int a, String b, String c, String d) {
        return new StringBuilder(b).append(a).append(c).append(d).toString();
    }

    public static String appendLong(long a, String prefix) {
        return new StringBuilder(prefix).append(a).toString();
    }

    public static String interleaveInts(String s1, int a, String s2, int b) {
        return new StringBuilder(s1).append(a).append(s2).append(b).toString();
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3Plain(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4Plain(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendIntToBuilder(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendMixedToBuilder(StringBuilder sb, int i, String s, int i2, String s2) {
        sb.append(i);
        sb.append(s);
        sb.append(i2);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendLongToBuilder(StringBuilder sb, long a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendStringIntToBuilder(StringBuilder sb, String a, int b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeToBuilder(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourToBuilder(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntStrings(int a, String base, String extra) {
        return new StringBuilder(base).append(a).append(extra);
    }

    public static StringBuilder newBuilderFour(int a, String b, String c, String d, String e) {
        // The int is appended fourth, after b, c and d, not first: a=1 with "b", "c", "d", "e"
        // builds "bcd1e".
        return new StringBuilder(b).append(c).append(d).append(a).append(e);
    }

    public static StringBuilder newBuilderLong(long a, String base, String extra) {
        return new StringBuilder(base).append(a).append(extra);
    }

    public static StringBuilder newBuilderMixed(String b, int a, int c, String d, String e) {
        // The order is b, a, d, c, e, so the second int follows d: ("x", 1, 2, "-", "!") builds
        // "x1-2!".
        return new StringBuilder(b).append(a).append(d).append(c).append(e);
    }

    public static StringBuilder newBuilderThree(String base, String a, String b) {
        return new StringBuilder(base).append(a).append(b);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}

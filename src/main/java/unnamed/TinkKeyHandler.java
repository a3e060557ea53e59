/*
 * Static helpers that each build a message and throw, so callers can raise an exception in one
 * call; none of them returns normally. Messages are built by appending values to a prefix, by
 * plain concatenation, or with String.format. One helper throws a checked IOException without
 * declaring it.
 */
package unnamed;

import java.io.IOException;

// Static throw helpers; the instance only keeps the id it was built with.
public final class TinkKeyHandler {
   public final int id;

   public TinkKeyHandler(int id) {
      this.id = id;
   }

   /**
    * The number follows the prefix with no separator; for example, "bad size " and 16 give "bad
    * size 16".
    */
   public static void throwIllegalArgumentWithNumber(int value, String message) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalArgumentConcat(Object first, Object second, Object third) {
      // The empty-string start forces string concatenation, so null arguments print as "null"
      // instead of failing.
      throw new IllegalArgumentException("" + first + second + third);
   }

   public static void throwRuntimeWithValue(Object value, String message) {
      throw new RuntimeException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalArgumentWithValues(Object first, String message, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
   }

   // Throws the checked IOException without declaring it.
   public static void throwIoException(String message) {
      try {
         // Catching the exception as a Throwable lets rethrowUnchecked rethrow it without the
         // compiler requiring a throws clause on this method.
         throw new IOException(message);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static void throwIllegalArgumentWithCause(String message, Throwable cause) {
      throw new IllegalArgumentException(message, cause);
   }

   /**
    * If the specifiers do not match the arguments, String.format throws IllegalFormatException, a
    * subclass of IllegalArgumentException, carrying the format error instead.
    */
   public static void throwIllegalArgumentFormatted(String format, Object[] args) {
      throw new IllegalArgumentException(String.format(format, args));
   }

   public static void throwIllegalStateWithNumber(int value, String message) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalArgumentWithValue(Object value, String message) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   public static void throwIllegalStateWithValues(Object first, String message, Object second, Object third, Object fourth) {
      throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * Zero-argument Kotlin function that defers one of two library calls until invoke. Kind 0 is set
 * by the EnumDescriptor constructor and passes the index, name and descriptor to a static method
 * of EnumDescriptor. Kind 1 is set by the Regex constructor and passes the regex, input and start
 * index to a static method of Regex.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

public final class DeferredInvoker implements Function0<Object> {
   public final int kind;
   public final int startIndex;
   /**
    * Holds the String name for kind 0 or the Regex for kind 1, while descriptor holds the
    * EnumDescriptor or the CharSequence; invoke casts both back according to kind.
    */
   public final Serializable source;
   public final Object descriptor;

   public DeferredInvoker(int n, String name, EnumDescriptor desc) {
      super();
      this.kind = 0;
      this.startIndex = n;
      this.source = name;
      this.descriptor = desc;
   }

   public DeferredInvoker(Regex re, CharSequence charSequence, int n) {
      super();
      this.kind = 1;
      this.source = re;
      this.descriptor = charSequence;
      this.startIndex = n;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         default:
            return Regex.a((Regex)this.source, (CharSequence)this.descriptor, this.startIndex);
         case 0:
            return EnumDescriptor.e(this.startIndex, (String)this.source, (EnumDescriptor)this.descriptor);
      }
   }
}

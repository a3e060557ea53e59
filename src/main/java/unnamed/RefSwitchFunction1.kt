/*
 * Hands a shared Ref.ObjectRef<String> to one of two calls: selector 0 casts the argument to
 * List<String>, and any other selector casts it to JsonElement.
 */
package unnamed

import androidx.room.AmbiguousColumnResolver
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.TreeJsonEncoderKt

class RefSwitchFunction1(val selector: Int, val ref: Ref.ObjectRef<String>) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any = when (selector) {
        0 -> AmbiguousColumnResolver.c(ref, o as List<String>)
        else -> TreeJsonEncoderKt.a(ref, o as JsonElement)
    }
}

/*
 * Adapts one of four calls into a one-argument function. The selector is fixed at construction and
 * picks the call, and both the stored value and the argument are cast to the types that call
 * takes, so a wrong type makes the cast throw.
 */
package unnamed

import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer
import mic.app.gastosdiarios.utils.UpdateManager

class MixedSwitchFunction1(val value: Any?, val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(
        p0: Any?,
    ): Any? = when (selector) {
        // Selector 0 needs value to be an ArrayList and p0 to be a String.
        0 -> {
            val value: ArrayList<Any?> = this@MixedSwitchFunction1.value as ArrayList<Any?>
            TextStreamsKt.a(p0 as String, value)
        }
        1 -> TripleSerializer.a(this@MixedSwitchFunction1.value as TripleSerializer<Any?, Any?, Any?>, p0 as ClassSerialDescriptorBuilder)
        2 -> TypeReference.a(this@MixedSwitchFunction1.value as TypeReference, p0 as KTypeProjection)
        else -> UpdateManager.handleUpdateInfo(this@MixedSwitchFunction1.value as UpdateManager, p0 as AppUpdateInfo)
    }
}

/*
 * Adapts five unrelated two-value comparisons to one Comparator type. The opcode set at
 * construction picks the branch, and receiver is cast to that branch's type on every compare call.
 * A wrong pairing therefore throws ClassCastException only once sorting starts, not when the
 * comparator is built.
 */
package unnamed

import androidx.credentials.webauthn.Cbor
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.common.collect.ImmutableSortedMap
import kotlin.jvm.internal.Ref
import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.google.DriveV3

/**
 * Shared comparator: [opcode] selects which comparison is made, using [receiver] as its context.
 */
class SwitchingComparator(
    val receiver: Any?,
    val opcode: Int
) : Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int {
        // Opcodes from 4 up, and all negatives, take the MaterialButtonGroup branch, so
        // SwitchingComparator(group, 7) compares the same way as opcode 4.
        return when (opcode) {
            0 -> Cbor.a(
                receiver as Ref.ObjectRef<*>,
                p1 as ByteArray,
                p2 as ByteArray
            )

            // Opcodes 1 and 2 pass p1 and p2 uncast, so elements of any type reach the delegate.
            1 -> DriveV3.dispatchComparison(
                receiver as DispatchFunction2,
                p1,
                p2
            )

            2 -> DropboxV7.compareWithFunction(
                receiver as DispatchFunction2,
                p1,
                p2
            )

            3 -> ImmutableSortedMap.h(
                receiver as Comparator<*>,
                p1 as Map.Entry<*, *>,
                p2 as Map.Entry<*, *>
            )

            else -> MaterialButtonGroup.b(
                receiver as MaterialButtonGroup,
                p1 as MaterialButton,
                p2 as MaterialButton
            )
        }
    }
}

/*
 * Adapts a Kotlin lambda to java.util.function.Consumer by routing each accepted value, together
 * with the lambda, to one of eight ds0 calls chosen by the opcode.
 */
package unnamed

import ads_mobile_sdk.ds0
import java.util.function.Consumer
import kotlin.jvm.internal.Lambda

/**
 * Shared consumer: [opcode] selects which call receives [consumer] and the accepted value.
 */
class SwitchingConsumer(
    lambda: Lambda<*>,
    val opcode: Int
) : Consumer<Any?> {
    /**
     * Cast once at construction, so a lambda that is not a one-argument function fails when the
     * consumer is built, not on its first accept.
     */
    val consumer = lambda as Function1<Any?, Any?>

    override fun accept(p0: Any?) {
        // The when is used as a statement, so anything the ds0 calls return is dropped; opcodes
        // above 6 or below 0 go to h.
        when (opcode) {
            0 -> ds0.e(
                consumer,
                p0
            )

            1 -> ds0.g(
                consumer,
                p0
            )

            2 -> ds0.c(
                consumer,
                p0
            )

            3 -> ds0.f(
                consumer,
                p0
            )

            4 -> ds0.d(
                consumer,
                p0
            )

            5 -> ds0.b(
                consumer,
                p0
            )

            6 -> ds0.a(
                consumer,
                p0
            )

            else -> ds0.h(
                consumer,
                p0
            )
        }
    }
}

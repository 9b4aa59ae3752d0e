// Stand-in for the step of Compose foundation's ScrollingLogic.semanticsScrollBy: each animated value
// scrolls by its distance from the part already scrolled (previous), which grows by what was consumed.
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class SemanticsScrollStep(
    val previous: Ref.FloatRef,
    val logic: ScrollTarget,
    val scope: ScrollReceiver,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : suspend (Float, Float) -> Unit {
    override suspend fun invoke(value: Float, velocity: Float) {
        previous.element += suspendCoroutineUninterceptedOrReturn<Any?> { scope.scrollBy(value - previous.element, it) } as Float
    }
}

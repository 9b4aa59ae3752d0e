package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: kotlinx's Android check must see the sandbox's android.os.Build.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PointerAndScrollTest {
    private fun at(x: Float, y: Float = 0f) = Packing.packFloats(x, y)

    private fun change(pressed: Boolean, was: Boolean, consumed: Boolean = false) =
        PointerChange(1, at(5f, 5f), 0, pressed, previousPressed = was).also { it.consumed = consumed }

    @Test
    fun gesturesFollowThePointerEvents() = runBlocking {
        val events = Channel<PointerEventData>(10)
        val scope = EventScope(Packing.packFloats(Float.fromBits(100), Float.fromBits(100)), events)
        val seen = mutableListOf<Boolean>()
        events.send(PointerEventData(listOf(change(true, false))))
        events.send(PointerEventData(listOf(change(true, true, consumed = true))))
        val collector = launch { stateCollector { seen += it }(scope) }
        yield()
        collector.cancel()
        assertEquals(listOf(true, false), seen)

        // A press is held from down until the pointer is up.
        val press = FlowCollectorHolder()
        events.send(PointerEventData(listOf(change(true, false))))
        val held = launch { SuspendRetryRunner(press)(scope) }
        yield()
        assertTrue(press.pressed.value)
        events.send(PointerEventData(listOf(change(false, true))))
        held.join()
        assertFalse(press.pressed.value)
        // A press whose wait is cancelled is let go as well.
        events.send(PointerEventData(listOf(change(true, false))))
        val cancelled = launch { SuspendRetryRunner(press)(scope) }
        yield()
        assertTrue(press.pressed.value)
        cancelled.cancel()
        cancelled.join()
        assertFalse(press.pressed.value)

        // Waiting for a long press ends with Released when the pointer goes up, Canceled when consumed.
        val result = Ref.ObjectRef<Any?>()
        events.send(PointerEventData(listOf(change(false, true))))
        SuspendRetryRunner(EventPass.Main, result)(scope)
        assertTrue(result.element is LongPressResult.Released)
        events.send(PointerEventData(listOf(change(true, true, consumed = true))))
        SuspendRetryRunner(EventPass.Main, result)(scope)
        assertEquals(LongPressResult.Canceled, result.element)

        // Each gesture runs the block and then waits for all pointers up, until the context ends.
        val context = kotlinx.coroutines.Job()
        var runs = 0
        for (i in 0 until 2) {
            events.send(PointerEventData(listOf(change(true, false))))
            events.send(PointerEventData(listOf(change(false, true))))
        }
        SuspendRetryRunner(context) { if (++runs == 2) context.cancel(); it.awaitEvent() }(scope)
        assertEquals(2, runs)
        assertTrue(events.isEmpty)
    }

    @Test
    fun queuesTrackpadDeltasAndScrollsThemMergedWithTheirVelocity() = runBlocking {
        val scrolled = mutableListOf<Float>()
        val target = ScrollTarget(true, false) { scrolled += it; it }
        var fling: PackedVector2? = null
        val animator = BoundsAnimator(target, { fling = it }, ScrollCallbacks(1f))
        val event = PointerEventData(
            listOf(PointerChange(1, at(-3f), 10, false, samples = listOf(PointerSample(at(-1f), 5), PointerSample(at(0f, -2f), 6)))),
            12,
        )
        // The sample that moves nothing along the axis is left out; the pan end is queued.
        assertTrue(animator.needsRedraw(event))
        animator.animateToBounds(target, ScrollDelta(at(2f), 0, false))
        assertEquals(listOf(6f), scrolled)
        assertEquals(PackedVector2(at(400f)), fling)

        // The accumulated scroll of a semantics scroll: what the receiver consumed is added up.
        val sum = LineOffsetCache(0, ScrollReceiver { delta, _ -> delta / 2 })
        sum.addDelta(4f, null)
        sum.addDelta(6f, null)
        assertEquals(5f, sum.accumulated)
        // A receiver that suspends: the sum grows when it resumes with the consumed part.
        var pending: kotlin.coroutines.Continuation<Any?>? = null
        val later = LineOffsetCache(0, ScrollReceiver { _, continuation -> pending = continuation; kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED })
        val job = launch { kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { later.addDelta(9f, it) } }
        yield()
        pending!!.resumeWith(Result.success(3f))
        job.join()
        assertEquals(3f, later.accumulated)
    }

    @Test
    fun cachesTheLastHorizontalOffsetOfALayout() {
        val paint = android.text.TextPaint().apply { textSize = 20f }
        val layout = android.text.StaticLayout.Builder.obtain("hello wide world", 0, 16, paint, 1000).build()
        val cache = LineOffsetCache(TextLayout(layout))
        val five = cache.computeOffset(5, false, true, true)
        assertEquals(layout.getPrimaryHorizontal(5), five)
        assertTrue(five > 0f)
        // Another offset without caching leaves the entry; the cached offset is answered from it.
        assertEquals(layout.getPrimaryHorizontal(3), cache.computeOffset(3, false, false, true))
        assertEquals(21, cache.cachedKey)
        assertEquals(layout.getSecondaryHorizontal(0), cache.computeOffset(0, true, true, false))
        assertEquals(2, cache.cachedKey)
    }
}

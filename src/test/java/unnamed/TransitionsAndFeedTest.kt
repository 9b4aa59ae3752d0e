package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: kotlinx's Android check must see the sandbox's android.os.Build.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransitionsAndFeedTest {
    @Test
    fun snapsSeeksAndRunsExclusively() = runBlocking {
        val state = TransitionController("a")
        val recorder = TransitionHandle()
        // Snap to a new value: both states take it and the transition records -3 and ends.
        StateUpdateRunner(state, "b", recorder, 1)()
        assertEquals(listOf("b", "b", -3f, 1), listOf(state.currentState.value, state.targetState.value, recorder.fraction, recorder.finishedCount))
        StateUpdateRunner(state, "b", recorder, 1)()
        assertEquals(-4f, recorder.fraction)
        // Animate (seek) to a new target: it ends at the target with the fraction reset.
        StateUpdateRunner(state, "c", recorder, 0)()
        assertEquals(listOf("c", "c", 0f, 3), listOf(state.currentState.value, recorder.targetValue, state.fractionState.floatValue(), recorder.finishedCount))
        // Seek to a fraction of a new target.
        coroutineScope { valueUpdateJob("d", "c", state, recorder, 0.5f)(this) }
        assertEquals(listOf("d", "d", 0.5f, "c"), listOf(state.targetState.value, recorder.targetValue, state.fractionState.floatValue(), state.currentState.value))

        val mutex = MutatorMutex("scope")
        assertEquals("ran scope", StateUpdateRunner(mutex, RunPriority.Default) { "ran $it" }())
        var refreshed = 0
        coroutineScope { dualModeTask({ refreshed++ }, 1)(this) }
        assertEquals(1, refreshed)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun slidesTheThumbToTheCheckedEndOrTheDraggedFraction() = runBlocking {
        val slider = SliderController(true, ThumbOffset(30f), 120f)
        coroutineScope(SliderValueSync(slider, null, 0) as suspend CoroutineScope.() -> Any?)
        assertEquals(1f, slider.animation.animatable.value)
        coroutineScope(SliderValueSync(slider, null, 1) as suspend CoroutineScope.() -> Any?)
        assertEquals(0.25f, slider.animation.animatable.value)
    }
}

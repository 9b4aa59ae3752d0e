/*
 * Animates a slider's animatable toward a target with one of two coroutine bodies picked by
 * variant. Variant 0 moves it to 1 when the slider is checked and to 0 otherwise. Variant 1 moves
 * it to the fraction of the track covered by the current offset, unless an animation is already
 * running. started stands in for a state label, since each body has at most one suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.Function2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SliderValueSync(val slider: SliderController, continuation: Continuation<*>?, val variant: Byte) :
    SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // Set once the single suspension point has been reached
    var started: Boolean = false

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return when (variant.toInt()) {
            0 -> (create(p1, p2) as SliderValueSync).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2) as SliderValueSync).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * create keeps slider and variant, so invoke always runs a fresh copy whose started is false.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (variant.toInt()) {
            0 -> SliderValueSync(slider, completion, 0)
            else -> SliderValueSync(slider, completion, 1)
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant.toInt()) {
            0 -> {
                when (started) {
                    false -> {
                        result.getOrThrow()
                        val target = if (slider.checked) 1.0f else 0.0f
                        // started is set before moveTo so a resume lands in the true branch, which
                        // only rethrows a failure and returns Unit.
                        started = true
                        if (slider.animation.animatable.moveTo(this, target)
                            === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    true -> {
                        result.getOrThrow()
                    }
                }
                Unit
            }

            else -> {
                when (started) {
                    false -> {
                        result.getOrThrow()
                        // While the animatable is running, this body returns at once without
                        // touching it.
                        if (slider.animation.animatable.running.value as Boolean) {
                            return Unit
                        } else {
                            // Example: an offset of 30 on a track of length 120 gives a target of
                            // 0.25.
                            val target = slider.offset.current() / slider.trackLength()
                            started = true
                            if (slider.animation.animatable.moveTo(this, target)
                                === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }

                    true -> {
                        result.getOrThrow()
                    }
                }
                Unit
            }
        }
    }
}

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Stands in for Kotlin's SequenceScope and the iterator of `iterator { }`: the block runs up to its
 * next yieldValue each time the iterator needs an element, and ends the iteration when it completes.
 */
class YieldScope : Iterator<Any?>, ContinuationHandle {
    @JvmField
    var nextStep: ContinuationHandle? = null
    private var nextValue: Any? = null
    private var ready = false

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /** Called by the block: hands on a value and where to go on from. */
    fun yieldValue(step: ContinuationHandle, value: Any?) {
        nextValue = value
        ready = true
        nextStep = step
    }

    override fun hasNext(): Boolean {
        if (!ready) {
            val step = nextStep ?: return false
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
        return ready
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        ready = false
        return nextValue
    }

    /** The block completed: nothing more to give (a failure is thrown to the caller). */
    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        nextStep = null
    }
}

/*
 * Runs one of three suspend actions, chosen by a mode byte. Mode 0 hands a task to
 * produceStateOnce, and mode 1 moves a SelectionState straight to value and reports the move
 * through a ChangeRecorder. The second constructor always sets mode 2, which runs the callback
 * under MutatorMutex.runExclusive. Fields are stored as Any and cast back in each branch, so the
 * mode must match the constructor's argument types.
 */
package unnamed

class StateUpdateRunner {
    private val mode: Byte
    private val owner: Any
    private val value: Any
    private val channel: Any

    constructor(owner: SelectionState, value: Any, channel: ChangeRecorder, mode: Byte) {
        this.mode = mode
        this.owner = owner
        this.value = value
        this.channel = channel
    }

    constructor(owner: MutatorMutex, value: RunPriority, channel: suspend (Any?) -> Any?) {
        this.mode = 2
        this.owner = owner
        this.value = value
        this.channel = channel
    }

    suspend operator fun invoke(): Any? = when (mode.toInt()) {
        0 -> {
            MultiResultHandler.produceStateOnce(
                SuspendLambdaTask(owner as SelectionState, value, channel as ChangeRecorder)
            )
            // invoke yields Unit here rather than produceStateOnce's result.
            Unit
        }
        1 -> runUpdate()
        else -> (owner as MutatorMutex).runExclusive(value as RunPriority, channel as suspend (Any?) -> Any?)
    }

    private suspend fun runUpdate() {
        val recorder = channel as ChangeRecorder
        val state = owner as SelectionState
        state.prepare()
        val current = state.current

        state.startTime = Long.MIN_VALUE
        state.setOffset(0.0f)
        // -4 when the value is already the target, -5 when it is already current, -3 otherwise.
        val code = if (value == state.target.value) {
            -4.0f
        } else if (value == current.value) {
            -5.0f
        } else {
            -3.0f
        }
        // The value and a zero time are recorded before current.value is overwritten.
        recorder.recordValue(value)
        recorder.recordTime(0L)
        current.value = value
        state.setOffset(0.0f)
        state.select(value)
        recorder.recordResult(code)
        // settle runs only for -3, that is, when value was neither target nor current.
        if (code == -3.0f) state.settle()
        // commit comes last, after the result code is recorded.
        recorder.commit()
    }
}

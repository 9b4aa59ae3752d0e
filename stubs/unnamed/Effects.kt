// Stand-in for Compose runtime's effects and StateFlow.collectAsState: DisposableEffect, LaunchedEffect
// and collectAsState, each remembered in the composition under its key (RememberObserver). A new key,
// or its group leaving the composition, disposes the effect or cancels its coroutine.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Compose runtime's RememberObserver: told when the composition forgets the value. */
interface RememberObserver {
    fun onForgotten()
}

private class DisposableHolder(val key: Any?, val disposable: Disposable) : RememberObserver {
    override fun onForgotten() = disposable.dispose()
}

private class JobHolder(val key: Any?, val job: Job) : RememberObserver {
    override fun onForgotten() = job.cancel()
}

private class CollectedState(val flow: StateFlow<*>, val state: MutableState)

object Effects {
    /** DisposableEffect(key) { effect }: [effect] takes the DisposableScope and gives what runs on dispose. */
    @JvmStatic
    fun disposable(key: Any?, effect: Callback, composer: UiComposer) {
        val held = composer.rememberedValue()
        if (held is DisposableHolder && held.key == key) return
        composer.updateRememberedValue(DisposableHolder(key, effect.invoke(DisposableScope()) as Disposable))
    }

    /** LaunchedEffect(key) { block }, on the main thread. */
    @JvmStatic
    fun launched(key: Any?, composer: UiComposer, block: suspend CoroutineScope.() -> Unit) {
        val held = composer.rememberedValue()
        if (held is JobHolder && held.key == key) return
        composer.updateRememberedValue(JobHolder(key, CoroutineScope(MainDispatcher.loaded).launch(block = block)))
    }

    /** StateFlow.collectAsState(): a state that follows the flow while composed. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: UiComposer): MutableState {
        var held = composer.rememberedValue()
        if (held !is CollectedState || held.flow !== flow) held = CollectedState(flow, StateFactory.mutableStateOf(flow.value)).also { composer.updateRememberedValue(it) }
        launched(flow, composer) { flow.collect { held.state.setValue(it) } }
        return held.state
    }
}

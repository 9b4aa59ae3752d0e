package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A shown screen's data: SuspendLambdaTask kind 0 over an UpdateManager feeds the answers of the screen's endpoint
 * into the state of its FormRepository, whose refresh (and the app's refresh signal) starts the next round at once.
 */
class ScreenFeed(api: ApiService, session: SessionStore, private val signals: Signals, repository: UpdateRepository) {
    val manager = UpdateManager(repository)
    val form: FormRepository = FormRepository(api, session, signals) {
        form.state.update { it.copy(refreshing = true) }
        manager.requestRefresh()
    }

    /** When the shown data arrived: the start its hero's values grow from. */
    @Volatile var loadedAt = System.currentTimeMillis()

    /** Feeds [spec]'s data, its endpoint asked with [query], until cancelled. */
    suspend fun run(spec: ViewSpec, query: String): Nothing = coroutineScope {
        form.state.update { it.copy(loading = it.data == null) }
        launch { signals.refreshes.values.collect { manager.requestRefresh() } }
        val key = spec.endpoint + if (query.isEmpty()) "" else "?$query"
        SuspendLambdaTask(manager, RequestSpec(spec.endpoint, spec.auth), RequestTarget(key), query).invoke(FlowCollector<Any?> { show(it as FeedValue) })
        error("The feed ended.")
    }

    companion object {
        /** The feed of [spec], its endpoint asked with [query], run while the composition shows it. */
        fun shown(composer: UiComposer, app: AppComponentImpl, spec: ViewSpec, query: String): ScreenFeed {
            val feed = RootUi.remember(composer) { ScreenFeed(app.api, app.session, app.signals, app.repository) }
            Effects.launched(query, composer) { feed.run(spec, query) }
            return feed
        }
    }

    private fun show(value: FeedValue) {
        val data = value.body?.let { asJsonObject(parseJsonOrNull(it)) }
        if (data != null && data != form.state.value.data) loadedAt = System.currentTimeMillis()
        form.state.update {
            if (data == null) it.copy(loading = false, refreshing = false, error = value.error ?: "The screen's answer could not be read.")
            else it.copy(loading = false, refreshing = false, data = data, error = null, fromCache = value.fromCache, etag = value.etag)
        }
    }
}

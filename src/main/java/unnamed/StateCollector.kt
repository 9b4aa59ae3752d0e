/*
 * Reports to sink, for each initial-pass event, whether it went unconsumed.
 */
package unnamed

fun stateCollector(sink: FlagSink): suspend EventScope.() -> Unit = {
    while (true) {
        val event = awaitEvent(EventPass.Initial)
        sink.update(!isConsumed(event))
    }
}

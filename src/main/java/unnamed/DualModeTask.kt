/*
 * Builds a task that refreshes channel; both mode branches do the same.
 */
package unnamed

fun dualModeTask(channel: ChatChannel, mode: Byte): suspend (TaskScope) -> Unit = when (mode.toInt()) {
    0 -> { _ -> channel.refresh() }
    else -> { _ -> channel.refresh() }
}

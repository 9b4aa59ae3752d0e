// Stand-in for Material3's snackbar queue pieces: SnackbarVisualsImpl (MessageRequest),
// SnackbarDuration (MessageDuration) and SnackbarDataImpl (ActiveMessage), and Compose's
// mutableStateOf under the name mutableValueOf.
package unnamed

enum class MessageDuration { Short }

class MessageRequest(val message: String, val duration: MessageDuration)

/** The message on show; answering resumes [waiter] with the result. */
class ActiveMessage(val request: MessageRequest, val waiter: CancellableWaiter)

/** Compose mutableStateOf under the name ExclusiveRunner uses. */
@Suppress("UNUSED_PARAMETER")
fun <T> mutableValueOf(value: T): MutableState = StateFactory.mutableStateOf(value)

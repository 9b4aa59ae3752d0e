package unnamed

import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Starts a handle drag: records the origin for [handle] at [position], then lets [dragState]
 * follow the gesture until it finishes.
 */
fun handleDragBlock(
    dragState: HandleDragState,
    controller: SelectionController,
    handle: SelectionHandle,
    position: Long,
    listener: HandleDragListener,
): suspend HandleGestureScope.() -> Unit = {
    dragState.origin = controller.originFor(handle, position)
    dragState.track(
        HandleDragObserver(controller, dragState, listener, this),
        HandleDragCallbacks(controller, dragState, handle, 9),
    )
}

/**
 * Asks the classifier for a suggested selection around [packedRange] and applies it to
 * [editorState], but only while the text and offset translator are still the ones the
 * request was made for.
 */
fun suggestedSelectionBlock(
    host: TextClassifierHost,
    text: String,
    packedRange: TextRange,
    selection: TextRange,
    editorState: EditorState,
    offsetTranslator: OffsetTranslator,
): suspend CoroutineScope.() -> Unit = {
    val classifier = host as CachedTextClassifier
    val suggested: TextRange? = if (text.length != 0 && !packedRange.collapsed) {
        // Classification is skipped for empty text or a collapsed range, so `suggested` stays null
        // and nothing is applied.
        val request = ClassifyRequest(packedRange, null, classifier, text)
        // The classifier call runs on the classifier's own context, and the text or translator may
        // change while this suspends.
        withContext(classifier.classifierContext, ClassifierCall(classifier, request, null, 4))
    } else {
        null
    }
    if (suggested != null) {
        // The classifier's offsets go through the translator before they are compared with
        // `selection`.
        val mapped = TextRange(
            offsetTranslator.translate(suggested.start),
            offsetTranslator.translate(suggested.end),
        )
        // If the text or translator changed during the call, the result is dropped. It is also
        // dropped when it equals the current selection.
        if (mapped != selection &&
            editorState.value.annotatedString.text == text &&
            offsetTranslator === editorState.offsetTranslator
        ) {
            editorState.onValueChange(EditorState.createValue(editorState.value.annotatedString, mapped))
            // Records which selection came from the classifier.
            editorState.appliedSelection = mapped
        }
    }
}

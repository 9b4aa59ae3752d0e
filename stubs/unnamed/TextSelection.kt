// Stand-in for Compose foundation's text-field selection pieces: TextFieldSelectionManager (EditorState),
// OffsetMapping (OffsetTranslator), HandleState (HandleMode), the clipboard and its ClipEntry, the
// platform selection behaviours' classifier host, request and session lambdas, and the selection-handle
// drag pieces. The Android clipboard and TextClassifier do the work.
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.sync.withLock

typealias MaskingTransformation = PasswordVisualTransformation

enum class HandleMode { None }

/** Maps offsets of the shown text to offsets of the edited text. */
fun interface OffsetTranslator {
    fun translate(offset: Int): Int
}

fun interface ValueListener {
    fun onValueChange(value: TextFieldValue)
}

class ClipEntry(val clipData: ClipData)

object ClipEntries {
    @JvmStatic
    fun fromText(text: CharSequence) = ClipEntry(ClipData.newPlainText("plain text", text))
}

class Clipboard(private val manager: ClipboardManager) {
    suspend fun setEntry(entry: ClipEntry) = manager.setPrimaryClip(entry.clipData)
}

/** The selection state of one text field: its value, how it is shown, and where a copy goes. */
class EditorState(
    var value: TextFieldValue,
    val listener: ValueListener,
    val offsetTranslator: OffsetTranslator,
    val transformation: VisualTransformation? = null,
    val clipboard: Clipboard? = null,
) {
    var handleState = HandleMode.None
        private set
    var appliedSelection: TextRange? = null

    fun currentValue() = value

    fun onValueChange(newValue: TextFieldValue) = listener.onValueChange(newValue)

    fun setHandleState(mode: HandleMode) {
        handleState = mode
    }

    companion object {
        @JvmStatic
        fun createValue(text: CharSequence, selection: TextRange) =
            TextFieldValue(text as? AnnotatedString ?: AnnotatedString(text.toString()), selection)
    }
}

/** The platform selection behaviours of a text field (classification, suggested selection). */
interface TextClassifierHost

/** Settings the classifier host is created with. */
interface LocaleSettings

class ClassificationResult(
    val text: CharSequence,
    val range: TextRange,
    val classification: TextClassification,
    val icons: MutableList<Drawable?>,
)

/** Asks a classifier for the selection it suggests around [range] of [text]. */
class ClassifyRequest(
    val range: TextRange,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val host: CachedTextClassifier,
    val text: String,
) : suspend (TextClassifier) -> TextRange? {
    override suspend fun invoke(classifier: TextClassifier): TextRange? {
        val selection = classifier.suggestSelection(
            TextSelection.Request.Builder(text, range.min, range.max)
                .setDefaultLocales(host.buildLocaleList())
                .build()
        )
        return TextRange(selection.selectionStartIndex, selection.selectionEndIndex)
    }
}

/** Runs [request] with the host's classifier session, opening the session on first use. */
class ClassifierCall(
    val host: CachedTextClassifier,
    val request: ClassifyRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : suspend (CoroutineScope) -> TextRange? {
    override suspend fun invoke(scope: CoroutineScope): TextRange? {
        val classifier = host.textClassifierMutex.withLock {
            host.textClassifier ?: host.context.getSystemService(TextClassificationManager::class.java)!!
                .createTextClassificationSession(
                    TextClassificationContext.Builder(host.context.packageName, TextClassifier.WIDGET_TYPE_EDITTEXT).build()
                ).also { host.textClassifier = it }
        }
        return request(classifier)
    }
}

object CommonUtils {
    /** The frame clock of [context]; the stand-in has one clock for all. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun frameClock(context: kotlin.coroutines.CoroutineContext) = FrameTicker()

    @JvmStatic
    fun selectedText(value: TextFieldValue) =
        value.annotatedString.subSequence(value.selection.min, value.selection.max)
}

enum class SelectionHandle { SelectionStart, SelectionEnd }

/** Where the handles of a selection are; [dragging] is the handle being dragged, if any. */
class SelectionController {
    val positions = HashMap<SelectionHandle, Long>()
    var dragging: SelectionHandle? = null

    /** The drag of [handle] starts from the handle's own position, else from the touch [position]. */
    fun originFor(handle: SelectionHandle, position: Long): Long = positions[handle] ?: position
}

fun interface HandleDragListener {
    fun onDrag(handle: SelectionHandle?, position: Long)
}

/** The pointer side of a handle drag: the drag deltas (packed offsets) until the pointer is up. */
class HandleGestureScope(val deltas: ReceiveChannel<Long>)

class HandleDragState {
    var origin: Long = 0L
    var position: Long = 0L

    /** Follows the drag from [origin] until the gesture ends, then lets [callbacks] finish it. */
    suspend fun track(observer: HandleDragObserver, callbacks: HandleDragCallbacks) {
        position = origin
        for (delta in observer.scope.deltas) {
            position = PackedVector2.plus(position, delta)
            observer.onDrag(position)
        }
        callbacks()
    }
}

class HandleDragObserver(
    val controller: SelectionController,
    val state: HandleDragState,
    val listener: HandleDragListener,
    val scope: HandleGestureScope,
) {
    fun onDrag(position: Long) {
        val handle = controller.dragging
        if (handle != null) controller.positions[handle] = position
        listener.onDrag(handle, position)
    }
}

/** Marks [handle] as dragged while the drag runs; invoked when it ends. */
class HandleDragCallbacks(
    val controller: SelectionController,
    val state: HandleDragState,
    val handle: SelectionHandle,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : () -> Unit {
    init {
        controller.dragging = handle
    }

    override fun invoke() {
        controller.dragging = null
    }
}

package unnamed

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextSelectionTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun classifiesOncePerTextAndRange() = runBlocking {
        val asked = mutableListOf<String>()
        val classifier = object : TextClassifier {
            override fun classifyText(request: TextClassification.Request): TextClassification {
                asked += request.text.subSequence(request.startIndex, request.endIndex).toString()
                return TextClassification.Builder().setText(asked.last()).build()
            }
        }
        val host = CachedTextClassifier(Dispatchers.Default, context, object : LocaleSettings {}, null)
        host.classify("call 555 now", TextRange(5, 8), classifier)
        val first = host.cachedResult.value!!
        host.classify("call 555 now", TextRange(5, 8), classifier)
        assertSame(first, host.cachedResult.value)
        host.classify("call 555 now", TextRange(0, 4), classifier)
        host.classify("call 556 now", TextRange(0, 4), classifier)
        assertEquals(listOf("555", "call", "call"), asked)
        assertEquals("call 556 now", host.cachedResult.value!!.text)
    }

    @Test
    fun copiesTheSelectionAndLeavesAMaskedFieldAlone() = runBlocking {
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        val value = TextFieldValue(AnnotatedString("hello world"), TextRange(6, 11))
        val changes = mutableListOf<TextFieldValue>()
        val editor = EditorState(value, { changes += it }, { it }, null, Clipboard(clipboard))
        StatusDispatchTask(editor, true)(null)
        assertEquals("world", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(listOf(TextFieldValue(AnnotatedString("hello world"), TextRange(11, 11))), changes)
        assertEquals(HandleMode.None, editor.handleState)

        val secret = EditorState(value.copy(AnnotatedString("secret pass")), { changes += it }, { it },
            PasswordVisualTransformation(), Clipboard(clipboard))
        StatusDispatchTask(secret, true)(null)
        assertEquals("world", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(changes.size > 1)
    }

    @Test
    fun appliesTheSuggestedSelectionOnlyWhileTheTextIsUnchanged() = runBlocking {
        val host = CachedTextClassifier(Dispatchers.Default, context, object : LocaleSettings {}, null)
        host.textClassifier = object : TextClassifier {
            override fun suggestSelection(request: TextSelection.Request) = TextSelection.Builder(0, 8).build()
        }
        val text = "call 555 now"
        val changes = mutableListOf<TextFieldValue>()
        val editor = EditorState(TextFieldValue(AnnotatedString(text), TextRange(5, 8)), { changes += it }, { it + 1 })
        coroutineScope { suggestedSelectionBlock(host, text, TextRange(5, 8), TextRange(5, 8), editor, editor.offsetTranslator)(this) }
        assertEquals(listOf(TextFieldValue(AnnotatedString(text), TextRange(1, 9))), changes)
        assertEquals(TextRange(1, 9), editor.appliedSelection)
        editor.value = TextFieldValue(AnnotatedString("edited"), TextRange(0, 0))
        coroutineScope { suggestedSelectionBlock(host, text, TextRange(5, 8), TextRange(5, 8), editor, editor.offsetTranslator)(this) }
        assertEquals(1, changes.size)
    }

    @Test
    fun dragsAHandleFromItsPositionUntilTheGestureEnds() = runBlocking {
        val controller = SelectionController()
        controller.positions[SelectionHandle.SelectionEnd] = PackedVector2.packFloats(0L, 10f, 0f, 0)
        val deltas = Channel<Long>(2)
        deltas.send(PackedVector2.packFloats(0L, 5f, 1f, 0))
        deltas.close()
        val seen = mutableListOf<Pair<SelectionHandle?, Long>>()
        val state = HandleDragState()
        handleDragBlock(state, controller, SelectionHandle.SelectionEnd, 0L) { handle, at -> seen += handle to at }(HandleGestureScope(deltas))
        val moved = PackedVector2.packFloats(0L, 15f, 1f, 0)
        assertEquals(listOf(SelectionHandle.SelectionEnd to moved), seen)
        assertEquals(moved, controller.positions[SelectionHandle.SelectionEnd])
        assertEquals(null, controller.dragging)
    }
}

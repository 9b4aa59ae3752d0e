/*
 * Runs as a suspend function value over one EditorState and a flag fixed at construction, and the
 * argument passed to invoke is ignored.
 */
package unnamed

import androidx.compose.ui.text.TextRange

class StatusDispatchTask(
    private val editorState: EditorState,
    private val collapseSelection: Boolean
) : suspend (Any?) -> Unit {

    // Puts the selected text on the clipboard; with the flag set the selection is collapsed to its end first
    override suspend fun invoke(scope: Any?) {
        val manager = editorState
        // Nothing is copied when the selection is collapsed or the text goes through a
        // MaskingTransformation, and in that case the selection is left as it was.
        val selectedText = if (!manager.currentValue().selection.collapsed &&
            manager.transformation !is MaskingTransformation
        ) {
            // The text is taken before collapsing, so what gets copied is the old selection.
            val text = CommonUtils.selectedText(manager.currentValue())
            if (collapseSelection) {
                val end = manager.currentValue().selection.end
                val collapsed = EditorState.createValue(
                    manager.currentValue().text,
                    TextRange(end, end)
                )
                manager.listener.onValueChange(collapsed)
                manager.setHandleState(HandleMode.None)
            }
            text
        } else {
            null
        }
        if (selectedText != null) {
            val clipboard = manager.clipboard
            // Without a clipboard the text is dropped, even though the selection may already have
            // been collapsed.
            if (clipboard != null) {
                clipboard.setEntry(ClipEntries.fromText(selectedText))
            }
        }
    }
}

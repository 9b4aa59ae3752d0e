// Stand-in for Compose ui-text's TextFieldValue (text with a selection) and the password
// VisualTransformation (PasswordVisualTransformation).
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

data class TextFieldValue(val annotatedString: AnnotatedString, val selection: TextRange) {
    val text: String get() = annotatedString.text
}

interface VisualTransformation

class PasswordVisualTransformation : VisualTransformation

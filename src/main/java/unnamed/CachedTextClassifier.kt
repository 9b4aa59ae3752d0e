/*
 * Runs a platform TextClassifier on a range of text and keeps the latest outcome in cachedResult,
 * together with one icon slot per suggested action. classify checks the cache and stores the new
 * result under textClassifierMutex, but the classifyText call itself runs outside the lock. Two
 * calls for the same range can therefore both reach the classifier, and the later store wins. The
 * request's default locales come from buildLocaleList.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.intl.LocaleList as ComposeLocaleList
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CachedTextClassifier(
    val classifierContext: CoroutineContext,
    val context: Context,
    val localeList: LocaleSettings,
    val localeState: ComposeLocaleList?,
) : TextClassifierHost {
    var textClassifier: TextClassifier? = null
    val textClassifierMutex = Mutex()
    /**
     * Null until the first classify finishes; a cache hit needs both the same range and equal
     * text.
     */
    val cachedResult: MutableStateFlow<ClassificationResult?> = MutableStateFlow(null)
    val classifierLock = Any()

    /** Classifies [text] in [packedRange] unless the cached result already covers exactly that. */
    suspend fun classify(
        text: CharSequence,
        packedRange: TextRange,
        classifier: TextClassifier,
    ) {
        textClassifierMutex.withLock {
            val cached = cachedResult.value
            if (cached != null && packedRange == cached.range && text == cached.text) {
                return
            }
        }
        // min and max put the bounds in order, so a reversed range such as TextRange(8, 3) asks
        // about characters 3 to 8.
        val classificationResult = classifier.classifyText(
            TextClassification.Request.Builder(text, packedRange.min, packedRange.max)
                .setDefaultLocales(buildLocaleList())
                .build()
        )

        val newClassificationResult = toResult(text, packedRange, classificationResult)
        textClassifierMutex.withLock {
            this@CachedTextClassifier.cachedResult.value = newClassificationResult
        }
    }

    /** Only the first action always gets its icon; the others only when they ask to show it. */
    fun toResult(
        requestText: CharSequence,
        packedRange: TextRange,
        classificationResult: TextClassification,
    ): ClassificationResult {
        // icons[i] belongs to actions[i]; a slot holds null when its icon is not loaded.
        val icons: MutableList<Drawable?> = ArrayList(classificationResult.actions.size)
        for (i in 0 until classificationResult.actions.size) {
            val action: RemoteAction? = classificationResult.actions[i]
            // For i == 0 the || short-circuits, so the !! is only evaluated for later actions,
            // which therefore must be non-null.
            val loadDrawable: Drawable? = if (i == 0 || action!!.shouldShowIcon()) {
                action?.icon?.loadDrawable(context)
            } else {
                null
            }
            icons.add(loadDrawable)
        }
        return ClassificationResult(requestText, packedRange, classificationResult, icons)
    }

    fun buildLocaleList(): LocaleList {
        // With localeState, every locale is copied in order, so [en-US, de-DE] gives
        // LocaleList(en-US, de-DE); without it, only the first current Compose locale is used.
        return if (localeState != null) {
            LocaleList(
                *ArrayList<Locale>().run {
                    val size = localeState.size
                    var i = 0
                    while (i < size) {
                        localeState.localeList[i].platformLocale.let {
                            add(it)
                        }
                        i++
                    }
                    toTypedArray()
                }
            )
        } else {
            LocaleList(ComposeLocaleList.current.localeList[0].platformLocale)
        }
    }

}

package unnamed

import com.elrevo.app.MainActivity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** The root's plain pieces: text lines, buttons, form fields, remembered values and the activity's view models. */
object RootUi {
    fun text(composer: UiComposer, value: String, modifier: Modifier? = null, color: Long = Color.Unspecified) =
        Texts.text(value, modifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, if (color == Color.Unspecified) 4 else 0)

    /** A clickable text; while pressed, DispatchLambda kind 19 draws its highlight over it. */
    fun button(composer: UiComposer, label: String, onClick: () -> Unit) {
        val highlight = HighlightState()
        val pressable = UiElement(UiElement.CLICK, Lambda0 { onClick() }).then(UiElement(UiElement.PRESS, highlight.pressed))
        text(composer, label, Drawing.withContent(pressable, DispatchLambda(highlight, SolidColor(Color.fromArgb(0x1F000000)), 19)))
    }

    /** A value remembered by its place in the composition. */
    @Suppress("UNCHECKED_CAST")
    fun <T> remember(composer: UiComposer, make: () -> T): T {
        val value = composer.rememberedValue()
        if (value !== Slots.EMPTY) return value as T
        return make().also { composer.updateRememberedValue(it) }
    }

    /** Runs [content] in a group of its own, so that what it remembers stays with it. */
    fun group(composer: UiComposer, key: Int, content: () -> Unit) {
        composer.startReplaceGroup(key)
        content()
        composer.endGroup(false)
    }

    /** The activity's view model of [type], made by its factory the first time (as viewModel() does). */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(composer: UiComposer, type: Class<T>): T {
        val activity = composer.consume(PlatformLocals.localContext) as MainActivity
        return ProviderBuilder(activity.viewModelStore(), activity.defaultViewModelFactory(), activity.creationExtras())
            .get(ClassRefs.of(type), "androidx.lifecycle.ViewModelProvider.DefaultKey:" + type.name) as T
    }

    /** A field of [values] (a field's key to its text): a change goes through DispatchLambda kinds 18 and 17 into [values]. */
    fun input(composer: UiComposer, values: FormValues, field: FormField, password: Boolean) =
        TextFields.outlined(values.values[field.key].orEmpty(), DispatchLambda(DispatchLambda(values, field, 17), field, 18), field.label, password, composer)

    /**
     * A form's fields, each an outlined text field of its value in [values] (a field's key to its JSON value); a
     * change goes through DispatchLambda kind 18 (an INTEGER field keeps digits and '-') and kind 4 (the change
     * under the field's key) into [values].
     */
    fun fields(composer: UiComposer, fields: List<*>, values: MutableState) {
        val onChange = { key: Any?, text: Any? ->
            @Suppress("UNCHECKED_CAST")
            values.setValue((values.getValue() as Map<String, JsonElement>) + (key as String to JsonPrimitive(text as String)))
        }
        for (field in fields.filterIsInstance<FormField>()) group(composer, field.key.hashCode()) {
            val value = (values.getValue() as Map<*, *>)[field.key] as JsonElement?
            val change = DispatchLambda(DispatchLambda(onChange, FieldEntry(field.key), 4), field, 18)
            TextFields.outlined(value?.let { jsonString(it) }.orEmpty(), change, field.label, field.type == FieldType.PASSWORD, composer)
        }
    }
}

/*
 * firstError checks the fields in list order and returns at the first failure, so a form shows at
 * most one message at a time. Each value is turned into trimmed text before any check. Blank text
 * counts as missing, which fails only required fields, and the type rules run only on text that is
 * not blank.
 */
package unnamed

import kotlinx.serialization.json.JsonElement

/** Checks form values against their fields (FormField) before anything is sent. */
object Validation {
    /** The message for the first field whose value is missing or out of its rules, or null. */
    fun firstError(fields: List<Any?>, values: Map<Any?, Any?>): String? {
        for (item in fields) {
            // Every item must be a FormField, or the cast throws ClassCastException.
            val field = item as FormField
            val text = textOf(values[field.key]).trim()
            if (text.isEmpty()) {
                if (field.required) return "${field.label} is required."
                continue
            }
            when (field.type) {
                FieldType.NUMBER, FieldType.INTEGER -> {
                    // INTEGER accepts whole numbers only. For example, "3.5" fails toLongOrNull
                    // and gets "must be a number", while NUMBER accepts it as 3.5.
                    val number = if (field.type == FieldType.INTEGER) text.toLongOrNull()?.toDouble() else text.toDoubleOrNull()
                    if (number == null) return "${field.label} must be a number."
                    val min = field.min
                    val max = field.max
                    if (min != null && number < min) return "${field.label} must be at least ${plain(min)}."
                    if (max != null && number > max) return "${field.label} must be at most ${plain(max)}."
                }
                FieldType.ENUM ->
                    if (field.options.isNotEmpty() && field.options.none { (it as FieldOption).value == text }) {
                        return "${field.label} must be one of the choices."
                    }
                else -> Unit
            }
        }
        return null
    }

    private fun textOf(value: Any?): String = when (value) {
        null -> ""
        is JsonElement -> jsonString(value)
        else -> value.toString()
    }

    /**
     * plain drops the ".0" from whole bounds, so 10.0 shows as "10" and 2.5 stays "2.5". The
     * infinity check stops toLong from turning an infinite bound into Long.MAX_VALUE.
     */
    private fun plain(number: Double): String =
        if (number == Math.floor(number) && !number.isInfinite()) number.toLong().toString() else number.toString()
}

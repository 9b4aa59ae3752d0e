package unnamed

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/**
 * An action to take: the index's action it names, what it acts on, the fields it asks for, its params, the values
 * "Max" fills in, whether it asks first, and the repository of the screen it posts through.
 */
class PendingAction(
    val spec: ActionSpec,
    val target: String,
    val ask: List<FormField>,
    val params: Map<String, JsonElement>,
    val max: Map<*, *>,
    val confirm: Boolean,
    val repository: FormRepository,
)

/**
 * An action's small form: its fields (with "Max" where the card gives one), the ConfirmPrompt that DispatchTask kind
 * 12 builds when the action asks first, and the post through TokenClaimUpdater; Cancel closes it.
 */
object ActionPanel {
    /** An index action picked from the menu, posted through a repository of the menu's own. */
    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig, action: ActionSpec, dialog: MutableState) {
        val repository = RootUi.remember(composer) { FormRepository(app.api, app.session, app.signals) {} }
        val pending = PendingAction(action, action.title, action.fields.filterIsInstance<FormField>(), emptyMap(), emptyMap<Any, Any>(), action.confirm, repository)
        val state = Effects.collectAsState(repository.state, composer).getValue() as FormState
        if (state.success && state.message != null) {
            RootUi.text(composer, state.message)
            TextButtons.textButton({ dialog.setValue(null).also { repository.state.update { it.copy(message = null) } } }, ActionDispatcher(14), composer)
        } else {
            form(composer, app, config, pending, {}) { dialog.setValue(null) }
        }
    }

    /** Takes [pending] at once when it asks nothing, else opens its form in [open]. */
    fun take(app: AppComponentImpl, config: AppConfig, pending: PendingAction, open: MutableState, planet: Any?, onSuccess: (SubmitResult) -> Unit) {
        pending.repository.state.update { it.copy(message = null) }
        if (pending.ask.isEmpty() && !pending.confirm) post(app, config, pending, emptyMap(), planet, onSuccess) else open.setValue(pending)
    }

    fun form(composer: UiComposer, app: AppComponentImpl, config: AppConfig, pending: PendingAction, onSuccess: (SubmitResult) -> Unit, onClose: () -> Unit) {
        val spec = pending.spec
        val values = RootUi.remember(composer) { FormValues() }
        val confirming = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        RootUi.text(composer, spec.title)
        for (field in pending.ask) RootUi.group(composer, field.key.hashCode()) {
            RootUi.input(composer, values, field, field.type == FieldType.PASSWORD)
            pending.max[field.key]?.let { max -> TextButtons.textButton({ values.values[field.key] = max.toString() }, ActionDispatcher(27), composer) }
        }
        val state = Effects.collectAsState(pending.repository.state, composer).getValue() as FormState
        if (state.message != null && !state.success) RootUi.text(composer, state.message, color = Palette.of(config.theme).error)
        val planet = RootUi.viewModel(composer, MainModel::class.java).planet.getValue()
        val send = { post(app, config, pending, values.values, planet, onSuccess) }
        val prompt = confirming.getValue() as ConfirmPrompt?
        if (prompt == null) {
            RootUi.button(composer, spec.title) {
                if (!pending.confirm) send() else confirming.setValue(
                    DispatchTask(lazyOf(Request(spec.title)), Effect(Effect.Holder(StateFactory.mutableStateOf(TargetSpec(pending.target)))), PostAction(send), 12).invoke(),
                )
            }
            TextButtons.textButton({ onClose() }, ActionDispatcher(18), composer)
        } else {
            RootUi.text(composer, "${prompt.request.action}: ${prompt.action.target.label}?")
            RootUi.button(composer, prompt.request.action) {
                confirming.setValue(null)
                prompt.after?.run?.invoke()
            }
            TextButtons.textButton({ confirming.setValue(null) }, ActionDispatcher(25), composer)
        }
    }

    /** Posts [pending] with its params, [values] and, when planet-scoped, the [planet] picked, through TokenClaimUpdater. */
    fun post(app: AppComponentImpl, config: AppConfig, pending: PendingAction, values: Map<String, String>, planet: Any?, onSuccess: (SubmitResult) -> Unit) {
        val spec = pending.spec
        val body = LinkedHashMap<Any?, Any?>(pending.params)
        body.putAll(values)
        if (spec.planetScoped && planet != null) body[spec.planetParam ?: config.planet?.queryParam ?: "planet_id"] = planet
        val key = spec.id + ":" + pending.target
        pending.repository.pending.add(key)
        val updater = TokenClaimUpdater(pending.repository, FormRequest(spec.method, spec.endpoint, pending.ask, null, false), body, AccountInfo(null),
            UUID.randomUUID().toString(), key, ResultCallback { if (it.success) onSuccess(it) }, spec.id, null)
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(MainDispatcher.loaded).launch { (updater as suspend (CoroutineScope) -> Any?).invoke(this) }
    }
}

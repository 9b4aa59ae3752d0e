/*
 * Builds one screen in a composition. The screen's title is always shown, and a spec with no
 * endpoint stops there. Otherwise the screen remembers its own state, builds a query string from
 * the planet, the search text and the inputs, and starts its feed with that query. The feed
 * repository's state drives everything after the toolbar: the open action form, the last answer,
 * the error, the cache notice, and the data's summary, hero and cards. Screen, toolbar and record
 * actions that name an index action go through take to ActionPanel, and a successful action whose
 * id contains "claim" starts a Celebration that answer draws as sparks.
 */
package unnamed

import android.content.Context
import java.net.URLEncoder
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * A screen as the root shows it: its search field, inputs and toolbar, its feed's data (summary, hero and cards), the
 * form of the action taken, the answer of the last one (with the celebration of a claim), its error, whether the
 * data is the cache's, and a refresh.
 */
object ScreenContent {
    /**
     * Grouping by the spec id's hash keeps what this screen remembers apart from another screen
     * composed at the same place.
     */
    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig, spec: ViewSpec) = RootUi.group(composer, spec.id.hashCode()) {
        RootUi.text(composer, spec.title)
        if (spec.endpoint == null) return@group
        val palette = Palette.of(config.theme)
        val main = RootUi.viewModel(composer, MainModel::class.java)
        // open holds the PendingAction whose form is shown, or null. celebration holds the running
        // Celebration, or null.
        val open = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        val toolbarShown = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
        val celebration = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        val search = RootUi.remember(composer) { StateFactory.mutableStateOf("") }
        val inputs = RootUi.remember(composer) { FormValues() }
        val screenAction = action(config, spec.action)
        // Joins the planet query, the search pair, and the non-blank inputs (inputs only when the
        // screen has no action of its own). Each pair is URL-encoded, and empty pieces are dropped
        // so no stray '&' appears. Example: an empty planet query with search param q holding "ice
        // cap" gives "q=ice+cap". Blank search text leaves the search pair out.
        val query = (listOf(MainScreen.planetQuery(composer, config, spec.planetScoped)) +
            (listOfNotNull(spec.search?.let { s -> (search.getValue() as String).takeIf { it.isNotBlank() }?.let { s.param to it } }) +
                (if (screenAction == null) inputs.values.filterValues { it.isNotBlank() }.toList() else emptyList()))
                .map { (key, value) -> URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") })
            .filter { it.isNotEmpty() }.joinToString("&")
        // ScreenFeed.shown keys its launched effect on the query, so the feed restarts whenever
        // the query changes.
        val feed = ScreenFeed.shown(composer, app, spec, query)
        // Only a success whose action id contains "claim" sets a celebration; every other success
        // changes nothing here.
        val onSuccess = { _: SubmitResult, action: ActionSpec -> if (action.id.contains("claim")) celebration.setValue(Celebration(palette)) }
        // The main model's planet is read when the action is taken, not when this lambda is built.
        val take = { pending: PendingAction -> ActionPanel.take(app, config, pending, open, main.planet.getValue()) { onSuccess(it, pending.spec) } }

        spec.search?.let { TextFields.outlined(search.getValue() as String, Callback { text -> search.setValue(text) }, it.label, false, composer) }
        for (field in spec.inputs.filterIsInstance<FormField>()) RootUi.group(composer, field.key.hashCode()) {
            RootUi.input(composer, inputs, field, false)
        }
        screenAction?.let { action ->
            val fields = spec.inputs.filterIsInstance<FormField>()
            // The screen action's params are each input's current text, or an empty string when
            // untouched, under the field's key. It asks no extra fields and carries no max values.
            RootUi.button(composer, action.title) { take(PendingAction(action, spec.title, emptyList(), fields.associate { it.key to JsonPrimitive(inputs.values[it.key].orEmpty()) }, emptyMap<Any, Any>(), action.confirm, feed.form)) }
        }
        // Collecting the repository's state makes this composition redraw whenever data, message
        // or error change.
        val state = Effects.collectAsState(feed.form.state, composer).getValue() as FormState
        RootUi.button(composer, "Refresh") { feed.form.refresh() }
        // The "⋮" button appears only when the toolbar has items. Each press flips toolbarShown,
        // and null counts as hidden.
        if (spec.toolbar.isNotEmpty()) RootUi.button(composer, "⋮") { toolbarShown.setValue(toolbarShown.getValue() != true) }
        if (toolbarShown.getValue() == true) RootUi.group(composer, 1) {
            for (tool in spec.toolbar.filterIsInstance<ToolbarItem>()) RootUi.button(composer, tool.label) {
                val action = action(config, tool.action)
                if (action == null) {
                    // A tool naming no index action follows its link through DispatchTask kind 1,
                    // if it has one. A tool with an action first hides the toolbar, then takes the
                    // action with the tool's params and asks for the action's fields.
                    tool.link?.let { DispatchTask(main, SelectionEvent(it), toolbarShown, 1).invoke() }
                } else {
                    toolbarShown.setValue(false)
                    take(PendingAction(action, spec.title, action.fields.filterIsInstance<FormField>(), json(tool.params), emptyMap<Any, Any>(), action.confirm, feed.form))
                }
            }
        }
        (open.getValue() as PendingAction?)?.let { pending ->
            RootUi.group(composer, 2) {
                // Both success and closing clear open, which removes the form. Success also passes
                // through onSuccess for a claim's celebration.
                ActionPanel.form(composer, app, config, pending, { onSuccess(it, pending.spec).also { open.setValue(null) } }) { open.setValue(null) }
            }
        }
        // The answer shows only while no action form is open and the state carries a message.
        if (open.getValue() == null && state.message != null) RootUi.group(composer, 3) { answer(composer, state, palette, celebration, feed.form) }
        state.error?.let { RootUi.text(composer, it, color = palette.error) }
        if (state.fromCache) RootUi.text(composer, "Saved data: the server could not be reached.")
        // Without data nothing further is drawn, even when an error or cache notice was shown
        // above.
        val data = JsonNode.of(state.data ?: return@group)
        spec.summary?.let { summary ->
            RootUi.text(composer, "${summary.label}: ${NodeValues.text(JsonPaths.getAtPath(data, summary.doneKey))} / ${NodeValues.text(JsonPaths.getAtPath(data, summary.totalKey))}")
        }
        spec.hero?.let {
            // The hero's clock state is made anew on each composition, starting at the current
            // time. The feed's loadedAt is passed as the moment its values grow from.
            RankingCard(it.image, palette, it, data, feed.loadedAt, StateFactory.mutableStateOf(System.currentTimeMillis())).invoke(composer, 0)
        }
        val cards = Cards(app, config, spec, palette, main, feed, take)
        // Sections are rebuilt from the data on every composition, with the config's hidden keys
        // passed along.
        cards.sections(composer, ItemCardFactory.INSTANCE.buildSections(data, spec, config.hiddenKeys))
    }

    /** The answer of the last action, with the sparks of a claim, and Close. */
    private fun answer(composer: UiComposer, state: FormState, palette: Palette, celebration: MutableState, repository: FormRepository) {
        val sparks = celebration.getValue() as Celebration?
        var modifier: Modifier? = null
        if (sparks != null) {
            // Tracks the celebration's progress through its 1500 ms, with the clock ticking every
            // 16 ms.
            val fraction = fraction(composer, sparks, sparks.start, sparks.end, 16)
            modifier = UiElement(UiElement.DRAW_BEHIND, DispatchLambda(SpringFloatSpec(fraction), sparks.particles, 13))
        }
        // The message is drawn in the primary colour on success and in the error colour otherwise.
        RootUi.text(composer, state.message.orEmpty(), modifier, if (state.success) palette.primary else palette.error)
        // Close clears the celebration and the repository's message. Because show draws the answer
        // only while a message exists, this hides the answer.
        TextButtons.textButton({
            celebration.setValue(null)
            repository.state.update { it.copy(message = null) }
        }, ActionDispatcher(20), composer)
    }

    /** The index action named [id], or null. */
    private fun action(config: AppConfig, id: String?) = config.actions.filterIsInstance<ActionSpec>().firstOrNull { it.id == id }

    /** How far the time is from [start] to [end] (DispatchTask kind 10), the clock read every [period] ms until [end]. */
    private fun fraction(composer: UiComposer, key: Any, start: Long, end: Long, period: Long): Float {
        // The clock is remembered at its call site, so the answer and each ranged item keep
        // separate clocks.
        val clock = RootUi.remember(composer) { StateFactory.mutableStateOf(System.currentTimeMillis()) }
        // The effect is keyed on key, so a new celebration or range restarts the ticking. Once the
        // time passes end, the loop stops and the last value stays.
        Effects.launched(key, composer) {
            while (System.currentTimeMillis() < end) {
                delay(period)
                clock.setValue(System.currentTimeMillis())
            }
        }
        // The fraction is computed from start, end and the clock state; reading the clock here
        // redraws the caller on each tick.
        return DispatchTask(start, end, clock, 10).invoke() as Float
    }

    /**
     * Keys must be strings. A ValueNode keeps its JSON primitive as is; any other value must be a
     * JsonNode and is sent as its formatted text in a string primitive.
     */
    fun json(values: Map<*, *>): Map<String, JsonElement> =
        values.entries.associate { (key, value) -> key as String to ((value as? ValueNode)?.primitive ?: JsonPrimitive(ItemCardFactory.formatNode(ItemCardFactory.INSTANCE, value as JsonNode))) }

    /** A screen's cards: each item with all that ItemCardFactory gives it, its actions and, opened, what it keeps. */
    private class Cards(
        val app: AppComponentImpl, val config: AppConfig, val spec: ViewSpec, val palette: Palette, val main: MainModel, val feed: ScreenFeed,
        val take: (PendingAction) -> Unit,
    ) {
        /**
         * Draws sections in order. A group shows its title and then its items; a property group
         * shows its rows; a value section shows its joined values. A sub-section shows its title
         * and then its own sections, recursively.
         */
        fun sections(composer: UiComposer, sections: List<*>) {
            for (section in sections) when (section) {
                is SectionGroup -> {
                    RootUi.text(composer, section.title)
                    // Keying each item's group by its id hash keeps its expanded state with the
                    // item even when the list order changes.
                    for (item in section.items.filterIsInstance<Item>()) RootUi.group(composer, item.id.hashCode()) { item(composer, item) }
                }
                is PropertyGroup -> for (property in section.properties.filterIsInstance<Property>()) RootUi.text(composer, "${property.label}: ${property.value}")
                is ValueSection -> RootUi.text(composer, section.title + ": " + section.values.joinToString(", "))
                is TextSection -> RootUi.text(composer, section.title)
                is SubSection -> RootUi.text(composer, section.title).also { sections(composer, section.sections) }
            }
        }

        private fun item(composer: UiComposer, item: Item) {
            val expanded = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
            // Joins the non-blank title and subtitle with " · ", so a blank or missing subtitle
            // leaves only the title.
            val title = listOf(item.title, item.subtitle).filter { !it.isNullOrBlank() }.joinToString(" · ")
            if (item.expandable) {
                RootUi.button(composer, (if (expanded.getValue() == true) "▾ " else "▸ ") + title) { expanded.setValue(expanded.getValue() != true) }
            } else {
                RootUi.text(composer, title)
            }
            item.imageUrl?.let { url ->
                val request = ImageRequestBuilder(composer.consume(PlatformLocals.localContext) as Context).apply { data = url }.build()
                AsyncImages.asyncImage(request, Sizes.height(EmptyModifier.INSTANCE, 48f), composer, 0)
            }
            if (item.badges.isNotEmpty()) {
                // A badge with an empty value shows its label alone; otherwise it shows "label:
                // value".
                RootUi.text(composer, item.badges.filterIsInstance<Option>().joinToString(" · ") { if (it.value.isEmpty()) it.label else "${it.label}: ${it.value}" }, color = palette.secondary)
            }
            if (item.cost.isNotEmpty()) {
                // The cost is drawn in onSurface when costOk holds and in the error colour
                // otherwise.
                RootUi.text(composer, "Cost: " + item.cost.filterIsInstance<Property>().joinToString(", ") { "${it.label} ${it.value}" }, color = if (item.costOk) palette.onSurface else palette.error)
            }
            item.duration?.let { RootUi.text(composer, "Duration: $it") }
            // A progress of 0.456 shows as "Progress: 46%", followed by the progress text in
            // parentheses when there is any.
            item.progress?.let { RootUi.text(composer, "Progress: ${(it * 100).roundToInt()}%" + (item.progressText?.let { text -> " ($text)" } ?: "")) }
            item.progressRange?.let { range ->
                RootUi.text(composer, "Progress: ${(fraction(composer, range, range.first as Long, range.second as Long, 1000) * 100).roundToInt()}%")
            }
            // Claimed wins over done, and a null value counts as not set.
            item.check?.let { (done, claimed) -> RootUi.text(composer, if (claimed == true) "✓ Claimed" else if (done == true) "✓ Done" else "☐ Not done") }
            item.tag?.let { RootUi.text(composer, it, color = palette.tertiary) }
            for (property in item.properties.filterIsInstance<Property>()) RootUi.text(composer, "  ${property.label}: ${property.value}")
            for (record in item.actions.filterIsInstance<Record>().filter { it.enabled }) {
                val action = action(config, record.id)
                // A record's link wins over its action. A record that has no link and names no
                // index action shows no button.
                if (record.link != null) {
                    RootUi.button(composer, record.label) { DispatchTask(main, SelectionEvent(record.link), expanded, 1).invoke() }
                } else if (action != null) {
                    // Each asked key uses the action's own field with that key; when the action
                    // has none, a STRING field labelled with the humanized key is used instead.
                    val ask = record.ask.map { key -> action.fields.filterIsInstance<FormField>().firstOrNull { it.key == key } ?: FormField(key as String, Labels.humanize(key), FieldType.STRING, true, emptyList<Any>(), null, null, null, false) }
                    // Confirmation is asked when either the record or the action wants it, and the
                    // record's maxFrom values go with the action.
                    RootUi.button(composer, record.label) { take(PendingAction(action, item.title, ask, json(record.params), record.maxFrom, record.confirm || action.confirm, feed.form)) }
                }
            }
            if (expanded.getValue() == true) {
                // An expanded item shows sections built from its raw JSON, using spec.grid as the
                // list specs and grid layout when the screen's layout is "grid".
                sections(composer, ItemCardFactory.INSTANCE.buildRecords(item.raw, item.path, 1, RenderContext(spec.grid, config.hiddenKeys, spec.layout == "grid")))
            }
        }
    }
}

/** A claim's celebration: when it starts and ends, and its sparks in the palette's colours. */
class Celebration(palette: Palette) {
    val start = System.currentTimeMillis()
    /**
     * A celebration lasts 1500 ms from the moment it is constructed.
     */
    val end = start + 1500
    /**
     * Makes 24 sparks with distance from 0.3 up to 1, size from 6 up to 14, any angle, and scale
     * from 0.5 up to 1.5. Colours cycle through primary, secondary and tertiary by index, and each
     * even index is square.
     */
    val particles = List(24) {
        Particle(0.3f + Math.random().toFloat() * 0.7f, 6f + Math.random().toFloat() * 8f, (Math.random() * Math.PI * 2).toFloat(),
            0.5f + Math.random().toFloat(), listOf(palette.primary, palette.secondary, palette.tertiary)[it % 3], it % 2 == 0)
    }
}

/*
 * Builds the signed-in root frame at each composition. It reads the two view models and the
 * navigator and keeps local UI flags in remembered states. It loads the header, planet and badge
 * screens through feeds, then draws, in order, the top bar, header values, planet buttons, update
 * notice, pay prompt, action form, bottom tab row and the page. planetQuery reads the planet
 * picked in MainModel, so picking a planet changes every planet-scoped screen's query.
 */
package unnamed

import com.elrevo.app.MainActivity
import java.net.URLEncoder

/**
 * The signed-in root: the top bar (ExpandedPanelContent: the shown page's title, the menu as its actions: the tabs
 * placed in the menu, the chat, the index's actions, unlock while locked, sign-out), the header's values, the planets
 * to pick, the update notice, the paywall's prompt, the row of the other tabs and the shown page: a tab's screens or
 * the chat, with the form of an action picked from the menu above it.
 */
object MainScreen {
    /** The navigator's page of the chat (an open_tab of "chat" opens it too). */
    const val CHAT = "chat"

    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig) {
        // The local context must be the MainActivity, which supplies the package info for the
        // version checks below.
        val activity = composer.consume(PlatformLocals.localContext) as MainActivity
        val main = RootUi.viewModel(composer, MainModel::class.java)
        val paywall = RootUi.viewModel(composer, PaywallModel::class.java)
        val navigator = app.appNav.navigator
        // Each remembered state survives recomposition. A null value counts as false wherever the
        // code reads these flags, through != true or == true.
        val menuShown = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
        val dialog = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        val payPrompt = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        val notesShown = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
        val later = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
        val tabs = config.tabs.filterIsInstance<TabSpec>()
        // Run once per composition lifetime, so later changes to tabs or config do not re-run it.
        // Its state holds the fallback tab id.
        val picked = RootUi.remember(composer) { DispatchTask(main, tabs, config, 3).invoke() as MutableState }
        // The navigator's tab wins when it is set. For example, "chat" gives page CHAT; no tab has
        // that id, so shown falls back to tabs.first(), which needs at least one tab.
        val page = navigator.tab.getValue() as String? ?: picked.getValue() as String
        val shown = tabs.firstOrNull { it.id == page } ?: tabs.first()
        // Saves the id under "tab" with an asynchronous apply, then clears the navigator's tab so
        // that page comes from picked again.
        val select = Callback { id ->
            main.storage.prefs.edit().putString("tab", id as String).apply()
            picked.setValue(id)
            navigator.tab.setValue(null)
        }
        // listOfNotNull drops a missing header screen or planet source. feeds loads each listed
        // screen once, even if an id appears twice.
        val data = feeds(composer, app, config, listOfNotNull(config.headerScreen, config.planet?.fromScreen) + tabs.mapNotNull { badgeScreen(it) })
        fun label(tab: TabSpec): String {
            // A badge needs a badge spec, loaded data and a true condition. The == true turns "not
            // loaded" (null) into false.
            val badge = tab.badge?.let { badge -> data[badgeScreen(tab)]?.let { InternalUiUtils.evaluateCondition(it.first, badge.`when`) } } == true
            // Example: the shown tab "Home" with its badge on gives "• Home ●". While the chat is
            // shown, no tab gets the dot.
            return (if (page != CHAT && tab == shown) "• " else "") + tab.title + if (badge) " ●" else ""
        }

        val theme = config.theme
        val title = if (page == CHAT) "Chat" else shown.title
        val colors = BarColors(Color.fromArgb(theme.primary.toInt()), Color.fromArgb(theme.primary.toInt()), Color.fromArgb(theme.onPrimary.toInt()), Color.fromArgb(theme.onPrimary.toInt()))
        val bar = TopBarSpec(EmptyModifier.INSTANCE, ComposableBlock(0, true, Function2 { _, _ -> RootUi.text(composer, title, color = colors.titleColor) }), null, null, null, null, colors, 64f, Function2 { _, _ ->
            RootUi.button(composer, "Menu") { menuShown.setValue(menuShown.getValue() != true) }
            if (menuShown.getValue() == true) RootUi.group(composer, 1) {
                // Menu order: tabs marked inMenu, Chat, the index's actions, Unlock, then Sign
                // out. Each entry closes the menu.
                for (tab in tabs.filter { it.inMenu }) RootUi.button(composer, label(tab)) { DispatchTask(select, tab, menuShown, 0).invoke() }
                RootUi.button(composer, "Chat") {
                    menuShown.setValue(false)
                    navigator.open(CHAT)
                }
                for (action in config.actions.filterIsInstance<ActionSpec>()) RootUi.button(composer, action.title) {
                    menuShown.setValue(false)
                    dialog.setValue(action)
                }
                // Unlock appears only while the paywall is not unlocked; null counts as locked.
                if (paywall.unlocked.getValue() != true) RootUi.button(composer, "Unlock") {
                    menuShown.setValue(false)
                    payPrompt.setValue(true)
                }
                RootUi.button(composer, "Sign out") { DispatchTask(scopeOf(main), main, dialog, 2).invoke() }
            }
        })
        ExpandedPanelContent.INSTANCE.render(bar, composer, 0)

        // Drawn only once the header screen's data has arrived. Each value is recomputed at every
        // composition from that data, its arrival time and the current time.
        data[config.headerScreen]?.let { (values, loadedAt) ->
            val now = System.currentTimeMillis()
            for (item in config.headerItems.filterIsInstance<HeaderItem>()) {
                val value = ValueFormatter.format(ValueFormatter.computeValue(values, item.value, item.rate, item.cap, loadedAt, now))
                RootUi.text(composer, "${item.label}: $value" + item.of?.let { " / " + ValueFormatter.resolve(values, it) }.orEmpty())
            }
        }
        config.planet?.let { planet ->
            for (item in data[planet.fromScreen]?.let { NodeValues.asArray(NodeValues.get(it.first, planet.path)) }.orEmpty()) {
                val id = NodeValues.asString(NodeValues.get(item, planet.idKey))
                val name = NodeValues.asString(NodeValues.get(item, planet.labelKey))
                // The picked planet gets a "• " prefix. Tapping stores its id in MainModel, where
                // planetQuery reads it.
                RootUi.button(composer, if (id == main.planet.getValue()) "• $name" else name) { main.planet.setValue(id) }
            }
        }
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
        // Only a notice: the rest of the frame is still drawn.
        if (config.minAppVersion > version) RootUi.text(composer, "This version of the app is no longer supported: please update it.")
        // Shown while a newer build exists and the notice has not been dismissed. The dismissal is
        // remembered state, not stored, so it lasts only while this composition lives.
        config.update?.takeIf { it.latestCode > version && later.getValue() != true }?.let { update ->
            RootUi.group(composer, 5) {
                RootUi.text(composer, "Version ${update.latestName} is available.")
                TextButtons.textButton({ notesShown.setValue(notesShown.getValue() != true) }, ActionDispatcher(8), composer)
                if (notesShown.getValue() == true) for (note in update.notes) RootUi.text(composer, "- $note")
                TextButtons.textButton({ main.router.open(null, update.url) }, ActionDispatcher(3), composer)
                // Dismissal is offered only when the installed build meets minCode. For example,
                // minCode 5 with version 4 shows no dismiss button.
                if (update.minCode <= version) TextButtons.textButton({ later.setValue(true) }, ActionDispatcher(4), composer)
            }
        }
        if (payPrompt.getValue() == true) RootUi.group(composer, 6) {
            RootUi.text(composer, "The full game is locked.")
            RootUi.button(composer, "Buy") { DispatchTask(payPrompt, activity, paywall).invoke() }
        }
        (dialog.getValue() as? ActionSpec)?.let { action -> RootUi.group(composer, 2) { ActionPanel.show(composer, app, config, action, dialog) } }
        // Tabs not placed in the menu form the row below the header.
        for (tab in tabs.filter { !it.inMenu }) RootUi.button(composer, label(tab)) { DispatchTask(select, tab, menuShown, 0).invoke() }
        if (page == CHAT) {
            RootUi.group(composer, 3) { ChatScreen.show(composer, app) }
        } else {
            // Screens come in config.screens order, not in the order of shown.screens.
            for (spec in config.screens.filterIsInstance<ViewSpec>().filter { it.id in shown.screens }) ScreenContent.show(composer, app, config, spec)
        }
    }

    /**
     * The planet part of a screen's query: when [scoped] (a planet-scoped screen), the planet context's query_param with
     * the id of the planet picked; else "".
     */
    fun planetQuery(composer: UiComposer, config: AppConfig, scoped: Boolean): String {
        // Reads the same MainModel planet state that the planet buttons set.
        val id = RootUi.viewModel(composer, MainModel::class.java).planet.getValue() as String?
        val name = config.planet?.queryParam
        // Example: queryParam "planet" and id "a b" give "planet=a+b", since URLEncoder writes a
        // space as "+". The result is "" when the screen is not scoped, no param is configured or
        // no planet is picked.
        return if (scoped && name != null && id != null) name + "=" + URLEncoder.encode(id, "UTF-8") else ""
    }

    /** The screen whose data a tab's badge is read from: its own, else the tab's first. */
    private fun badgeScreen(tab: TabSpec) = tab.badge?.screen?.ifBlank { tab.screens.first() as String }

    /** Feeds the screens of [ids] while the frame shows: their data and when it arrived, by screen id, once loaded. */
    private fun feeds(composer: UiComposer, app: AppComponentImpl, config: AppConfig, ids: List<String>): Map<String, Pair<JsonNode, Long>> {
        // Filled during composition by the groups below. Only screens whose data has already
        // arrived are present, so callers must handle a missing key.
        val data = HashMap<String, Pair<JsonNode, Long>>()
        RootUi.group(composer, 4) {
            // Keying each group by the screen id's hash ties each feed's state to its screen
            // across recompositions. Screens without an endpoint are skipped.
            for (spec in config.screens.filterIsInstance<ViewSpec>().filter { it.id in ids && it.endpoint != null }) RootUi.group(composer, spec.id.hashCode()) {
                // Each screen gets its own planet query, which is non-empty only for planet-scoped
                // screens.
                val feed = ScreenFeed.shown(composer, app, spec, planetQuery(composer, config, spec.planetScoped))
                (Effects.collectAsState(feed.form.state, composer).getValue() as FormState).data?.let { data[spec.id] = JsonNode.of(it) to feed.loadedAt }
            }
        }
        return data
    }
}

package unnamed

/**
 * The signed-in root: the menu (the chat, the index's actions, sign-out), the row of tabs, and the shown page: a
 * tab's screens or the chat, with the form of an action picked from the menu above it.
 */
object MainScreen {
    /** The navigator's page of the chat (an open_tab of "chat" opens it too). */
    const val CHAT = "chat"

    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig) {
        val main = RootUi.viewModel(composer, MainModel::class.java)
        val navigator = app.appNav.navigator
        val menuShown = RootUi.remember(composer) { StateFactory.mutableStateOf(false) }
        val dialog = RootUi.remember(composer) { StateFactory.mutableStateOf(null) }
        RootUi.button(composer, "Menu") { menuShown.setValue(menuShown.getValue() != true) }
        if (menuShown.getValue() == true) RootUi.group(composer, 1) {
            RootUi.button(composer, "Chat") {
                menuShown.setValue(false)
                navigator.open(CHAT)
            }
            for (action in config.actions.filterIsInstance<ActionSpec>()) RootUi.button(composer, action.title) {
                menuShown.setValue(false)
                dialog.setValue(action)
            }
            RootUi.button(composer, "Sign out") { DispatchTask(scopeOf(main), main, dialog, 2).invoke() }
        }
        (dialog.getValue() as? ActionSpec)?.let { action -> RootUi.group(composer, 2) { ActionPanel.show(composer, app, config, action, dialog) } }
        val tabs = config.tabs.filterIsInstance<TabSpec>()
        val page = navigator.tab.getValue()
        val shown = tabs.firstOrNull { it.id == page } ?: tabs.first()
        for (tab in tabs) RootUi.button(composer, if (page != CHAT && tab == shown) "• ${tab.title}" else tab.title) { navigator.open(tab.id) }
        if (page == CHAT) {
            RootUi.group(composer, 3) { ChatScreen.show(composer, app) }
        } else {
            for (spec in config.screens.filterIsInstance<ViewSpec>().filter { it.id in shown.screens }) ScreenContent.show(composer, app, config, spec)
        }
    }
}

package unnamed

import android.content.Context
import android.util.Log

object ChatUtils {
    /** The lowest android.util.Log priority the app logs at. */
    @JvmField var level = Log.VERBOSE

    /**
     * The app's root: the index from the server, sign-in while signed out, then the tabs of the
     * index, each showing its screens as cards. A lock covers everything while the app is locked.
     */
    @JvmField val defaultCallback = ComposableContent { c, _ ->
        val composer = c as UiComposer
        val context = composer.consume(PlatformLocals.localContext) as Context
        val app = MultiResultHandler.castComponent(AppComponentHandle::class.java, context.applicationContext) as AppComponentImpl
        val services = app.appServices
        val config = services.index.value as AppConfig?
        val message = services.message.value as String?
        message?.let { text(composer, it) }
        when {
            app.appLock.locked.shown.value == true -> {
                text(composer, "Locked")
                button(composer, "Unlock") { app.appLock.locked.update(null, false) }
            }
            config == null -> if (message == null) text(composer, "Loading…")
            services.signedIn.value == null -> signIn(composer, config)
            else -> tabs(composer, config, services, app.appNav.navigator)
        }
        Unit
    }

    private fun signIn(composer: UiComposer, config: AppConfig) {
        text(composer, config.welcome?.title ?: config.name)
        text(composer, config.login.title)
        for (field in config.login.fields) text(composer, (field as FormField).label)
    }

    private fun tabs(composer: UiComposer, config: AppConfig, services: AppServices, navigator: Navigator) {
        val tabs = config.tabs.filterIsInstance<TabSpec>()
        val shown = tabs.firstOrNull { it.id == navigator.tab.value } ?: tabs.first()
        for (tab in tabs) button(composer, if (tab == shown) "• ${tab.title}" else tab.title) { navigator.open(tab.id) }
        for (spec in config.screens.filterIsInstance<ViewSpec>().filter { it.id in shown.screens }) {
            text(composer, spec.title)
            val data = services.screen(spec).value as JsonNode? ?: continue
            sections(composer, ItemCardFactory.INSTANCE.buildSections(data, spec, config.hiddenKeys))
        }
    }

    private fun sections(composer: UiComposer, sections: List<*>) {
        for (section in sections) when (section) {
            is SectionGroup -> {
                text(composer, section.title)
                for (item in section.items.filterIsInstance<Item>()) {
                    text(composer, listOf(item.title, item.subtitle).filter { !it.isNullOrBlank() }.joinToString(" · "))
                    for (property in item.properties.filterIsInstance<Property>()) text(composer, "  ${property.label}: ${property.value}")
                }
            }
            is PropertyGroup -> for (property in section.properties.filterIsInstance<Property>()) text(composer, "${property.label}: ${property.value}")
            is ValueSection -> text(composer, section.title + ": " + section.values.joinToString(", "))
            is TextSection -> text(composer, section.title)
            is SubSection -> text(composer, section.title).also { sections(composer, section.sections) }
        }
    }

    private fun text(composer: UiComposer, value: String) = node(composer, EmptyModifier.INSTANCE) {
        composer.current.text = value
    }

    private fun button(composer: UiComposer, label: String, onClick: () -> Unit) =
        node(composer, UiElement(UiElement.CLICK, Lambda0 { onClick() })) { text(composer, label) }

    private fun node(composer: UiComposer, modifier: Modifier, content: () -> Unit) {
        composer.startNode()
        composer.createNode(NodeFactories.CREATE)
        Updaters.set(NodeSetters.SET_MODIFIER, composer, modifier)
        content()
        composer.endGroup(true)
    }
}

package unnamed

/** A screen as the root shows it: its feed's data (the hero and the cards), its error, whether it is the cache's, and a refresh. */
object ScreenContent {
    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig, spec: ViewSpec) = RootUi.group(composer, spec.id.hashCode()) {
        RootUi.text(composer, spec.title)
        if (spec.endpoint == null) return@group
        val feed = RootUi.remember(composer) { ScreenFeed(app.api, app.session, app.signals, app.repository) }
        val query = MainScreen.planetQuery(composer, config, spec.planetScoped)
        Effects.launched(query, composer) { feed.run(spec, query) }
        val state = Effects.collectAsState(feed.form.state, composer).getValue() as FormState
        RootUi.button(composer, "Refresh") { feed.form.refresh() }
        state.error?.let { RootUi.text(composer, it) }
        if (state.fromCache) RootUi.text(composer, "Saved data: the server could not be reached.")
        val data = JsonNode.of(state.data ?: return@group)
        spec.hero?.let {
            RankingCard(it.image, Palette.of(config.theme), it, data, feed.loadedAt, StateFactory.mutableStateOf(System.currentTimeMillis())).h(composer, 0)
        }
        sections(composer, ItemCardFactory.INSTANCE.buildSections(data, spec, config.hiddenKeys))
    }

    private fun sections(composer: UiComposer, sections: List<*>) {
        for (section in sections) when (section) {
            is SectionGroup -> {
                RootUi.text(composer, section.title)
                for (item in section.items.filterIsInstance<Item>()) {
                    RootUi.text(composer, listOf(item.title, item.subtitle).filter { !it.isNullOrBlank() }.joinToString(" · "))
                    for (property in item.properties.filterIsInstance<Property>()) RootUi.text(composer, "  ${property.label}: ${property.value}")
                }
            }
            is PropertyGroup -> for (property in section.properties.filterIsInstance<Property>()) RootUi.text(composer, "${property.label}: ${property.value}")
            is ValueSection -> RootUi.text(composer, section.title + ": " + section.values.joinToString(", "))
            is TextSection -> RootUi.text(composer, section.title)
            is SubSection -> RootUi.text(composer, section.title).also { sections(composer, section.sections) }
        }
    }
}

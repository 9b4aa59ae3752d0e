package unnamed

/** The chat as the root shows it. */
object ChatScreen {
    fun show(composer: UiComposer, app: AppComponentImpl) {
        RootUi.text(composer, "Chat")
    }
}

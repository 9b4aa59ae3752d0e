package unnamed

/** An action's form, picked from the menu or a card: its fields, and Cancel. */
object ActionPanel {
    fun show(composer: UiComposer, app: AppComponentImpl, config: AppConfig, action: ActionSpec, dialog: MutableState) {
        RootUi.text(composer, action.title)
        TextButtons.textButton({ dialog.setValue(null) }, ActionDispatcher(18), composer)
    }
}

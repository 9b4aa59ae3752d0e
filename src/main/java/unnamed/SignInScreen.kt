/*
 * Draws the signed-out screen from the config and the view model's state, and is meant to be
 * called on each redraw. show first takes any pending link code and hands it to the model once. It
 * then picks the register or sign-in form by the model's registering flag. Each form keeps its
 * typed values in state remembered through the composer and passes them to the model on submit.
 * The two forms swap by setting that same flag, so the state that picks a form also holds the
 * user's choice.
 */
package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * The signed-out root: the welcome, the model's notice and error, then the sign-in form (its second-factor field
 * when the server asks for it, "Forgot your password?", the social providers) or the register form.
 */
object SignInScreen {
    fun show(composer: UiComposer, config: AppConfig, model: SignInViewModel, links: AuthLinks, router: Router) {
        (links.code.getValue() as String?)?.let {
            // The code is cleared before the exchange, so the next redraw reads null and does not
            // exchange the same code again.
            links.code.setValue(null)
            model.exchange(it)
        }
        val welcome = config.welcome
        RootUi.text(composer, welcome.title)
        (model.notice.getValue() as String?)?.let { RootUi.text(composer, it) }
        (model.error.getValue() as String?)?.let { RootUi.text(composer, it, color = Color.fromArgb(0xFFB00020.toInt())) }
        if (model.registering.getValue() == true) {
            RootUi.group(composer, 1) { register(composer, config.register, welcome, model) }
        } else {
            RootUi.group(composer, 2) { logIn(composer, config, model, router) }
        }
    }

    private fun logIn(composer: UiComposer, config: AppConfig, model: SignInViewModel, router: Router) {
        val spec = config.login
        val values = RootUi.remember(composer) { StateFactory.mutableStateOf(emptyMap<String, JsonElement>()) }
        RootUi.text(composer, spec.title)
        // While a challenge is pending, only the code field is shown. When a code is required but
        // no challenge is out, the code field comes after the usual fields. listOfNotNull leaves
        // it out when the spec has no code field.
        val fields = when {
            model.getChallenge() != null -> listOfNotNull(spec.codeField)
            model.codeRequired.getValue() == true -> spec.fields + listOfNotNull(spec.codeField)
            else -> spec.fields
        }
        RootUi.fields(composer, fields, values)
        RootUi.button(composer, config.welcome.loginLabel) { DispatchLambda(model, FormScreen(spec), 5).invoke(values.getValue()) }
        spec.forgotPath?.let { path ->
            TextButtons.textButton({ router.open(null, UrlPolicy.normalize(path) ?: path) }, ActionDispatcher(9), composer)
        }
        for (provider in config.social.filterIsInstance<SocialProvider>()) {
            RootUi.button(composer, provider.label) { router.open(null, provider.url) }
        }
        RootUi.button(composer, config.welcome.registerLabel) { model.registering.setValue(true) }
    }

    private fun register(composer: UiComposer, spec: FormSpec, welcome: WelcomeSpec, model: SignInViewModel) {
        val values = RootUi.remember(composer) { StateFactory.mutableStateOf(emptyMap<String, JsonElement>()) }
        RootUi.text(composer, spec.title)
        RootUi.fields(composer, spec.fields, values)
        RootUi.button(composer, spec.submitLabel) {
            @Suppress("UNCHECKED_CAST")
            val entered = values.getValue() as Map<String, JsonElement>
            val error = Validation.firstError(spec.fields, entered as Map<Any?, Any?>)
            // Validation runs first, so an invalid form never reaches the model. A valid form is
            // sent only while no submission is running, so repeated taps register once.
            if (error != null) model.setError(error) else if (model.submitting.getValue() != true) model.register(entered)
        }
        RootUi.button(composer, welcome.loginLabel) {
            // The error is cleared before the switch, so a message from the register form does not
            // carry over to the sign-in form.
            model.setError(null)
            model.registering.setValue(false)
        }
    }
}

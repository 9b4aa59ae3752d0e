package unnamed

import android.os.Build
import kotlinx.serialization.json.JsonElement

/** The sign-in screen: its form (a LoginSpec). */
class FormScreen(@JvmField val spec: LoginSpec)

/**
 * Sign-in: submits the form (DispatchLambda kind 5 launches [SuspendTask] kind 18), or a sign-in
 * link's code; when the account needs a second factor, the code from the authenticator app goes
 * with the form ([codeRequired]) or with the link's code (the [getChallenge]). A session is stored
 * by the repository, and the account's abilities are fetched after it. [registering] shows the
 * register form, whose submit is [register].
 */
class SignInViewModel(private val auth: AuthRepository) : ViewModelBase() {
    @JvmField val submitting: MutableState = StateFactory.mutableStateOf(false)
    @JvmField val codeRequired: MutableState = StateFactory.mutableStateOf(false)
    @JvmField val notice: MutableState = StateFactory.mutableStateOf(null)
    @JvmField val error: MutableState = StateFactory.mutableStateOf(null)
    @JvmField val registering: MutableState = StateFactory.mutableStateOf(false)
    private var challenge: String? = null

    fun getChallenge(): Any? = challenge

    fun setError(message: String?) = error.setValue(message)

    fun setSubmitting(on: Boolean) = submitting.setValue(on)

    suspend fun logIn(fields: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        show(auth.logIn(LinkedHashMap(fields as Map<String, JsonElement>)), null)
    }

    /** Exchanges a sign-in link's code for a session. */
    fun exchange(code: String) = launchExchange(code, null)

    /** Sends the authenticator code with the pending link's code. */
    fun verifyCode(code: String) {
        launchExchange(challenge ?: return, code)
    }

    private fun launchExchange(linkCode: String, twoFactorCode: String?) {
        setSubmitting(true)
        scopeOf(this).launchTask(null, {
            try {
                show(auth.verifyTwoFactor(linkCode, deviceName(), twoFactorCode), linkCode)
            } finally {
                setSubmitting(false)
            }
        }, 3)
    }

    /** Creates an account: its message shows with the sign-in form again; a refusal or failure shows as the error. */
    fun register(fields: Map<String, JsonElement>) {
        setSubmitting(true)
        setError(null)
        scopeOf(this).launchTask(null, {
            try {
                when (val result = auth.register(fields)) {
                    is RegisterResult.Created -> notice.setValue(result.message).also { registering.setValue(false) }
                    is RegisterResult.Refused -> setError(result.message)
                    is RegisterResult.Failure -> setError(result.message)
                }
            } finally {
                setSubmitting(false)
            }
        }, 3)
    }

    private suspend fun show(result: UiResult<Session>, linkCode: String?) {
        when (result) {
            is UiResult.Success -> {
                challenge = null
                codeRequired.setValue(false)
                notice.setValue(null)
                auth.fetchAbilities()
            }
            UiResult.TwoFactorRequired -> {
                if (linkCode != null) challenge = linkCode else codeRequired.setValue(true)
                notice.setValue("Enter the code from your authenticator app.")
            }
            is UiResult.Refused -> setError(result.message)
            is UiResult.Failure -> setError(result.message)
        }
    }
}

/** The device name sent with a sign-in: maker and model, at most 60 characters. */
fun deviceName() = "${Build.MANUFACTURER} ${Build.MODEL}".trim().take(60)

/** The sign-in's work as a compiled suspend lambda (kind 18: log in with the fields, then lower submitting). */
class SuspendTask(private val model: SignInViewModel, private val fields: Map<*, *>, completion: ContinuationHandle?, kind: Byte) :
    BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = callSuspending(continuation as ContinuationHandle) {
        try {
            model.logIn(fields)
        } finally {
            model.setSubmitting(false)
        }
    }
}

/** A form entry, by the id its changes are reported under. */
class FieldEntry(@JvmField val id: Any?)

/** A form's values by field key, read by the composition that shows them. */
class FormValues {
    @JvmField val values: MutableMap<String, String> = SnapshotStateMap()
}

/** A button's pressed and focused states, for its highlight. */
class HighlightState {
    @JvmField val pressed: MutableState = StateFactory.mutableStateOf(false)
    @JvmField val focused: MutableState = StateFactory.mutableStateOf(false)
}

/** One spark of the celebration: where it flies (distance 0..1, angle in radians), its size, scale, colour and shape. */
class Particle(
    @JvmField val distance: Float,
    @JvmField val size: Float,
    @JvmField val angle: Float,
    @JvmField val scale: Float,
    @JvmField val color: Long,
    @JvmField val square: Boolean,
)

/** The app's navigation: its controller. */
class NavigationHost(@JvmField val controller: NavigationController)

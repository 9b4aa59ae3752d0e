package unnamed

/** What a failed call was: no connection, an unreadable answer, or a refusal by status. */
enum class FailureKind { OFFLINE, PARSE, AUTH, RATE_LIMITED, CLIENT, SERVER }

/** The outcome of a sign-in. */
sealed class UiResult<out T> {
    data class Success<out T>(val value: T) : UiResult<T>()
    data class Failure(val kind: FailureKind, val message: String) : UiResult<Nothing>()
    data class Refused(val message: String) : UiResult<Nothing>()
    object TwoFactorRequired : UiResult<Nothing>()
}

/** The outcome of a registration. */
sealed class RegisterResult {
    data class Created(val message: String) : RegisterResult()
    data class Failure(val kind: FailureKind, val message: String) : RegisterResult()
    data class Refused(val message: String) : RegisterResult()
}

/** Where the app stands with sign-in. */
interface AuthState

/*
 * Sends sign-in, second-factor, registration, logout and ability-check requests through ApiService
 * and turns each HTTP status into a UI result. The endpoint paths are read from mirrors.get() on
 * every call, so each request uses whatever that returns at that moment. A successful sign-in or
 * second-factor exchange stores the parsed Session in SessionStore, which logOut later clears and
 * fetchAbilities updates. Status 0 is mapped to the offline message throughout, and the branches
 * of each when are tried in order, so a specific 401 case has to come before the general refusal
 * set.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class AuthRepository(
    val api: ApiService,
    val session: SessionStore,
    val mirrors: ApiEndpoints,
    val syncRepository: ExpiredEntryRemover,
) {

    suspend fun logIn(fields: LinkedHashMap<String, JsonElement>): UiResult<Session> {
        val response = api.requestWithBody("POST", mirrors.get().login, JsonObject(fields), null, false)
        // The body is parsed up front only so the 401 branch can read its error field; root may be
        // null, which is why that lookup goes through ?.let.
        val root = asJsonObject(parseJsonOrNull(response.body))
        when {
            response.status == 200 -> {
                // The login field is passed as the name to fall back on; if parseSession returns
                // null, nothing is saved and the PARSE failure is returned instead.
                val session = parseSession(
                    body = response.body,
                    fallbackName = jsonString(fields["login"]),
                )
                return if (session != null) {
                    this.session.save(session)
                    UiResult.Success(session)
                } else {
                    UiResult.Failure(FailureKind.PARSE, "The server's sign-in answer could not be read.")
                }
            }
            // This has to stay ahead of the refusal branch: a 401 whose error is
            // two_factor_required asks for the second step instead of refusing.
            response.status == 401 && (root?.let { optString(it, "error", "") }) == "two_factor_required" ->
                return UiResult.TwoFactorRequired
            response.status == 0 ->
                return UiResult.Failure(FailureKind.OFFLINE, "You need a connection to sign in.")
            response.status in setOf(401, 403, 422, 429) -> {
                val text = describeFailure(response).second
                // For 401 the server's text is replaced with a fixed message, while 403, 422 and
                // 429 show the text from describeFailure; any other status, such as 500, falls
                // through to the generic Failure with the kind describeFailure picks.
                return UiResult.Refused(if (response.status == 401) "Sign-in was refused." else text)
            }
            else -> {
                val (kind, text) = describeFailure(response)
                return UiResult.Failure(kind, text)
            }
        }
    }

    suspend fun verifyTwoFactor(
        code: String,
        deviceName: String,
        twoFactorCode: String?,
    ): UiResult<Session> {
        // two_factor_code is sent trimmed and only when it has non-blank text; code and
        // device_name are always sent as given.
        val body = buildMap {
            put("code", JsonPrimitive(code))
            put("device_name", JsonPrimitive(deviceName))
            if (!twoFactorCode.isNullOrBlank()) put("two_factor_code", JsonPrimitive(twoFactorCode.trim()))
        }
        val response = api.requestWithBody("POST", mirrors.get().socialExchange, JsonObject(body), null, false)
        val root = asJsonObject(parseJsonOrNull(response.body))
        return when {
            response.status == 200 -> {
                // No login field exists in this request, so an empty fallback name is passed.
                val session = parseSession(response.body, "")
                if (session != null) {
                    this.session.save(session)
                    UiResult.Success(session)
                } else {
                    UiResult.Failure(FailureKind.PARSE, "The server's sign-in answer could not be read.")
                }
            }
            response.status == 401 && (root?.let { optString(it, "error", "") }) == "two_factor_required" -> UiResult.TwoFactorRequired
            response.status == 0 -> UiResult.Failure(FailureKind.OFFLINE, "You need a connection to sign in.")
            // Unlike logIn, a 401 here keeps the server's own text instead of a fixed message.
            response.status in setOf(401, 403, 422, 429) -> {
                val (_, text) = describeFailure(response)
                UiResult.Refused(text)
            }
            else -> {
                val (kind, text) = describeFailure(response)
                UiResult.Failure(kind, text)
            }
        }
    }

    /** Tells the server about the logout (failures are ignored), then forgets the local session. */
    suspend fun logOut() {
        runCatching {
            api.requestWithBody("POST", mirrors.get().logout, null, null, true)
        }
        // Runs whether or not the server call succeeded: stored preferences are cleared first,
        // then the in-memory state, then removeExpired is called.
        session.preferences?.edit()?.clear()?.apply()
        session.state.set(null)
        syncRepository.removeExpired()
    }

    suspend fun register(fields: Map<String, JsonElement>): RegisterResult {
        val response = api.requestWithBody("POST", mirrors.get().register, JsonObject(fields), null, false)
        return when {
            // Any 2xx status counts as created; a blank or missing message falls back to the
            // default text.
            response.status in 200..299 -> {
                val root = asJsonObject(parseJsonOrNull(response.body))
                val message = (root?.let { optString(it, "message", "") }).orEmpty()
                RegisterResult.Created(if (message.isBlank()) "Account created." else message)
            }
            response.status == 0 -> RegisterResult.Failure(FailureKind.OFFLINE, "You need a connection to create an account.")
            // 401 is not in this set, so a 401 ends up as a Failure rather than a Refused.
            response.status in setOf(403, 422, 429) -> RegisterResult.Refused(describeFailure(response).second)
            else -> {
                val (kind, text) = describeFailure(response)
                RegisterResult.Failure(kind, text)
            }
        }
    }

    /** Refreshes the stored abilities when the server reports a different, non-empty set. */
    suspend fun fetchAbilities() {
        val current = session.current() ?: return
        // Any status other than 200 leaves the stored session as it is.
        val response = api.get("/api/v1/auth/verify", emptyMap(), null, true)
        if (response.status != 200) return
        val root = asJsonObject(parseJsonOrNull(response.body))
        val token = asJsonObject(root?.get("token"))
        // Blank entries are dropped, and a missing token or abilities array yields an empty set,
        // which the check below never saves; for example, stored {read} with ["read", "", "write"]
        // from the server saves {read, write}, while [] changes nothing.
        val abilities = asJsonArray(token?.get("abilities"))
            ?.map { item -> jsonString(item) }
            ?.filterNot { it.isBlank() }
            ?.toSet()
            .orEmpty()
        if (abilities.isNotEmpty() && abilities != current.abilities) {
            session.save(current.copy(abilities = abilities))
        }
    }
}

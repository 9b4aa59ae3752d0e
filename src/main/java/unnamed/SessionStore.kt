package unnamed

import android.content.SharedPreferences

/** A signed-in user: the token sent with calls, the name shown, and what the token may do. */
data class Session(val token: String, val name: String, val abilities: Set<String>)

/**
 * Builds the session from a sign-in answer `{"token": "...", "user": {"name": ...},
 * "abilities": [...]}`; null without a token. The name falls back to [fallbackName].
 */
fun parseSession(body: String?, fallbackName: String): Session? {
    val root = asJsonObject(parseJsonOrNull(body)) ?: return null
    val token = jsonString(root["token"])
    if (token.isBlank()) return null
    val user = asJsonObject(root["user"])
    val name = user?.let { optString(it, "name", "") }.orEmpty().ifBlank { fallbackName }
    val abilities = asJsonArray(root["abilities"])?.map { jsonString(it) }?.filterNot { it.isBlank() }?.toSet().orEmpty()
    return Session(token, name, abilities)
}

/** Holds the signed-in session in memory, where a composition reading it follows it, and, when given preferences, on disk. */
class SessionStore(val preferences: SharedPreferences?) {
    val state = SessionHolder(load())

    fun current(): Session? = state.get()

    fun save(session: Session) {
        preferences?.edit()
            ?.putString(KEY_TOKEN, session.token)
            ?.putString(KEY_NAME, session.name)
            ?.putStringSet(KEY_ABILITIES, session.abilities)
            ?.apply()
        state.set(session)
    }

    private fun load(): Session? {
        val token = preferences?.getString(KEY_TOKEN, null) ?: return null
        return Session(
            token,
            preferences.getString(KEY_NAME, null).orEmpty(),
            preferences.getStringSet(KEY_ABILITIES, null).orEmpty().toSet(),
        )
    }

    companion object {
        const val KEY_TOKEN = "token"
        const val KEY_NAME = "name"
        const val KEY_ABILITIES = "abilities"
    }
}

/** The session as a composition reads it, with get and set as an AtomicReference has them. */
class SessionHolder(initial: Session?) {
    private val value = StateFactory.mutableStateOf(initial)

    fun get(): Session? = value.getValue() as Session?

    fun set(session: Session?) = value.setValue(session)
}

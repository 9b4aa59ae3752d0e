package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Where the app's server is: the system property [BASE_URL_PROPERTY], else [DEFAULT_BASE_URL].
 * Paths resolve against it, and only addresses on that server are allowed.
 */
object UrlPolicy {
    const val BASE_URL_PROPERTY = "elrevo.base_url"
    const val DEFAULT_BASE_URL = "http://localhost:8080/"

    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    /** The full address for a path or URL, or null when it is not on the app's server. */
    fun normalize(url: String): String? {
        val base = baseUrl().toHttpUrlOrNull() ?: return null
        val resolved = base.resolve(url.trim()) ?: return null
        if (resolved.scheme != base.scheme || resolved.host != base.host || resolved.port != base.port) return null
        return resolved.toString()
    }
}

package unnamed

import java.net.URLEncoder
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's one HTTP client: Retrofit over OkHttp behind [SafeHttpClient]. Calls made with auth
 * carry the stored session token.
 */
class ApiService(val http: SafeHttpClient) {
    /** Submits forms and actions over the same client. */
    val service: FormService = HttpFormService(http)

    suspend fun requestWithBody(method: String, url: String, body: JsonObject?, requestId: String?, auth: Boolean): FetchResult =
        http.send(method, url, body, requestId, auth)

    suspend fun get(url: String, headers: Map<String, String>, etag: String?, auth: Boolean): FetchResult =
        http.get(url, headers, etag, auth)

    /** A signed-in GET of [url] with [params] as its query (the chat's call form). */
    suspend fun get(url: String, params: Map<String, String>): FetchResult {
        val query = params.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
        return get(if (query.isEmpty()) url else "$url?$query", emptyMap(), null, true)
    }

    companion object {
        /** get(url, params) called with its continuation (ChatRoomsLoader's compiled form). */
        fun get(api: ApiService, url: String, params: Map<String, String>, continuation: ContinuationHandle): Any? =
            callSuspending(continuation) { api.get(url, params) }

        fun create(session: SessionStore): ApiService {
            val okHttp = OkHttpClient.Builder().addInterceptor(SessionTokenInterceptor(session)).build()
            val retrofit = Retrofit.Builder().baseUrl(UrlPolicy.baseUrl()).client(okHttp).build()
            return ApiService(SafeHttpClient(retrofit.create(HttpEngine::class.java)))
        }
    }
}

/** ChatViewModel's name for the same client. */
typealias ApiClient = ApiService

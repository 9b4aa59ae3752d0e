package unnamed

import kotlin.coroutines.Continuation
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

/** The HTTP calls the app makes: SafeHttpClient is the one written (nothing calls them through this type). */
interface HttpService

/** An HTTP answer read as text; status 0 means no answer came, and [error] says why. */
data class FetchResult(
    val status: Int,
    val body: String?,
    val etag: String?,
    val retryAfter: Int? = null,
    val error: String? = null,
)

/** A GET through the engine; flag false sends it without the session token. */
class GetCall(
    val owner: SafeHttpClient,
    val url: String,
    val headers: Map<String, String>,
    val etag: String?,
    val flag: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> ApiResponse {
    override suspend fun invoke(): ApiResponse = owner.client.get(url, headers, etag, if (flag) null else "1")
}

/** A call with a body through the engine, by method; POST for any method it does not name. */
class SendCall(
    val method: String,
    val owner: SafeHttpClient,
    val url: String,
    val body: RequestBody,
    val requestId: String?,
    val noAuth: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val headers: Map<String, String> = emptyMap(),
) : suspend () -> ApiResponse {
    override suspend fun invoke(): ApiResponse {
        val engine = owner.client
        return when (method) {
            "PUT" -> engine.put(url, body, headers, requestId, noAuth)
            "PATCH" -> engine.patch(url, body, headers, requestId, noAuth)
            "DELETE" -> engine.delete(url, body, headers, requestId, noAuth)
            else -> engine.post(url, body, headers, requestId, noAuth)
        }
    }
}

/**
 * Adds the stored session token to every call, except one marked with [HttpEngine.NO_AUTH];
 * the marker itself never leaves the app.
 */
class SessionTokenInterceptor(private val session: SessionStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().removeHeader(HttpEngine.NO_AUTH)
        val token = session.current()?.token
        if (request.header(HttpEngine.NO_AUTH) == null && token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}

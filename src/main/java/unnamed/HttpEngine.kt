/*
 * Retrofit interface for every call the app sends. Each method takes its full address through
 * @Url, so no base path is added. Each also takes extra headers, plus an optional marker header
 * that Retrofit leaves out when its argument is null. Passing null for noAuth therefore lets the
 * session token be added, and any non-null value sends the call without it. The interceptor strips
 * the marker before the request goes out.
 */
package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The app's Retrofit service. Each call names its full address; a call whose [NO_AUTH] header is
 * set goes out without the session token (see [SessionTokenInterceptor]).
 */
interface HttpEngine {
    /**
     * A null etag sends no If-None-Match header. A non-null one lets the server answer 304 with no
     * body.
     */
    @GET
    suspend fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Header("If-None-Match") etag: String?,
        @Header(NO_AUTH) noAuth: String?,
    ): Response<ResponseBody>

    @POST
    suspend fun post(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Header(REQUEST_ID) requestId: String?,
        @Header(NO_AUTH) noAuth: String?,
    ): Response<ResponseBody>

    @PUT
    suspend fun put(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Header(REQUEST_ID) requestId: String?,
        @Header(NO_AUTH) noAuth: String?,
    ): Response<ResponseBody>

    @PATCH
    suspend fun patch(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Header(REQUEST_ID) requestId: String?,
        @Header(NO_AUTH) noAuth: String?,
    ): Response<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delete(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Header(REQUEST_ID) requestId: String?,
        @Header(NO_AUTH) noAuth: String?,
    ): Response<ResponseBody>

    companion object {
        // Only the presence of this header matters, not its value, because the interceptor removes
        // it before sending.
        const val NO_AUTH = "X-No-Auth"
        // The request-id header is sent only when the caller passes a non-null id.
        const val REQUEST_ID = "X-Request-Id"
    }
}

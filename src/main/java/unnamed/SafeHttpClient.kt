/*
 * Wraps an HTTP engine so that every call returns a FetchResult instead of throwing. get and send
 * first pass the URL through UrlPolicy.normalize and return an error result if it yields null.
 * Otherwise they hand a call object to execute, which runs it and reads the body under a size cap.
 * Failures other than cancellation become a result with code 0 and a message.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SafeHttpClient(
    @JvmField val client: HttpEngine
) : HttpService {
    companion object {
        private const val MAX_JSON_BODY_SIZE = 8 * 1024 * 1024L

        @JvmField
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        // Reads the body as text, refusing anything larger than the limit
        @JvmStatic
        @Throws(IOException::class)
        fun readLimitedBody(body: DataHeaderProxy?): String? {
            if (body == null) {
                return null
            }
            return body.use {
                if (body.contentLength() > MAX_JSON_BODY_SIZE) {
                    throw IOException("The answer was too large.")
                }
                val source = body.source()
                // The limit is 8 * 1024 * 1024 = 8,388,608 bytes. Requesting one byte past it lets
                // a body exactly at the limit pass, while a larger body whose declared length was
                // lower or absent is caught by the buffer-size check.
                source.request(MAX_JSON_BODY_SIZE + 1)
                if (source.buffer.size > MAX_JSON_BODY_SIZE) {
                    throw IOException("The answer was too large.")
                }
                source.buffer.readUtf8()
            }
        }
    }

    suspend fun execute(block: suspend () -> ApiResponse): FetchResult {
        try {
            val response = block()
            val raw = response.raw()
            val headers = raw.headers
            // Non-2xx answers are read from errorBody, so an error response still carries its
            // text, its code and its headers.
            val text = readLimitedBody(if (raw.isSuccessful) response.body() as DataHeaderProxy? else response.errorBody())
            return FetchResult(
                raw.code,
                text,
                headers.get("ETag"),
                headers.get("Retry-After")?.let { StringUtils.parseIntOrNull(it) }
            )
        } catch (e: CancellationException) {
            // This clause must stay ahead of the RuntimeException clause, because
            // CancellationException extends IllegalStateException. Rethrowing it keeps coroutine
            // cancellation from being reported as a failed request.
            throw e
        } catch (e: IOException) {
            return FetchResult(0, null, null, error = e.message ?: "No connection.")
        } catch (e: RuntimeException) {
            return FetchResult(0, null, null, error = e.message ?: "The request could not be completed.")
        }
    }

    suspend fun get(url: String, headers: Map<String, String>, etag: String?, flag: Boolean): FetchResult {
        val allowedUrl = UrlPolicy.normalize(url)
            ?: return FetchResult(0, null, null, error = "This address is not allowed.")
        return execute(GetCall(this, allowedUrl, headers, etag, flag, null))
    }

    suspend fun send(method: String, url: String, body: JsonMap?, etag: String?, flag: Boolean): FetchResult {
        val allowedUrl = UrlPolicy.normalize(url)
            ?: return FetchResult(0, null, null, error = "This address is not allowed.")
        // A null body is sent as the string form of an empty JsonMap rather than as no body.
        val requestBody = (body ?: JsonMap(emptyMap())).toString().toRequestBody(jsonMediaType)
        val marker = if (flag) null else "1"
        return execute(SendCall(method, this, allowedUrl, requestBody, etag, marker, null))
    }
}

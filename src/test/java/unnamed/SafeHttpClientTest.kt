/*
 * Feeds canned Retrofit responses to the client's execute to check its body size limit, and sends
 * a get to an outside address to check the address rule.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class SafeHttpClientTest {
    private val client = ApiService.create(SessionStore(null)).http

    @Test
    fun answerOverLimitIsRefusedAndForeignAddressIsNot() = runBlocking {
        // One byte over eight mebibytes; this string body declares its length, unlike the buffer
        // body below.
        val big = "x".repeat(8 * 1024 * 1024 + 1)
        val tooLarge = FetchResult(0, null, null, error = "The answer was too large.")
        assertEquals(tooLarge, client.execute { Response.success(big.toResponseBody()) })
        // No declared length: the buffer check catches it.
        assertEquals(tooLarge, client.execute { Response.success(Buffer().writeUtf8(big).asResponseBody(null, -1)) })
        assertEquals("ok", client.execute { Response.success("ok".toResponseBody()) }.body)
        assertEquals("This address is not allowed.", client.get("http://example.org/x", emptyMap(), null, true).error)
    }
}

package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.RequestBody.Companion.toRequestBody

/** What kind of failure a submit met (the kinds of any failed call); null in a [SubmitResult] means none. */
typealias ErrorKind = FailureKind

class SubmitResult(val success: Boolean, val message: String?, val errorKind: ErrorKind?)

/**
 * A form or action to submit: its method and endpoint, its fields (FormField), and the header
 * that carries the session token when [requiresToken] is set.
 */
class FormRequest(
    val method: String,
    val endpoint: String,
    val fields: List<*>,
    val headerName: String?,
    val requiresToken: Boolean,
)

/** The account's settings; [headerName] names the token header when a request names none. */
class AccountConfig(val headerName: String?)

class AccountInfo(val config: AccountConfig?)

fun interface ResultCallback {
    fun onResult(result: SubmitResult)
}

interface FormService {
    /**
     * Submits [values] to the request's endpoint with [headers]; [token] is the request id. Called
     * with the caller's continuation: returns the [SubmitResult], or COROUTINE_SUSPENDED and later
     * resumes [continuation] with it.
     */
    fun submit(
        request: FormRequest,
        values: LinkedHashMap<Any?, Any?>,
        headers: Map<String, String>,
        token: String,
        continuation: Continuation<Any?>,
    ): Any?
}

/** Submits forms as JSON through the app's HTTP client. */
class HttpFormService(val http: SafeHttpClient) : FormService {
    override fun submit(
        request: FormRequest,
        values: LinkedHashMap<Any?, Any?>,
        headers: Map<String, String>,
        token: String,
        continuation: Continuation<Any?>,
    ): Any? = callSuspending(continuation) { send(request, values, headers, token) }

    suspend fun send(request: FormRequest, values: Map<Any?, Any?>, headers: Map<String, String>, token: String): SubmitResult {
        val url = UrlPolicy.normalize(request.endpoint)
            ?: return SubmitResult(false, "This address is not allowed.", ErrorKind.CLIENT)
        val body = JsonObject(values.entries.associate { (key, value) -> key.toString() to toJson(value) })
        val requestBody = body.toString().toRequestBody(SafeHttpClient.jsonMediaType)
        val response = http.execute(SendCall(request.method, http, url, requestBody, token, null, null, headers))
        if (response.status in 200..299) {
            val message = asJsonObject(parseJsonOrNull(response.body))?.let { optString(it, "message", "") }
            return SubmitResult(true, message?.ifBlank { null }, null)
        }
        val (kind, text) = describeFailure(response)
        return SubmitResult(false, text, kind)
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}

/** Tells the rest of the app to reload after a change. */
class Signal<T> {
    private val flow = MutableSharedFlow<T>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val values: SharedFlow<T> = flow

    fun post(value: T) {
        flow.tryEmit(value)
    }
}

class Signals {
    val refreshes = Signal<Unit>()
}

/**
 * A screen's state. The fields up to [confirming] belong to loading the screen and are kept by a
 * submit; the rest tell how the last submit went and how many have succeeded.
 */
data class FormState(
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val data: JsonObject? = null,
    val error: String? = null,
    val fromCache: Boolean = false,
    val etag: String? = null,
    val confirming: String? = null,
    val submitting: Boolean = false,
    val message: String? = null,
    val success: Boolean = false,
    val claimCount: Int = 0,
    val submitCount: Int = 0,
) {
    companion object {
        /** A copy in which each field whose bit is set in [mask] keeps its value from [state]. */
        @JvmStatic
        fun copyWith(
            state: FormState,
            loading: Boolean,
            refreshing: Boolean,
            data: JsonObject?,
            error: String?,
            fromCache: Boolean,
            etag: String?,
            confirming: String?,
            submitting: Boolean,
            message: String?,
            success: Boolean,
            claimCount: Int,
            submitCount: Int,
            mask: Int,
        ): FormState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return FormState(
                if (keep(0)) state.loading else loading,
                if (keep(1)) state.refreshing else refreshing,
                if (keep(2)) state.data else data,
                if (keep(3)) state.error else error,
                if (keep(4)) state.fromCache else fromCache,
                if (keep(5)) state.etag else etag,
                if (keep(6)) state.confirming else confirming,
                if (keep(7)) state.submitting else submitting,
                if (keep(8)) state.message else message,
                if (keep(9)) state.success else success,
                if (keep(10)) state.claimCount else claimCount,
                if (keep(11)) state.submitCount else submitCount,
            )
        }
    }
}

/**
 * Submits a screen's forms and actions and holds the screen's [state]. [pending] keeps the keys of
 * submits that may still be retried; [refresh] reloads the screen after a successful submit.
 */
class FormRepository(
    val api: ApiService,
    val session: SessionStore,
    val signals: Signals,
    private val onRefresh: () -> Unit,
) {
    val sessionToken: String?
        get() = session.current()?.token
    val pending: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val state = MutableStateFlow(FormState())

    fun refresh() = onRefresh()
}

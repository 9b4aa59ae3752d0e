/*
 * Submits a form request once and records the outcome. It keeps the fields that are required or
 * have a value and validates them against values. It then either fails locally or calls the
 * service's submit with an optional token header. Afterwards it drops requestKey from the
 * repository's pending map for some error kinds, updates the shared form state with a
 * compare-and-set loop, reports the result to callback and, on success, refreshes the repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import java.util.Collections
import kotlin.Function2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class TokenClaimUpdater(val repository: FormRepository,
                        val request: FormRequest,
                        val values: LinkedHashMap<Any?, Any?>,
                        val account: AccountInfo,
                        val token: String,
                        val requestKey: String,
                        val callback: ResultCallback,
                        val action: String, continuation: Continuation<*>?)
    : SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<Any?>, Any?>
{
    // Set once the single suspension point has been reached
    var claimed: Boolean = false

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as TokenClaimUpdater).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return TokenClaimUpdater(repository, request, values, account, token, requestKey, callback, action, completion)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val claim0: Any?
        when (claimed) {
            false -> {
                result.getOrThrow()
                val api = repository.api
                val sessionToken = repository.sessionToken
                claimed = true
                val fields = request.fields
                val list = ArrayList<Any?>()
                val size = fields.size
                var i = 0
                while (i < size) {
                    val next = fields[i]
                    i++
                    val field = next as FormField
                    // Example: a required field A without a value and an optional field C with one
                    // are validated, while an optional field B without a value is skipped.
                    if (!values.keys.contains(field.key) && !field.required) {
                        continue
                    }
                    list.add(next)
                }
                val error = Validation.firstError(list, values)
                claim0 = when {
                    error != null -> {
                        // A validation error produces a CLIENT failure without any service call.
                        SubmitResult(false, error, ErrorKind.CLIENT)
                    }

                    else -> {
                        // The request's own header name wins; the account config's is used only as
                        // a fallback.
                        var headerName = request.headerName
                        if (headerName == null) {
                            headerName = account.config?.headerName
                        }
                        val headers: Map<String, String> =
                            if (request.requiresToken && sessionToken != null && headerName != null) {
                                Collections.singletonMap(headerName, sessionToken)
                            } else {
                                emptyMap()
                            }
                        api.service.submit(request, values, headers, token, this)
                    }
                }
                if (claim0 === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }

            true -> {
                claim0 = result.getOrThrow()
            }
        }
        val submitResult = claim0 as SubmitResult
        val errorKind = submitResult.errorKind
        val success = submitResult.success
        // Other error kinds leave requestKey in pending.
        if (errorKind == null || errorKind == ErrorKind.CLIENT || errorKind == ErrorKind.AUTH) {
            repository.pending.remove(requestKey)
        }
        val state = repository.state
        // Each retry rebuilds the copy from the latest value, so a concurrent state change is not
        // overwritten. On success, Strings.hasMatch of action against "claim" decides whether
        // claimCount or submitCount grows by one. On failure, neither changes.
        do {
            val value = state.value
        } while (!state.compareAndSet(value, FormState.copyWith(value, false, false, null, null, false, null, null, false, submitResult.message, success,
            if (success && Strings.hasMatch(action, "claim", false)) value.claimCount + 1 else value.claimCount,
            if (success && !Strings.hasMatch(action, "claim", false)) value.submitCount + 1 else value.submitCount,
            127)))
        callback.onResult(submitResult)
        // Refreshing happens only after callback has seen the result.
        if (success) {
            repository.refresh()
            repository.signals.refreshes.post(Unit)
        }
        return Unit
    }
}

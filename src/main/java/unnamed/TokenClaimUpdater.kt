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
        val ty = ErrorKind.CLIENT
        val k = repository
        val claim0: Any?
        when (claimed) {
            false -> {
                result.getOrThrow()
                val c = k.api
                val k1 = k.sessionToken
                // This is set before submitting, so a resume reads the submit result in the true
                // branch.
                claimed = true
                val l = request
                val g = l.fields
                val list = ArrayList<Any?>()
                val size = g.size
                var i = 0
                while (i < size) {
                    val next = g[i]
                    i++
                    val gz = next as FormField
                    // Required fields are always validated. Optional ones are validated only when
                    // a value for their key is present.
                    if (!values.keys.contains(gz.key) && !gz.required) {
                        continue
                    }
                    list.add(next)
                }
                val s = Validation.firstError(list, values)
                // A validation error yields a failed CLIENT result without calling the service.
                claim0 = when {
                    s != null -> {
                        SubmitResult(false, s, ty)
                    }

                    else -> {
                        // The request's header name wins. The account config supplies one only
                        // when it is null.
                        var h = l.headerName
                        if (h == null) {
                            val j = account.config
                            h = j?.headerName
                        }
                        // The session token is sent only when the request needs it and both the
                        // token and the header name exist. Otherwise no headers are sent.
                        val headers: Map<String, String> =
                            if (l.requiresToken && k1 != null && h != null) {
                                Collections.singletonMap(h, k1)
                            } else {
                                emptyMap()
                            }
                        (c.service as FormService).submit(l, values, headers, token, this)
                    }
                }
                val mf = COROUTINE_SUSPENDED
                if (claim0 === mf) return mf
            }

            true -> {
                claim0 = result.getOrThrow()
            }
        }
        val q = claim0 as SubmitResult
        val c = q.errorKind
        val success = q.success
        // Any other error kind keeps the pending entry. Only success, client and auth outcomes
        // clear it.
        if (c == null || c == ty || c == ErrorKind.AUTH) {
            k.pending.remove(requestKey)
        }
        val e = k.state
        // Compare-and-set loop: the new state is rebuilt from the latest value on each try, so a
        // concurrent update is not overwritten. On success, claimCount rises when the action
        // matches "claim", and submitCount rises otherwise.
        do {
            val value = e.value
            val u = value as FormState
            val b = q.message
            val a2 = q.success
            val r = action
        } while (!e.compareAndSet(value, FormState.copyWith(u, false, false, null, null, false, null, null, false, b, a2,
            if (a2 && Strings.hasMatch(r, "claim", false)) u.claimCount + 1 else u.claimCount,
            if (success && !Strings.hasMatch(r, "claim", false)) u.submitCount + 1 else u.submitCount,
            127)))
        // The callback sees the result after the state update and before any refresh.
        callback.onResult(q)
        val a1 = Unit
        // Refreshes happen only after a successful submit.
        if (success) {
            k.refresh()
            k.signals.refreshes.post(a1)
        }
        return a1
    }
}

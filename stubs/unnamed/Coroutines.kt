// Stand-in for kotlinx.coroutines internals the app calls under other names: MutexImpl
// (SuspendLockImpl) and CancellableContinuationImpl (CancellableWaiter); both hand on to kotlinx.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.sync.Mutex

/** kotlinx Mutex: lock, unlock(owner), tryLock. */
class SuspendLockImpl : Mutex by Mutex()

/** A cancellable continuation over a delegate; [setUp] ties it to the caller's job, [getResult] suspends. */
class CancellableWaiter private constructor(private val impl: CancellableContinuationImpl<Any?>) : Continuation<Any?> by impl {
    constructor(resumeMode: Int, delegate: Continuation<Any?>) : this(CancellableContinuationImpl(delegate, resumeMode))

    fun setUp() = impl.initCancellability()

    fun getResult(): Any? = impl.getResult()
}

package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * Stands in for kotlinx.coroutines' JobSupport, whose node attachment (invokeOnCompletionInternal) is
 * internal to the library: a job that takes a CompletionNode directly.
 */
public interface CoroutineJobImpl extends Job {
    DisposableHandle attachNode(boolean invokeImmediately, CompletionNode node);
}

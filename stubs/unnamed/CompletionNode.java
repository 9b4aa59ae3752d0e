package unnamed;

/** Stands in for kotlinx.coroutines' internal JobNode: a completion handler with its onCancelling flag. */
public abstract class CompletionNode {
    public abstract boolean onCancelling();

    public abstract void invoke(Throwable cause);
}

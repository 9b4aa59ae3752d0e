package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stands in for the compiler-made bound function reference node::invoke (a kotlin.jvm.internal
 * FunctionReferenceImpl that is a Function1); tag is the merged-class selector, 2 = CompletionNode.invoke.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    public final byte tag;

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, byte tag) {
        super(arity, receiver, owner, name, signature, flags);
        this.tag = tag;
    }

    @Override
    public Object invoke(Object cause) {
        ((CompletionNode) getBoundReceiver()).invoke((Throwable) cause);
        return Unit.INSTANCE;
    }
}

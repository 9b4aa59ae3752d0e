/*
 * A one-argument function that ignores its argument, cancels the stored retrofit Call and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Call;

public final class CancelOnError extends Lambda implements Function1 {
    public final byte tag;
    public final Call cancellable;

    /**
     * super(1) gives the lambda an arity of one parameter, which matches invoke taking a single
     * object.
     */
    public CancelOnError(Call cancellable, byte tag) {
        super(1);
        this.tag = tag;
        this.cancellable = cancellable;
    }

    @Override
    public final Object invoke(Object obj) {
        byte tag = this.tag;
        Unit unit = Unit.INSTANCE;
        Call cancellable = this.cancellable;
        // The tag values 0, 1 and any other value all run the same cancel, so the tag never
        // changes the outcome.
        switch (tag) {
            case (byte) 0:
                cancellable.cancel();
                return unit;
            case (byte) 1:
                cancellable.cancel();
                return unit;
            default:
                cancellable.cancel();
                return unit;
        }
    }
}

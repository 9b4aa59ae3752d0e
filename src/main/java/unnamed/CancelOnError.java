package unnamed;

/**
 * Every tag does the same thing: it cancels, ignores the argument and returns Unit.
 */
public final class CancelOnError extends LambdaBase implements Transform {
    public final byte tag;
    public final Cancellable cancellable;

    public CancelOnError(Cancellable cancellable, byte tag) {
        super(1);
        this.tag = tag;
        this.cancellable = cancellable;
    }

    @Override
    public final Object invoke(Object obj) {
        byte tag = this.tag;
        Unit unit = Unit.INSTANCE;
        Cancellable cancellable = this.cancellable;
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

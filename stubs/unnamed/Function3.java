package unnamed;

/** Stands in for kotlin.jvm.functions.Function3 (it is one, as TriFunction): invoke under the name g. */
public interface Function3 extends TriFunction {
    Object g(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return g(first, second, third);
    }
}

package unnamed;

/** Stands in for kotlin.jvm.functions.Function2 (it is one, as BinaryFunction): invoke under the name h. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}

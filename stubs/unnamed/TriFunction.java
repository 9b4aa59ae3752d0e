package unnamed;

/** Stands in for kotlin.jvm.functions.Function3 (it is one): a composable lambda with a receiver scope. */
public interface TriFunction extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}

package unnamed;

/** Stands in for kotlin.jvm.functions.Function1 (it is one). */
public interface Transform extends kotlin.jvm.functions.Function1<Object, Object> {
}

package unnamed;

/** Stands in for kotlin.jvm.functions.Function0 (it is one). */
public interface Thunk extends kotlin.jvm.functions.Function0<Object> {
}

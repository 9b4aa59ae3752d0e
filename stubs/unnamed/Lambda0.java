package unnamed;

/** Stands in for kotlin.jvm.functions.Function0 (it is one). */
public interface Lambda0 extends kotlin.jvm.functions.Function0<Object> {
}

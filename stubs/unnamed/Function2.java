package unnamed;

/** Stands in for kotlin.jvm.functions.Function2 (it is one, as BinaryFunction) over plain objects. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}

package unnamed;

/** Stands in for kotlin.jvm.functions.Function3 (it is one, as TriFunction). */
public interface Function3 extends TriFunction {
}

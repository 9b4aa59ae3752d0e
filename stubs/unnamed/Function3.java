package unnamed;

/** Stands in for kotlin.jvm.functions.Function3 (invoke under the name g). */
public interface Function3 {
    Object g(Object first, Object second, Object third);
}

package unnamed;

/** Stands in for kotlin.jvm.functions.Function2 (invoke under the name h). */
public interface Function2 {
    Object h(Object first, Object second);
}

package unnamed;

/** Stands in for kotlin.jvm.internal.Reflection's factory. */
public final class Reflection {
    /**
     * Never kotlin-reflect's factory, unlike Reflection's.
     */
    public static final kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();

    public static kotlin.reflect.KClass getOrCreateKotlinClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}

package unnamed;

/** Stands in for Kotlin's KProperty0 (it is one). */
public interface ReadableProperty extends kotlin.reflect.KProperty0, PropertyMetadata {
}

package unnamed;

/** Stands in for Kotlin's KCallable (it is one). */
public interface PropertyMetadata extends kotlin.reflect.KCallable {
}

package unnamed;

/** Stands in for kotlin.reflect.KCallable (it is one), the reflected form of a property reference. */
public interface PropertyMetadata extends kotlin.reflect.KCallable {
}

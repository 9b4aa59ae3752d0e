package unnamed;

/** Stands in for kotlin.reflect.KProperty0 (it is one). */
public interface ReadableProperty extends kotlin.reflect.KProperty0 {
}

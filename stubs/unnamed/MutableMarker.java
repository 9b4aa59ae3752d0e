package unnamed;

/** Stands in for Kotlin's KMutableSet marker (it is one). */
public interface MutableMarker extends kotlin.jvm.internal.markers.KMutableSet {
}

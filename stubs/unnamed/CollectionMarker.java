package unnamed;

/** Stands in for Kotlin's KMutableList marker (it is one). */
public interface CollectionMarker extends kotlin.jvm.internal.markers.KMutableList {
}

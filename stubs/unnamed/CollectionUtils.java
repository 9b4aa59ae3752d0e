// Stands in for Kotlin's CollectionsKt (take, joinToString, toSet) under another name: ListUtils.
package unnamed;

public final class CollectionUtils extends ListUtils {
    private CollectionUtils() {
    }
}

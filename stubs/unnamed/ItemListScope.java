package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stands in for Compose foundation's LazyListScope: the items it is given, composed one after another
 * (no laziness). An item's content runs as (scope, composer, changed), a counted item's as (scope,
 * index, composer, changed).
 */
public final class ItemListScope {
    private final List<Consumer<UiComposer>> contents = new ArrayList<>();

    public void items(int count, Callback key, Callback contentType, ComposableBlock content) {
        for (int i = 0; i < count; i++) {
            Integer index = i;
            key.invoke(index);
            this.contents.add(composer -> ((kotlin.jvm.functions.Function4) content.block).invoke(this, index, composer, 0));
        }
    }

    /** item(key, contentType, content); mask bits 1 and 2 take the default key and type. */
    public static void item(ItemListScope scope, Object key, ComposableBlock content, int mask) {
        scope.contents.add(composer -> ((kotlin.jvm.functions.Function3) content.block).invoke(scope, composer, 0));
    }

    public void compose(UiComposer composer) {
        for (Consumer<UiComposer> content : this.contents) {
            content.accept(composer);
        }
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Compose runtime's PersistentCompositionLocalMap: local key to value provider, copied on write. */
public final class LocalMap {
    public static final LocalMap EMPTY = new LocalMap(new HashMap<>());

    private final Map<Object, ValueProvider> providers;

    private LocalMap(Map<Object, ValueProvider> providers) {
        this.providers = providers;
    }

    public LocalMap with(Object local, ValueProvider provider) {
        Map<Object, ValueProvider> copy = new HashMap<>(this.providers);
        copy.put(local, provider);
        return new LocalMap(copy);
    }

    /** The provided value, or the local's default when none is provided. */
    public Object read(Object local) {
        ValueProvider provider = this.providers.get(local);
        if (provider != null) {
            return provider.provide(this);
        }
        return local instanceof CompositionLocal ? ((CompositionLocal) local).defaultValue : null;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for foundation's LazySaveableStateHolder: a registry over the values restored for it,
 * beside the parent registry and the wrapped state holder.
 */
public final class RegistryHolder implements SaveableRegistry, SaveableHolder {
    final SaveableRegistry parent;
    final Map<String, Object> restored;
    final SaveableHolder holder;

    public RegistryHolder(SaveableRegistry parent, Map<String, Object> restored, SaveableHolder holder) {
        this.parent = parent;
        this.restored = new HashMap<>(restored);
        this.holder = holder;
    }

    @Override
    public Object consumeRestored(String key) {
        return this.restored.remove(key);
    }

    public Map<String, Object> performSave() {
        return new HashMap<>(this.restored);
    }
}

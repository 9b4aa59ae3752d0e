package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Stands in for the restore lambda of foundation's LazySaveableStateHolder Saver; tag selects the merged lambda. */
public final class RestoreLambda implements Function1<Object, Object> {
    final SaveableRegistry parent;
    final SaveableHolder holder;
    public final byte tag;

    public RestoreLambda(SaveableRegistry parent, SaveableHolder holder, byte tag) {
        this.parent = parent;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object saved) {
        return new RegistryHolder(this.parent, (Map<String, Object>) saved, this.holder);
    }
}

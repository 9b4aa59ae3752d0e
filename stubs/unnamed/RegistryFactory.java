package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/** Stands in for foundation's rememberSaveable init lambda: a fresh LazySaveableStateHolder; tag selects the merged lambda. */
public final class RegistryFactory implements Function0<Object> {
    final SaveableRegistry parent;
    final SaveableHolder holder;
    public final byte tag;

    public RegistryFactory(SaveableRegistry parent, SaveableHolder holder, byte tag) {
        this.parent = parent;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return new RegistryHolder(this.parent, new HashMap<>(), this.holder);
    }
}

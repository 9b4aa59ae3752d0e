package unnamed;

/** Stands in for foundation's LazySaveableStateProvider content lambda: the content run with the registry holder; tag selects the merged lambda. */
public final class ProvidedContent implements Function2 {
    final RememberedLambda content;
    final RegistryHolder registry;
    public final byte tag;

    public ProvidedContent(RememberedLambda content, RegistryHolder registry, byte tag) {
        this.content = content;
        this.registry = registry;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.content.invoke(this.registry, composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}

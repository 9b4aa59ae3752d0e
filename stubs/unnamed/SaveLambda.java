package unnamed;

/** Stands in for the save lambda of foundation's LazySaveableStateHolder Saver: the holder's values to keep; tag selects the merged lambda. */
public final class SaveLambda implements Function2 {
    public final byte tag;

    public SaveLambda(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object scope, Object holder) {
        return ((RegistryHolder) holder).performSave();
    }
}

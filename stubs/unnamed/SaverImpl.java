package unnamed;

/** Stands in for Compose runtime-saveable's Saver made from a save and a restore lambda; tag selects the merged class. */
public final class SaverImpl {
    public final SaveLambda save;
    public final RestoreLambda restore;
    public final byte tag;

    public SaverImpl(SaveLambda save, RestoreLambda restore, byte tag) {
        this.save = save;
        this.restore = restore;
        this.tag = tag;
    }
}

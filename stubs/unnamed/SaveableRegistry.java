package unnamed;

/** Stands in for Compose runtime-saveable's SaveableStateRegistry: hands out the value restored under a key. */
public interface SaveableRegistry {
    Object consumeRestored(String key);
}

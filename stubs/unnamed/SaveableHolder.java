package unnamed;

/** Stands in for Compose runtime-saveable's SaveableStateHolder (a type only here). */
public interface SaveableHolder {}

package unnamed;

/** Stands in for Compose foundation's InteractionSource (a type only here: there is no focus system). */
public interface Interactions {}

package unnamed;

/** Stands in for Compose foundation's PaddingValues (a type only here). */
public interface ContentPadding {}

package unnamed;

/** Stands in for Compose foundation's ColumnScope as a content lambda's receiver. */
public interface ColumnContentScope {
}

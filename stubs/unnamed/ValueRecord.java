package unnamed;

/** Stands in for Compose runtime's StateRecord, the base of a state's value record. */
public abstract class ValueRecord {
}

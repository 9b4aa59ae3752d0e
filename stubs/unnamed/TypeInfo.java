package unnamed;

/** Stands in for kotlinx.serialization's SerialDescriptor as far as its serial name. */
public interface TypeInfo {
    String name();
}

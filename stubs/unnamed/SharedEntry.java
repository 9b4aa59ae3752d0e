package unnamed;

/** Stands in for the library type of TypefaceSupport's two static entry fields (a type only). */
public class SharedEntry {}

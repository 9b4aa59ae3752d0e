package unnamed;

/** Kinds of form field (TypefaceSupport.parseField maps the index's type names onto these). */
public enum FieldType {
    STRING,
    PASSWORD,
    NUMBER,
    TEXT,
    ENUM,
    BOOLEAN,
    INTEGER
}

/*
 * Wraps a TypeInfo and reports its name with "Array" appended, so "Int" becomes "IntArray".
 */
package unnamed;

public final class ArrayTypeName extends TypeNameBase {
    public final String arrayName;

    public ArrayTypeName(TypeInfo typeInfo) {
        super(typeInfo);
        this.arrayName = typeInfo.name() + "Array";
    }

    @Override
    public final String name() {
        return this.arrayName;
    }
}

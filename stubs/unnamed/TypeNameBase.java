package unnamed;

/** Stands in for kotlinx.serialization's ListLikeDescriptor: a descriptor built on its element's descriptor. */
public abstract class TypeNameBase implements TypeInfo {
    public final TypeInfo elementInfo;

    public TypeNameBase(TypeInfo elementInfo) {
        this.elementInfo = elementInfo;
    }
}

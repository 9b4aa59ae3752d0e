package unnamed;

/** Stands in for kotlin.jvm.internal.PropertyReference0Impl (it is one); metadata is computeReflected under another name. */
public abstract class PropertyReferenceBase extends kotlin.jvm.internal.PropertyReference0Impl {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public abstract PropertyMetadata metadata();

    @Override
    protected kotlin.reflect.KCallable computeReflected() {
        return metadata();
    }
}

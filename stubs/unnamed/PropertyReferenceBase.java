package unnamed;

import kotlin.jvm.internal.PropertyReference0;

/** Stands in for kotlin.jvm.internal.PropertyReference0Impl: a bound property reference; metadata is its computeReflected. */
public abstract class PropertyReferenceBase extends PropertyReference0 implements PropertyMetadata {
    protected PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public abstract PropertyMetadata metadata();
}

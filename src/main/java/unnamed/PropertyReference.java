/*
 * A read-only property reference whose get and invoke both return the receiver's current value.
 * The receiver must be a StateHolder, and metadata returns this reference itself.
 */
package unnamed;

public final class PropertyReference extends PropertyReferenceBase implements ReadableProperty {
    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final PropertyMetadata metadata() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object get() {
        return ((StateHolder) this.receiver).getValue();
    }

    public PropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}

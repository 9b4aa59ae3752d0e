package unnamed;

import kotlin.jvm.functions.Function0;

/** Stands in for Compose runtime's DerivedSnapshotState: computed on read, keeping the old value while the policy calls it the same. */
public final class DerivedStateImpl implements ObservableValue {
    private final Function0<Object> calculation;
    private final DerivedPolicy policy;
    private Object value;
    private boolean computed;

    public DerivedStateImpl(Function0<Object> calculation, DerivedPolicy policy) {
        this.calculation = calculation;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        Object now = this.calculation.invoke();
        if (!this.computed || !this.policy.equivalent(this.value, now)) {
            this.value = now;
            this.computed = true;
        }
        return this.value;
    }
}

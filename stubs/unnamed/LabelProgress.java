package unnamed;

import kotlin.jvm.functions.Function0;

/** Stands in for material3's label-progress lambda { labelProgress.value } over a property reference. */
public final class LabelProgress implements Function0<Object> {
    public final PropertyReference progress;

    public LabelProgress(PropertyReference progress) {
        this.progress = progress;
    }

    @Override
    public Object invoke() {
        return this.progress.invoke();
    }
}

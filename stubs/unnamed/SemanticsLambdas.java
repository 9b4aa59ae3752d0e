package unnamed;

import java.util.Map;

/** Stands in for Material3 SingleRowTopAppBar's semantics block: marks the bar a traversal group. */
public final class SemanticsLambdas implements Callback {
    public final byte kind;

    public SemanticsLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        ((Map<Object, Object>) receiver).put("isTraversalGroup", Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}

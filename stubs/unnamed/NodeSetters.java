package unnamed;

/** Stands in for Compose ui's ComposeUiNode.SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash and SetModifier. */
public final class NodeSetters {
    public static final HashSetter SET_MEASURE_POLICY = new HashSetter((byte) 0);
    public static final HashSetter SET_LOCAL_MAP = new HashSetter((byte) 1);
    public static final HashSetter SET_KEY_HASH = new HashSetter((byte) 2);
    public static final HashSetter SET_MODIFIER = new HashSetter((byte) 3);
}

package unnamed;

/**
 * Stands in for Compose ui's ComposeUiNode setter lambdas (Function2 of node and value): sets the
 * measure policy, the locals, the key hash or the modifier on a LayoutNode.
 */
public final class HashSetter implements Function2 {
    public final byte kind;

    public HashSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        LayoutNode node = (LayoutNode) first;
        switch (this.kind) {
            case 0:
                node.measurePolicy = second;
                break;
            case 1:
                node.locals = (LocalMap) second;
                break;
            case 2:
                node.keyHash = (Integer) second;
                break;
            default:
                node.setModifier((Modifier) second);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

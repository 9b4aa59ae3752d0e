package unnamed;

/** Stands in for Compose ui's ModifierNodeElement: makes and updates a modifier Node. */
public abstract class NodeElement implements UiModifier {
    public abstract Node create();

    public abstract void update(Node node);
}
